// Stand-in for Minecraft 1.21.1 (intermediary class_746, ClientPlayerEntity): the client's own player.
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_1937 world, String name) { super(world, name); }
}
