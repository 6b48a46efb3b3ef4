// Stand-in for Minecraft 1.21.1 (intermediary class_2398, ParticleTypes): the particles the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11251 = new class_2400("minecraft:smoke");
    public static final class_2400 field_11237 = new class_2400("minecraft:large_smoke");
    public static final class_2400 field_38908 = new class_2400("minecraft:sonic_boom");
}
