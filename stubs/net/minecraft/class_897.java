// Stand-in for Minecraft 1.21.1 (intermediary class_897, EntityRenderer): the base render call draws nothing itself.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_5617.class_5618 ctx;

    protected class_897(class_5617.class_5618 ctx) { this.ctx = ctx; }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
