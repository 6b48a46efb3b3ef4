// Stand-in for Minecraft 1.21.1 (intermediary class_591, PlayerEntityModel): the biped plus sleeves and jacket.
package net.minecraft;

/**
 * Has no pants parts, and sleeves and jacket stay out of body parts, unlike Minecraft's.
 */
public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484 = new class_630(), field_3486 = new class_630(), field_3483 = new class_630(); // leftSleeve, rightSleeve, jacket
    public final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        super(root);
        this.thinArms = thinArms;
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
    }

    @Override
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3483.method_17138(field_3391);
    }
}
