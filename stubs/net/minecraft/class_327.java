package net.minecraft;

/** Stand-in for Minecraft's text renderer (not Minecraft's code): every character is 6 pixels wide. */
public class class_327 {

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
