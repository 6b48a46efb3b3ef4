// Stand-in for Minecraft 1.21.1 (intermediary class_1741, ArmorMaterial): a name.
package net.minecraft;

public record class_1741(String name) {
}
