// Stand-in for Minecraft 1.21.1 (intermediary class_1922, BlockView): a type only; worlds implement it.
package net.minecraft;

public interface class_1922 {
}
