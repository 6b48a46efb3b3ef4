// Stand-in for Minecraft 1.21.1 (intermediary class_2394, ParticleEffect): knows its particle type id.
package net.minecraft;

public interface class_2394 {
    String id(); // e.g. "minecraft:dust"
}
