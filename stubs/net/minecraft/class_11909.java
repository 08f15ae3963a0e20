package net.minecraft;

/** Stand-in for Minecraft's mouse click (not Minecraft's code): x, y and the button, 0 for left. */
public record class_11909(double comp_4798, double comp_4799, int button) {

    public int method_74245() {
        return button;
    }
}
