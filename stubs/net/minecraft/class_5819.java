// Stand-in for Minecraft 1.21.1 (intermediary class_5819, Random): a seeded java.util.Random behind it.
package net.minecraft;

public interface class_5819 {
    float method_43057();

    class Seeded extends java.util.Random implements class_5819 {
        public Seeded(long seed) { super(seed); }
        public float method_43057() { return nextFloat(); }
    }
}
