// Stand-in for Minecraft 1.21.1 (intermediary class_742, AbstractClientPlayerEntity): the skin info.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742(class_1937 world, String name) { super(world, name); }

    public class_8685 method_52814() { return new class_8685(class_8685.class_7920.field_41123); }
}
