// Stand-in for Minecraft 1.21.1 (intermediary class_5134, EntityAttributes): the five the mod uses, with player bases.
package net.minecraft;

import java.util.List;

/**
 * Defaults are player bases; Minecraft's attribute defaults give attack damage 2 and movement
 * speed 0.7.
 */
public class class_5134 {
    public static final class_6880<class_1320> field_23724 = of("minecraft:generic.armor", 0);
    public static final class_6880<class_1320> field_23721 = of("minecraft:generic.attack_damage", 1);
    public static final class_6880<class_1320> field_23719 = of("minecraft:generic.movement_speed", 0.1);
    public static final class_6880<class_1320> field_47760 = of("minecraft:generic.scale", 1);
    public static final class_6880<class_1320> field_49079 = of("minecraft:generic.safe_fall_distance", 3);
    public static final List<class_6880<class_1320>> ALL = List.of(field_23724, field_23721, field_23719, field_47760, field_49079);

    private static class_6880<class_1320> of(String id, double base) { return new class_6880.class_6883<>(new class_1320(id, base)); }
}
