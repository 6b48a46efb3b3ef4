// Stand-in for Minecraft 1.21.1 (intermediary class_1738, ArmorItem): a material and an armor type.
package net.minecraft;

public class class_1738 extends class_1792 {
    public final class_6880<class_1741> material;
    public final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    public enum class_8051 {
        field_41935(class_1304.field_6174); // CHESTPLATE

        public final class_1304 slot;

        class_8051(class_1304 slot) { this.slot = slot; }
    }
}
