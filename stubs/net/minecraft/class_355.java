package net.minecraft;

/** Stand-in for Minecraft's tab list overlay (not Minecraft's code): only the entry's name. */
public class class_355 {

    /** The entry's display name, or else its profile's name. */
    public class_2561 getNameForDisplay(class_640 entry) {
        return entry.method_2971() != null ? entry.method_2971().method_27661()
                : class_2561.method_43470(entry.method_2966().name());
    }
}
