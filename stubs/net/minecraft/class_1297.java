package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's entity (not Minecraft's code): a UUID, a name and a display name. */
public class class_1297 {

    private final UUID uuid;
    private final class_2561 name;
    private final class_2561 displayName;

    public class_1297(UUID uuid, class_2561 name, class_2561 displayName) {
        this.uuid = uuid;
        this.name = name;
        this.displayName = displayName;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    /** The name as others see it, with any team decoration. */
    public class_2561 method_5476() {
        return displayName;
    }
}
