// Stand-in for Minecraft 1.21.1 (intermediary class_2520, NbtElement): a tag with a type id.
package net.minecraft;

public interface class_2520 {
    byte method_10711(); // type: 3 int, 8 string, 9 list, 10 compound
}
