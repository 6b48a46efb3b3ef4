// Stand-in for Minecraft 1.21.1 (intermediary class_2390, DustParticleEffect): colored dust of a size.
package net.minecraft;

import org.joml.Vector3f;

public record class_2390(Vector3f color, float scale) implements class_2394 {
    public String id() { return "minecraft:dust"; }
}
