// Stand-in for Minecraft 1.21.1 (intermediary class_2248, Block): settings, a default state and its item.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    public class_1792 item; // set by the BlockItem made for it

    public class_2248(class_2251 settings) { super(settings); }

    public class_2680 method_9564() { return new class_2680(this); }
    public class_1792 method_8389() { return item; }
}
