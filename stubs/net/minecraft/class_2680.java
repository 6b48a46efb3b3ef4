// Stand-in for Minecraft 1.21.1 (intermediary class_2680, BlockState): a block's only state.
package net.minecraft;

public record class_2680(class_2248 block) {
}
