// Stand-in for Minecraft 1.21.1 (intermediary class_3883, FeatureRendererContext): gives features the model.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M method_4038(); // getModel
}
