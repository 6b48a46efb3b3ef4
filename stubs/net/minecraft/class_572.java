// Stand-in for Minecraft 1.21.1 (intermediary class_572, BipedEntityModel): biped parts and the stock walk/idle pose.
package net.minecraft;

import java.util.List;

public class class_572<T extends class_1309> extends class_4592<T> {
    public final class_630 field_3398 = new class_630(), field_3394 = new class_630(), field_3391 = new class_630(); // head, hat, body
    public final class_630 field_3401 = new class_630(), field_27433 = new class_630(); // rightArm, leftArm
    public final class_630 field_3392 = new class_630(), field_3397 = new class_630(); // rightLeg, leftLeg

    public class_572(class_630 root) { // parts are built fresh; root is ignored
        field_3401.field_3657 = -5;
        field_27433.field_3657 = 5;
    }

    @Override
    protected Iterable<class_630> method_22946() { return List.of(field_3398); }

    @Override
    protected Iterable<class_630> method_22948() { return List.of(field_3391, field_3401, field_27433, field_3392, field_3397, field_3394); }

    // setAngles: head look, limb swing and the idle arm sway, each value set afresh
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        field_3398.field_3675 = headYaw * 0.017453292F;
        field_3398.field_3654 = headPitch * 0.017453292F;
        field_3398.field_3674 = 0;
        field_3391.field_3654 = field_3391.field_3675 = field_3391.field_3674 = 0;
        float w = limbAngle * 0.6662F, swing = (float) Math.cos(w) * limbDistance;
        float roll = (float) Math.cos(animationProgress * 0.09F) * 0.05F + 0.05F, sway = (float) Math.sin(animationProgress * 0.067F) * 0.05F;
        field_3401.field_3654 = -swing + sway;
        field_27433.field_3654 = swing - sway;
        field_3401.field_3675 = field_27433.field_3675 = 0;
        field_3401.field_3674 = roll;
        field_27433.field_3674 = -roll;
        field_3392.field_3654 = swing * 1.4F;
        field_3397.field_3654 = -swing * 1.4F;
        field_3392.field_3675 = field_3397.field_3675 = field_3392.field_3674 = field_3397.field_3674 = 0;
        field_3394.method_17138(field_3398);
    }
}
