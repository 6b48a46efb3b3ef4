package evbevan.mixin;

import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    
    // Spike VI: small chance to reflect 15% of incoming damage back to the attacker
    // At RETURN, so only a hit that was taken is reflected
    @Inject(method = "method_5643", at = @At("RETURN"))
    private void applyStoneSkinReflect(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ() && (Object)this instanceof class_1657 player && player instanceof IMutantPlayer mutant) {
            if (mutant.isMutated() && mutant.hasSkill("spike_6")) {
                if (source.method_5529() instanceof class_1309 attacker) {
                    if (player.method_59922().method_43057() < 0.05f) { // 5% chance per hit
                        float reflectedDamage = amount * 0.15f;
                        // Hits under about 0.67 reflect nothing; 0.5 gives 0.075. An attacker that
                        // also has spike_6 can reflect the reflected hit back, at 15% each bounce.
                        if (reflectedDamage > 0.1f) {
                            attacker.method_5643(player.method_48923().method_48818(player), reflectedDamage);
                        }
                    }
                }
            }
        }
    }
}
