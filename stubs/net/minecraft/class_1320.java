// Stand-in for Minecraft 1.21.1 (intermediary class_1320, EntityAttribute): an id and a player's base value.
package net.minecraft;

public record class_1320(String id, double base) {
}
