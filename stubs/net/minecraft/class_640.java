package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's tab list entry (not Minecraft's code): a profile and an optional display name. */
public class class_640 {

    private final GameProfile profile;
    private final class_2561 displayName;

    public class_640(GameProfile profile, class_2561 displayName) {
        this.profile = profile;
        this.displayName = displayName;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_2561 method_2971() {
        return displayName;
    }
}
