// Stand-in for Minecraft 1.21.1 (intermediary class_1839, UseAction).
package net.minecraft;

public enum class_1839 {
    field_8952, // NONE
    field_8946  // DRINK
}
