// Stand-in for Minecraft 1.21.1 (intermediary class_7706, ItemGroups): the tab the mod adds to (public via Fabric's widener).
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_41061 = new class_5321<>(class_2960.method_60655("minecraft", "food_and_drinks"));
}
