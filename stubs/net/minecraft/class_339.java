package net.minecraft;

/** Stand-in for Minecraft's clickable widget (not Minecraft's code): bounds, a message and an active flag. */
public abstract class class_339 implements class_364 {

    private int x;
    private int y;
    private final int width;
    private final int height;
    private class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    /** A left press inside the bounds of an active widget is handled by onClick. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798();
        double my = click.comp_4799();
        if (!field_22763 || click.method_74245() != 0 || mx < x || my < y || mx >= x + width || my >= y + height) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {
    }

    /** Render. */
    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
