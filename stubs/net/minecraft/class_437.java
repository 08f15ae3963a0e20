package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's screen (not Minecraft's code): children that take presses and draw themselves. */
public abstract class class_437 implements class_364 {

    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    private final List<class_339> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Gives the screen its client and size, then builds it. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    /** Init: adds the widgets. */
    protected void method_25426() {
    }

    /** Adds a drawable child. */
    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    /** Clears the children and builds the screen again. */
    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    /** The focused child, or null. */
    public class_364 method_25399() {
        return focused;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Renders the background, then the children. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF101018);
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Hands a press to the child under the mouse, which then has the focus. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                focused = child;
                return true;
            }
        }
        focused = null;
        return false;
    }

    /** Mouse drag. */
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    /** Mouse release. */
    public boolean method_25406(class_11909 click) {
        return false;
    }

    /** Tick. */
    public void method_25393() {
    }

    /** Close. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Whether the game pauses while this screen is open. */
    public boolean method_25421() {
        return true;
    }
}
