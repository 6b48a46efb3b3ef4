// Stand-in for Minecraft 1.21.1 (intermediary class_4588, VertexConsumer): a type only; no geometry is kept.
package net.minecraft;

public interface class_4588 {
}
