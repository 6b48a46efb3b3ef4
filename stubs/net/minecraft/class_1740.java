// Stand-in for Minecraft 1.21.1 (intermediary class_1740, ArmorMaterials): the one the mod uses.
package net.minecraft;

public class class_1740 {
    public static final class_6880<class_1741> field_7889 = new class_6880.class_6883<>(new class_1741("diamond"));
}
