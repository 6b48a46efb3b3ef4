// Stand-in for Minecraft 1.21.1 (intermediary class_9221, DataTracked): a marker interface.
package net.minecraft;

public interface class_9221 {
}
