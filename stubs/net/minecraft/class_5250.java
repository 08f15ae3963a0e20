package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** Stand-in for Minecraft's mutable text (not Minecraft's code). */
public class class_5250 implements class_2561 {

    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    /** Append. */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Set style. */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** Fill style: the given style's set values over the current ones. */
    public class_5250 method_27696(class_2583 style) {
        this.style = style.withParent(this.style);
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = method_27662().method_10862(style);
        siblings.forEach(sibling -> copy.method_10852(sibling.method_27661()));
        return copy;
    }

    @Override
    public class_5250 method_27662() {
        return new class_5250(content);
    }

    /**
     * Unlike Minecraft's text visit, where the visitor can end the walk early by returning a
     * value, this visitor always sees every piece that has content.
     */
    @Override
    public void visit(BiConsumer<String, class_2583> visitor, class_2583 parentStyle) {
        class_2583 own = style.withParent(parentStyle);
        if (!content.isEmpty()) {
            visitor.accept(content, own);
        }
        siblings.forEach(sibling -> sibling.visit(visitor, own));
    }
}
