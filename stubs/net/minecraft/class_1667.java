// Stand-in for Minecraft 1.21.1 (intermediary class_1667, ArrowEntity): the tick the mod's mixin targets.
package net.minecraft;

public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) { super(type, world); }

    public class_1667(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6122, world);
        setPos(x, y, z);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
