// Stand-in for Minecraft 1.21.1 (intermediary class_2519, NbtString).
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    public static class_2519 method_23256(String s) { return new class_2519(s); }
    public byte method_10711() { return 8; }
}
