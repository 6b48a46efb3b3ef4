/*
 * Replaces the field of view the game renderer returns whenever CutsceneManager reports an active
 * cutscene, so the camera zooms with the cutscene.
 */
package evbevan.mixin;

import evbevan.client.CutsceneManager;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * While a cutscene plays, its field of view replaces the player's.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void onGetFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        if (CutsceneManager.isActive()) {
            // The injection runs at RETURN, so the normal value is already computed and is only
            // overwritten during a cutscene; otherwise it passes through unchanged.
            cir.setReturnValue((double) CutsceneManager.getFov());
        }
    }
}
