/*
 * Draws the player's arm parts a second time after the renderer's method_4220 and method_4221
 * finish, using MutantArmorModel.CURRENT_TEXTURE so that texture is laid over the arm just drawn.
 * Both injections call one helper, and a flag picks which pair of parts to draw. The parts come
 * from the renderer's own model (method_4038), so they are drawn with the pose and scale that
 * model already holds.
 */
package evbevan.mixin;

import evbevan.client.model.MutantArmorModel;
import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    @Inject(method = "method_4220", at = @At("TAIL"))
    private void onRenderRightArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, CallbackInfo ci) {
        applyMutantSkinToArm(matrices, vertexConsumers, light, player, true);
    }

    @Inject(method = "method_4221", at = @At("TAIL"))
    private void onRenderLeftArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, CallbackInfo ci) {
        applyMutantSkinToArm(matrices, vertexConsumers, light, player, false);
    }

    private void applyMutantSkinToArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, boolean isRightArm) {
        if (!(player instanceof IMutantPlayer mutant)) return;
        // The draw is skipped only when the player is not mutated and the frame is at or below
        // -0.9, so a detransform whose frame is still above that keeps its overlay.
        if (!mutant.isMutated() && !(mutant.getTextureFrame() > -0.9f)) return;

        class_1007 renderer = (class_1007) (Object) this;
        class_591<class_742> model = renderer.method_4038();
        // The texture is read from the static field on each call, so whatever it holds at draw
        // time is what gets used.
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23580(MutantArmorModel.CURRENT_TEXTURE));

        if (isRightArm) {
            // The same class_4608.field_21444 overlay value and the caller's light are used for
            // all four parts.
            model.field_3401.method_22698(matrices, consumer, light, class_4608.field_21444);
            model.field_3486.method_22698(matrices, consumer, light, class_4608.field_21444);
        } else {
            model.field_27433.method_22698(matrices, consumer, light, class_4608.field_21444);
            model.field_3484.method_22698(matrices, consumer, light, class_4608.field_21444);
        }
    }
}
