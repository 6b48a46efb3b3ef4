// Stand-in for Minecraft 1.21.1 (intermediary class_1007, PlayerEntityRenderer): poses the player model, armor feature, first-person arms.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(new class_630(), slim), 0.5F);
        method_4046(new class_970<>(this, new class_572<>(new class_630()), new class_572<>(new class_630())));
    }

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Limb swing and head yaw are fixed at 0, unlike Minecraft, which derives them from the
        // entity's movement and body turn.
        field_4737.method_17087(player, 0, 0, player.field_6012 + tickDelta, 0, player.method_36455());
        super.method_3936(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_4220(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) { // renderRightArm (mixin target)
        renderArm(matrices, vertexConsumers, light, player, field_4737.field_3401, field_4737.field_3486);
    }

    public void method_4221(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) { // renderLeftArm (mixin target)
        renderArm(matrices, vertexConsumers, light, player, field_4737.field_27433, field_4737.field_3484);
    }

    // the arm held straight down, drawn with the player's skin
    private void renderArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, class_630 arm, class_630 sleeve) {
        arm.field_3654 = arm.field_3675 = arm.field_3674 = 0;
        sleeve.method_17138(arm);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(player.method_52814().comp_1626()));
        arm.method_22698(matrices, buffer, light, class_4608.field_21444);
        sleeve.method_22698(matrices, buffer, light, class_4608.field_21444);
    }
}
