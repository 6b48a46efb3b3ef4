// Stand-in for Minecraft 1.21.1 (intermediary class_9779, RenderTickCounter): a type only.
package net.minecraft;

public interface class_9779 {
}
