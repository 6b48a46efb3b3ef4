// Stand-in for Minecraft 1.21.1 (intermediary class_2941, TrackedDataHandler): marks a value type.
package net.minecraft;

public interface class_2941<T> {
    static <T> class_2941<T> of() { return new class_2941<>() {}; }
}
