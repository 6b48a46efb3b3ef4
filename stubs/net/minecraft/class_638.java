// Stand-in for Minecraft 1.21.1 (intermediary class_638, ClientWorld): the client's world.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() { super(true); }
}
