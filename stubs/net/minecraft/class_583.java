// Stand-in for Minecraft 1.21.1 (intermediary class_583, EntityModel): part of the model hierarchy only.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
}
