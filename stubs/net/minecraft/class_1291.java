// Stand-in for Minecraft 1.21.1 (intermediary class_1291, StatusEffect): an id.
package net.minecraft;

public record class_1291(String id) {
}
