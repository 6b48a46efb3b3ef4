// Stand-in for Minecraft 1.21.1 (intermediary class_1269, ActionResult).
package net.minecraft;

public enum class_1269 {
    field_5812,  // SUCCESS
    field_21466, // CONSUME
    field_5811,  // PASS
    field_5814   // FAIL
}
