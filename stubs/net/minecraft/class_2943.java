// Stand-in for Minecraft 1.21.1 (intermediary class_2943, TrackedDataHandlerRegistry): the handlers the mod uses.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Boolean> field_13323 = class_2941.of();
    public static final class_2941<Integer> field_13327 = class_2941.of();
    public static final class_2941<String> field_13326 = class_2941.of();
}
