// Stand-in for Minecraft 1.21.1 (intermediary class_3675, InputUtil) and its Type enum (class_307).
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668, field_1671, field_1672 } // KEYSYM, SCANCODE, MOUSE
}
