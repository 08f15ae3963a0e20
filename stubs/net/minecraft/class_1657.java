package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's player entity (not Minecraft's code). */
public class class_1657 extends class_1297 {

    public class_1657(UUID uuid, class_2561 name, class_2561 displayName) {
        super(uuid, name, displayName);
    }
}
