package net.minecraft;

/** Stand-in for Minecraft's entity renderer (not Minecraft's code): only the name tag text. */
public class class_897 {

    public class_2561 getNameTag(class_1297 entity) {
        return entity.method_5476();
    }
}
