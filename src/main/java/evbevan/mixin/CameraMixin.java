/*
 * After the camera updates, it either takes the pose CutsceneManager supplies while a cutscene is
 * active, or adds a decaying yaw and pitch shake for a focused player implementing IMutantPlayer.
 * A shake starts when the mutated flag or stage changes and is refreshed on each update while
 * either initiation timer runs, with the stage 2 timer taking precedence. The shake state lives in
 * this camera's fields and counts down once per update.
 */
package evbevan.mixin;

import evbevan.client.CutsceneManager;
import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Unique private boolean lastMutatedState = false;
    @Unique private int lastStage = 1;
    @Unique private int clientShakeTicks = 0;
    @Unique private float clientShakeIntensity = 0;

    /**
     * Injected at TAIL, so the vanilla position and rotation are already set and are either
     * replaced or offset.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void onUpdate(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Returning early also leaves the change tracking untouched, so a mutation or stage change
        // made during a cutscene still starts a shake once it ends.
        if (CutsceneManager.isActive()) {
            method_19327(CutsceneManager.getCameraX(), CutsceneManager.getCameraY(), CutsceneManager.getCameraZ());
            method_19325(CutsceneManager.getCameraYaw(), CutsceneManager.getCameraPitch());
            return; // The cutscene camera replaces the shake handling below
        }

        if (focusedEntity instanceof class_1657 player && player instanceof IMutantPlayer mutant) {
            boolean currentMutated = mutant.isMutated();
            int currentStage = mutant.getMutationStage();
            int initTimer = mutant.getInitiationTimer();
            int s2InitTimer = mutant.getStage2InitTimer();

            // Trigger shake on stage change
            if (currentMutated != lastMutatedState || (currentMutated && currentStage != lastStage)) {
                // Shake strength depends on the new stage
                switch (currentStage) {
                    case 1: 
                        clientShakeIntensity = 0.15f;
                        clientShakeTicks = 40;
                        break;
                    case 2: 
                        clientShakeIntensity = 0.25f;
                        clientShakeTicks = 50;
                        break;
                    case 3: 
                        clientShakeIntensity = 0.4f;
                        clientShakeTicks = 60;
                        break;
                    default: 
                        clientShakeIntensity = 0.1f;
                        clientShakeTicks = 30;
                        break;
                }
                lastMutatedState = currentMutated;
                lastStage = currentStage;
            }

            // Detect Initiation Phase (Growing Shake)
            if (initTimer > 0) {
                float progress = 1.0f - (initTimer / 200.0f); // 0.0 to 1.0 (1.0 is end)
                clientShakeIntensity = 0.15f + (progress * 0.15f); // Grows from 0.15 to 0.3
                // With 10 ticks set and one taken off below, the shake runs at 9/30 of its
                // intensity, so 0.3 at the end of initiation gives about 0.09.
                clientShakeTicks = 10; // Keep refreshing while the timer runs
            }

            // Detect Stage 2 initiation (growing shake)
            if (s2InitTimer > 0) {
                // The divisor 235 matches the timer value at which the stage 2 poses begin, so
                // progress starts at 0.
                float progress = 1.0f - (s2InitTimer / 235.0f); // 0.0 to 1.0
                
                // Assigned after the first initiation block, so when both timers run this
                // intensity wins.
                clientShakeIntensity = 0.2f + (progress * 0.2f); // Grows from 0.2 to 0.4

                clientShakeTicks = 10; 
            }

            if (clientShakeTicks > 0) {
                // Counts calls of this update rather than game ticks, unlike the body shake.
                clientShakeTicks--;
                // Full strength while 30 or more ticks remain: a stage 3 shake of 0.4 stays at 0.4
                // until then and is 0.2 with 15 left.
                float localShake = clientShakeIntensity * Math.min(1.0f, clientShakeTicks / 30.0f);
                
                class_4184 cam = (class_4184)(Object)this;
                
                // Brutal micro-tremors
                double time = System.nanoTime() / 1000000000.0;
                // Driven by wall-clock time, so the tremor speed does not depend on tickDelta; yaw
                // swings up to 0.6 and pitch up to 0.35 times localShake.
                float shakeYaw = (float)(Math.sin(time * 23.7) * localShake * 0.6);
                float shakePitch = (float)(Math.cos(time * 31.3) * localShake * 0.35);
                
                // Adds the offsets to the angles read through method_19330 and method_19329, which
                // hold the rotation vanilla set during this update.
                method_19325(cam.method_19330() + shakeYaw, cam.method_19329() + shakePitch);
            }
        }
    }
}
