package net.minecraft;

/** Stand-in for Minecraft's server list entry (not Minecraft's code). */
public class class_642 {

    /** The address. */
    public String field_3761;

    public class_642(String address) {
        this.field_3761 = address;
    }
}
