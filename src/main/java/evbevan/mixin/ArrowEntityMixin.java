/*
 * At the end of every arrow tick, an arrow whose tag set contains "mutant_spike" and that sits in
 * a server world spawns two small particle bursts 0.1 above its position, leaving a trail along
 * its flight.
 */
package evbevan.mixin;

import net.minecraft.class_1667;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1667.class)
public abstract class ArrowEntityMixin {

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1667 arrow = (class_1667) (Object) this;
        if (arrow.method_5752().contains("mutant_spike") && arrow.method_37908() instanceof class_3218 serverWorld) {
            // Particle trail for mutant spikes
            serverWorld.method_14199(class_2398.field_11237,
                    arrow.method_23317(), arrow.method_23318() + 0.1, arrow.method_23321(), 
                    2, 0.02, 0.02, 0.02, 0.0);
            // A second burst of three particles of another type; both bursts use a spread of 0.02
            // on each axis and a speed of 0.
            serverWorld.method_14199(class_2398.field_11251,
                    arrow.method_23317(), arrow.method_23318() + 0.1, arrow.method_23321(), 
                    3, 0.02, 0.02, 0.02, 0.0);
        }
    }
}
