// Stand-in for Minecraft 1.21.1 (intermediary class_1802, Items): the vanilla items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8107 = of("arrow");
    public static final class_1792 field_8255 = of("shield");
    public static final class_1792 field_8371 = of("iron_sword");
    public static final class_1792 field_8145 = of("flint");

    private static class_1792 of(String id) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), new class_1792(new class_1792.class_1793()));
    }
}
