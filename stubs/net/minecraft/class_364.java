package net.minecraft;

/** Stand-in for Minecraft's GUI element (not Minecraft's code): takes mouse presses. */
public interface class_364 {

    /** Mouse press; true when handled. */
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }
}
