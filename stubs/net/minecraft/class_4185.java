package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's button (not Minecraft's code): a press runs its action. */
public class class_4185 extends class_339 {

    /** Press action. */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Narration supplier. */
    public interface class_7841 {
        class_5250 createNarration(Supplier<class_5250> message);
    }

    protected static final class_7841 field_40754 = Supplier::get;

    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress,
                         class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** Builder. */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    protected void onClick() {
        onPress.onPress(this);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    /** Draws the background, then the message centred. */
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        method_75794(context);
        context.method_27534(class_310.method_1551().field_1772, method_25369(),
                method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, 0xFFFFFF);
    }

    /** Draws the background. */
    protected void method_75794(class_332 context) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), field_22763 ? 0xFF555555 : 0xFF2A2A2A);
        context.method_73198(x, y, method_25368(), method_25364(), 0xFF000000);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Bounds. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Build. */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, field_40754);
        }
    }
}
