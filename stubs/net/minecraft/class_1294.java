// Stand-in for Minecraft 1.21.1 (intermediary class_1294, StatusEffects): the effects the mod uses.
package net.minecraft;

/**
 * Only five effects, and none is looked up in Minecraft's effect registry.
 */
public class class_1294 {
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5916 = of("nausea");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5919 = of("blindness");
    public static final class_6880<class_1291> field_38092 = of("darkness");

    private static class_6880<class_1291> of(String id) { return new class_6880.class_6883<>(new class_1291("minecraft:" + id)); }
}
