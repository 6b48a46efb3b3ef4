// Stand-in for Minecraft 1.21.1 (intermediary class_5321, RegistryKey): an id, equal by value.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
