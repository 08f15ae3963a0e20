package net.minecraft;

/** Stand-in for Minecraft's Options screen (not Minecraft's code): a few buttons in two columns. */
public class class_429 extends class_437 {

    private final class_437 parent;

    public class_429(class_437 parent) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int left = field_22789 / 2 - 155;
        int right = field_22789 / 2 + 5;
        int top = field_22790 / 6 + 42;
        method_37063(class_4185.method_46430(class_2561.method_43470("Video Settings..."), b -> { })
                .method_46434(left, top, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Controls..."), b -> { })
                .method_46434(right, top, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Language..."), b -> { })
                .method_46434(left, top + 24, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Accessibility..."), b -> { })
                .method_46434(right, top + 24, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 / 6 + 168, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
