package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

/** Stand-in for Minecraft's text component (not Minecraft's code): literal content, a style and siblings. */
public interface class_2561 {

    /** A literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** An empty text, to append siblings to. */
    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_2583 method_10866();

    List<class_2561> method_10855();

    /** Deep copy. */
    class_5250 method_27661();

    /** Copy of its own content only: no style, no siblings. */
    class_5250 method_27662();

    /** Stand-in's own: each non-empty content in reading order, with its style over the parent's. */
    void visit(BiConsumer<String, class_2583> visitor, class_2583 parentStyle);

    /** All text in reading order. */
    default String getString() {
        StringBuilder out = new StringBuilder();
        visit((text, style) -> out.append(text), class_2583.field_24360);
        return out.toString();
    }
}
