// Stand-in for Minecraft 1.21.1 (intermediary class_3887, FeatureRenderer): an extra pass over a living entity's model.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final class_3883<T, M> context;

    public class_3887(class_3883<T, M> context) { this.context = context; }

    public M method_17165() { return context.method_4038(); } // getContextModel

    // stand-in for method_4199 with the arguments this stand-in uses
    public abstract void render(class_4587 matrices, class_4597 vertexConsumers, int light, T entity);
}
