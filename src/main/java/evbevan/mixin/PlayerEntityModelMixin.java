/*
 * Adjusts the model's part values for entities that implement IMutantPlayer, running after
 * method_17087 on class_591 has posed them, so each "+=" builds on what that method just set while
 * each "=" overwrites it. The texture frame drives everything. When the player is not mutated, a
 * single bend scaled to the detransform start frame plays out. When mutated, the frame is split
 * into 7-frame stages, each with its own bend. Either way, from frame 14 the body pair widens and
 * the arm pivots spread, and below 14 they are put back to fixed values.
 */
package evbevan.mixin;

import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1309;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin {
    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    private void onSetAngles(class_1309 entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo callbackInfo) {
        if (entity instanceof IMutantPlayer mutant) {
            class_591<?> model = (class_591<?>) (Object) this;
            float frame = mutant.getTextureFrame();
            boolean isDetransforming = !mutant.isMutated();

            if (isDetransforming) {
                float startFrame = mutant.getDetransformStartFrame();
                // A start frame of zero or less would divide by zero or flip the sign of the
                // progress, so 21 is used instead.
                if (startFrame <= 0) startFrame = 21.0f;
                
                // Use normalized progress so animation fits in current duration
                float globalProgress = frame / startFrame;
                // The curve rises from 0 to 1 and back to 0 as the frame goes from 0 to
                // startFrame; for example, frame 10.5 of 21 gives progress 0.5 and a curve of 1.
                float curve = (float) Math.sin(globalProgress * Math.PI);
                // 18π over the 0..1 progress gives 9 full wobbles, scaled by the curve so they
                // fade at both ends; at progress 0.5 it is sin(9π), which is 0.
                float shake = (float) Math.sin(globalProgress * Math.PI * 18) * curve * 0.05f;

                // Near the ends of the curve only the two field_3674 values this branch assigns
                // outright are zeroed, and every other part keeps what method_17087 set.
                if (curve > 0.01f) {
                    model.field_3398.field_3654 -= curve * 0.8f;
                    model.field_3394.field_3654 -= curve * 0.8f;
                    model.field_3398.field_3674 = curve * 0.4f;
                    model.field_3394.field_3674 = curve * 0.4f;
                    
                    // Weak side-to-side sway
                    float armRoll = curve * 0.50f + shake;
                    float armPitch = -curve * 0.30f;
                    // field_3401/field_3486 (the parts the renderer draws for the right arm) get
                    // the roll added, and field_27433/field_3484 get it subtracted, so the two
                    // sides mirror each other.
                    model.field_3401.field_3674 += armRoll;
                    model.field_3486.field_3674 += armRoll;
                    model.field_27433.field_3674 -= armRoll;
                    model.field_3484.field_3674 -= armRoll;
                    
                    model.field_3401.field_3654 += armPitch;
                    model.field_3486.field_3654 += armPitch;
                    model.field_27433.field_3654 += armPitch;
                    model.field_3484.field_3654 += armPitch;
                } else {
                    model.field_3398.field_3674 = 0;
                    model.field_3394.field_3674 = 0;
                }
            } else {
                // Integer division picks the stage: frames 0 to 6.99 are stage 0, 7 to 13.99 are
                // stage 1, and 14 and above all fall into the last branch.
                int stage = (int) (frame / 7.0f);
                // Progress within the stage runs from 0 to just under 1; frame 8.75 gives stage 1
                // with a local progress of 0.25.
                float localProgress = (frame % 7.0f) / 7.0f;
                
                // Dynamic sine curve: stretched at edges to keep joints static for more time
                // Sin^k where k < 1 increases temporal time spent near 1.0 (the apex)
                float exponent = 0.3f + localProgress * 1.2f;
                // The exponent climbs from 0.3 to 1.5 across the stage; at local progress 0.25 it
                // is 0.6, and sin(π/4)≈0.707 raised to 0.6 gives ≈0.81.
                float dynamicFlex = (float) Math.pow(Math.sin(localProgress * Math.PI), exponent);
                // This wobbles 3 times per stage and is scaled by the flex; at local progress 0.25
                // it is sin(1.5π)·0.81, which is ≈-0.81.
                float shake = (float) Math.sin(localProgress * Math.PI * 6) * dynamicFlex;

                // The same 0.01 cutoff as the detransform branch, so the ends of each stage leave
                // the pose as method_17087 set it, apart from the zeroed field_3674 pair.
                if (dynamicFlex > 0.01f) {
                    if (stage == 0) {
                        model.field_3398.field_3654 += dynamicFlex * 0.2f;
                        model.field_3394.field_3654 += dynamicFlex * 0.2f;
                        model.field_3398.field_3674 = (dynamicFlex * 0.15f) + (shake * 0.04f);
                        model.field_3394.field_3674 = (dynamicFlex * 0.15f) + (shake * 0.04f);
                        model.field_3401.field_3674 += shake * 0.04f;
                        model.field_3486.field_3674 += shake * 0.04f;
                        model.field_27433.field_3674 -= shake * 0.04f;
                        model.field_3484.field_3674 -= shake * 0.04f;
                    } else if (stage == 1) {
                        model.field_3398.field_3654 += dynamicFlex * 0.7f;
                        model.field_3394.field_3654 += dynamicFlex * 0.7f;
                        model.field_3398.field_3674 = dynamicFlex * 0.25f;
                        model.field_3394.field_3674 = dynamicFlex * 0.25f;
                        model.field_3401.field_3654 += dynamicFlex * 0.5f;
                        model.field_3486.field_3654 += dynamicFlex * 0.5f;
                        model.field_27433.field_3654 += dynamicFlex * 0.5f;
                        model.field_3484.field_3654 += dynamicFlex * 0.5f;
                        model.field_3401.field_3674 += dynamicFlex * 0.15f;
                        model.field_3486.field_3674 += dynamicFlex * 0.15f;
                        model.field_27433.field_3674 -= dynamicFlex * 0.15f;
                        model.field_3484.field_3674 -= dynamicFlex * 0.15f;
                    } else if (stage >= 2) {
                        // This branch covers every frame from 14 on, so the pose holds its last
                        // shape for frames past 21 as well, repeating every 7 frames.
                        model.field_3398.field_3654 -= dynamicFlex * 0.5f;
                        model.field_3394.field_3654 -= dynamicFlex * 0.5f;
                        model.field_3398.field_3674 = dynamicFlex * 0.4f;
                        model.field_3394.field_3674 = dynamicFlex * 0.4f;
                        model.field_3401.field_3674 += dynamicFlex * 0.4f + shake * 0.04f;
                        model.field_3486.field_3674 += dynamicFlex * 0.4f + shake * 0.04f;
                        model.field_27433.field_3674 -= dynamicFlex * 0.4f + shake * 0.04f;
                        model.field_3484.field_3674 -= dynamicFlex * 0.4f + shake * 0.04f;
                    }
                } else {
                    model.field_3398.field_3674 = 0;
                    model.field_3394.field_3674 = 0;
                }
            }

            // Widening and arm spread (starts at frame 14)
            if (frame >= 14.0f) {
                // Progress goes from 0 at frame 14 to 1 at frame 21 and is clamped there; frame
                // 17.5 gives 0.5, a scale of 1.1 and an offset of 0.95.
                float progress = (frame - 14.0f) / 7.0f;
                progress = Math.max(0, Math.min(1, progress));
                
                // Widen by up to 20% (max 1.2)
                float scaleX = 1.0f + (progress * 0.2f);
                model.field_3391.field_37938 = scaleX;
                model.field_3483.field_37938 = scaleX;
                
                // Push the arm pivots outward
                float offset = progress * 1.9f;
                // The side of field_3401/field_3486 moves toward negative and the other side
                // toward positive; with an offset of 0.95 the pivots sit at -5.95 and 5.95.
                model.field_3401.field_3657 = -5.0f - offset;
                model.field_3486.field_3657 = -5.0f - offset;
                model.field_27433.field_3657 = 5.0f + offset;
                model.field_3484.field_3657 = 5.0f + offset;
            } else {
                // These values are assigned outright above, so below frame 14, during either
                // branch, they must be restored or a widened shape would stay.
                model.field_3391.field_37938 = 1.0f;
                model.field_3483.field_37938 = 1.0f;
                model.field_3401.field_3657 = -5.0f;
                model.field_3486.field_3657 = -5.0f;
                model.field_27433.field_3657 = 5.0f;
                model.field_3484.field_3657 = 5.0f;
            }
        }
    }
}
