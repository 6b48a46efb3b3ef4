// Stand-in for Minecraft 1.21.1 (intermediary class_1304, EquipmentSlot): the armor slots.
package net.minecraft;

public enum class_1304 {
    field_6166, // FEET
    field_6172, // LEGS
    field_6174, // CHEST
    field_6169  // HEAD
}
