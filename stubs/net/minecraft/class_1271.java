// Stand-in for Minecraft 1.21.1 (intermediary class_1271, TypedActionResult): a result and a value.
package net.minecraft;

/**
 * Minecraft's one-argument success factory is missing; method_29237 with true gives SUCCESS.
 */
public record class_1271<T>(class_1269 method_5467, T method_5466) {
    public static <T> class_1271<T> method_22430(T data) { return new class_1271<>(class_1269.field_5811, data); }
    public static <T> class_1271<T> method_22431(T data) { return new class_1271<>(class_1269.field_5814, data); }
    public static <T> class_1271<T> method_22428(T data) { return new class_1271<>(class_1269.field_21466, data); }
    public static <T> class_1271<T> method_29237(T data, boolean swingHand) { return new class_1271<>(swingHand ? class_1269.field_5812 : class_1269.field_21466, data); }
}
