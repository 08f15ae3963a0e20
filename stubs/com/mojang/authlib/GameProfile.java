package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for Mojang authlib's profile (not Mojang's code). */
public record GameProfile(UUID id, String name) {
}
