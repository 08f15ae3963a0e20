package net.minecraft;

/**
 * Stand-in for Minecraft's immutable text style (not Minecraft's code). A null value is unset and
 * is taken from the parent text.
 */
public record class_2583(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough) {

    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null);

    /** With colour 0xRRGGBB. */
    public class_2583 method_36139(int color) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_30938(Boolean underlined) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    public class_2583 method_36140(Boolean strikethrough) {
        return new class_2583(color, bold, italic, underlined, strikethrough);
    }

    /** This style's set values over the parent's. */
    public class_2583 withParent(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough);
    }
}
