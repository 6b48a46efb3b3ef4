// Stand-in for Minecraft 1.21.1 (intermediary class_922, LivingEntityRenderer): a model plus its feature renderers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * render runs feature renderers only and drops shadowRadius; Minecraft's also poses and draws the
 * model itself.
 */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737; // model
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>(); // features

    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
    }

    @Override
    public M method_4038() { return field_4737; }

    protected boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); } // addFeature

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        for (class_3887<T, M> f : field_4738) f.render(matrices, vertexConsumers, light, entity);
        matrices.method_22909();
    }
}
