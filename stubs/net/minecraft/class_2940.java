// Stand-in for Minecraft 1.21.1 (intermediary class_2940, TrackedData): an id and a handler.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}
