// Stand-in for Minecraft 1.21.1 (intermediary class_2400, SimpleParticleType): a particle with only a type id.
package net.minecraft;

public record class_2400(String id) implements class_2394 {
}
