// Stand-in for Minecraft 1.21.1 (intermediary class_4592, AnimalModel): renders its head and body parts.
package net.minecraft;

public abstract class class_4592<T extends class_1297> extends class_583<T> {
    protected abstract Iterable<class_630> method_22946(); // getHeadParts

    protected abstract Iterable<class_630> method_22948(); // getBodyParts

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        method_22946().forEach(p -> p.method_22698(matrices, vertices, light, overlay));
        method_22948().forEach(p -> p.method_22698(matrices, vertices, light, overlay));
    }
}
