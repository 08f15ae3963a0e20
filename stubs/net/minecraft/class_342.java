package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's text field (not Minecraft's code): text typed at its end, a max length and a listener. */
public class class_342 extends class_339 {

    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Sets the text, cut to the max length, and calls the changed listener. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Stand-in's own: typed characters, while active and within the max length. */
    public void write(String chars) {
        if (field_22763 && text.length() < maxLength) {
            method_1852(text + chars.substring(0, Math.min(chars.length(), maxLength - text.length())));
        }
    }

    /** Stand-in's own: backspace pressed count times. */
    public void erase(int count) {
        if (field_22763 && !text.isEmpty()) {
            method_1852(text.substring(0, Math.max(0, text.length() - count)));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF000000);
        context.method_73198(x, y, method_25368(), method_25364(), field_22763 ? 0xFFA0A0A0 : 0xFF505050);
        int textY = y + (method_25364() - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_51433(class_310.method_1551().field_1772, placeholder.getString(), x + 4, textY, 0x707070, false);
        } else {
            context.method_51433(class_310.method_1551().field_1772, text, x + 4, textY, field_22763 ? 0xE0E0E0 : 0x707070, false);
        }
    }
}
