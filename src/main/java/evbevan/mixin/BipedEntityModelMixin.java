/*
 * Adds procedural posing for IMutantPlayer entities after the biped model sets its angles, trying
 * three cases in order. While the initiation timer runs, a three-phase seizure with vibration is
 * added and the method returns. While the stage 2 timer runs, eight arm, head and body angles
 * blend toward stance targets and replace the pose, and the method returns. Otherwise the blend
 * state tracks the pose, a body shake starts on a mutation or stage change, and spike charging
 * lifts the right arm toward the look. A HEAD injection swaps each entity's state through the
 * fields, since one model poses many entities.
 */
package evbevan.mixin;

import evbevan.entity.IMutantPlayer;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class BipedEntityModelMixin<T extends class_1309> {

    /**
     * Kept in 0..1; it rises 0.09 per pose call while charging, so 12 calls reach 1.0, and falls
     * 0.18 per call, so 6 calls bring it back to 0.
     */
    @Unique private float smoothChargeProgress = 0.0f;

    /**
     * Injected at TAIL, so the vanilla angles are already set; the additions below perturb them,
     * while the stage 2 branch overwrites them.
     */
    @Inject(method = "method_17087", at = @At("TAIL"))
    private void onSetAngles(T livingEntity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        if (livingEntity instanceof IMutantPlayer mutant) {
            class_572<?> model = (class_572<?>) (Object) this;

            int initTimer = mutant.getInitiationTimer();
            if (initTimer > 0) {
                // Adding limbAngle to field_6012 shifts the vibration phase as the limbs swing, so
                // walking also changes the tremor.
                float animTick = livingEntity.field_6012 + limbAngle;
                // Assumes the timer counts down from 200: 200 gives ratio 0, and 100 gives 0.5,
                // which lands in phase 2 with p 0.5 and magnitude 0.045.
                float ratio = 1.0f - (initTimer / 200.0f); // 0.0 to 1.0 as the timer runs down
                float magnitude = 0.01f;

                // Phase 1: Initial Gripping & Seizing (0.0 - 0.3)
                if (ratio < 0.3f) {
                    // Each phase starts its arm roll and head offsets at the values the previous
                    // phase ended with (0.15 and 0.2 into phase 2, 0.05 and -0.1 into phase 3), so
                    // the pose does not jump at ratio 0.3 or 0.7.
                    float p = ratio / 0.3f;
                    magnitude = 0.01f + (p * 0.02f);
                    // method_16439 is lerp(delta, start, end); the two arms get mirrored roll, one
                    // added and one subtracted.
                    model.field_27433.field_3674 += class_3532.method_16439(p, 0f, 0.15f); // Both arms yielding
                    model.field_3401.field_3674 -= class_3532.method_16439(p, 0f, 0.15f);
                    model.field_3398.field_3654 += class_3532.method_16439(p, 0f, 0.2f);  // Head slumping
                    model.field_3391.field_3654 += class_3532.method_16439(p, 0f, 0.05f); // Body slightly slumping
                } 
                // Phase 2: Violent Seizure & Jerking (0.3 - 0.7)
                else if (ratio < 0.7f) {
                    float p = (ratio - 0.3f) / 0.4f;
                    magnitude = 0.02f + (p * 0.05f);
                    model.field_27433.field_3674 += class_3532.method_16439(p, 0.15f, 0.05f);
                    model.field_3401.field_3674 -= class_3532.method_16439(p, 0.15f, 0.05f);
                    model.field_3398.field_3654 += class_3532.method_16439(p, 0.2f, -0.1f);
                    model.field_3391.field_3654 += class_3532.method_16439(p, 0.05f, -0.05f);
                }
                // Phase 3: Final Arching & Resolution (0.7 - 1.0)
                else {
                    float p = (ratio - 0.7f) / 0.3f; // 0 to 1 within this phase
                    magnitude = 0.05f + (p * 0.04f);
                    
                    // 1. Spread the arms from the phase 2 tilt (0.05) to full spread (-0.35)
                    model.field_27433.field_3674 += class_3532.method_16439(p, 0.05f, -0.35f);
                    model.field_3401.field_3674 -= class_3532.method_16439(p, 0.05f, -0.35f);

                    // 2. Swing both arms backwards
                    model.field_27433.field_3654 -= class_3532.method_16439(p, 0.0f, 0.3f);
                    model.field_3401.field_3654 -= class_3532.method_16439(p, 0.0f, 0.3f);
                    
                    // 3. Pull the head up
                    model.field_3398.field_3654 += class_3532.method_16439(p, -0.1f, -0.4f);

                    // 4. Arch the torso back
                    model.field_3391.field_3654 -= class_3532.method_16439(p, 0.0f, 0.1f);
                }

                // Fade the vibration out over the final 20 ticks
                if (initTimer < 20) {
                    // Scales linearly to zero: with 10 ticks left the vibration runs at half
                    // strength, and with 1 tick left at 5%.
                    magnitude *= (initTimer / 20.0f);
                }

                // Organic Vibration Pass
                model.field_3398.field_3654 += (float)Math.sin(animTick * 3.7) * magnitude;
                model.field_3398.field_3675 += (float)Math.sin(animTick * 2.9) * magnitude * 0.5f;

                model.field_3391.field_3675 += (float)Math.sin(animTick * 2.3) * magnitude * 0.6f;
                model.field_3391.field_3654 += (float)Math.sin(animTick * 1.7) * magnitude * 0.4f;

                model.field_27433.field_3654 += (float)Math.sin(animTick * 4.1) * magnitude * 0.8f;
                model.field_27433.field_3674 += (float)Math.sin(animTick * 5.1) * magnitude * 0.5f;

                model.field_3401.field_3654 += (float)Math.sin(animTick * 3.3) * magnitude * 0.8f;
                model.field_3401.field_3674 += (float)Math.sin(animTick * 4.7) * magnitude * 0.5f;

                model.field_3397.field_3654 += (float)Math.sin(animTick * 3.1) * magnitude * 0.3f;
                model.field_3392.field_3654 += (float)Math.sin(animTick * 2.7) * magnitude * 0.3f;
                
                // This return also skips the blend-state sync, the shake countdown and the
                // spike-charge update for this call.
                return; // Skip normal mutation animation if attempting initiation
            }

            // --- Stage 2 initiation: smoothly blend toward per-stance target poses ---
            int s2Timer = mutant.getStage2InitTimer();
            if (s2Timer > 0) {
                float animTick = livingEntity.field_6012 + limbAngle;
                // Smoothing factor per pose call: each call closes 12% of the gap to the target,
                // so a gap of 1.0 shrinks to about 0.53 after 5 calls.
                float dt = 0.12f;
                // Targets a stance leaves unset stay 0, so that angle is pulled toward 0 during
                // it.
                float tLP = 0, tLY = 0, tLR = 0;
                float tRP = 0, tRY = 0, tRR = 0;
                float tHP = 0, tBY = 0;

                // The timer counts down through the ranges 235-206, 205-186, 185-166, 165-91,
                // 90-41 and 40-1; each stance derives p from where the timer sits in its range,
                // clamped to 0..1.
                if (s2Timer > 205) {
                    // STANCE 1: CAST - left arm raised to the side
                    float p = class_3532.method_15363((235f - s2Timer) / 30f, 0f, 1f);
                    // At timer 220, p is 0.5 and the left arm target pitch is -0.55.
                    tLP = class_3532.method_16439(p, -0.1f, -1.0f);
                    tLY = class_3532.method_16439(p, 0f, 0.5f);
                    tRP = class_3532.method_16439(p, -0.1f, -0.4f);
                    tRY = class_3532.method_16439(p, 0f, 0f);
                    tHP = class_3532.method_16439(p, 0f, 0.2f);
                } else if (s2Timer > 185) {
                    // STANCE 2: FINAL CAST - right arm raised high
                    float p = class_3532.method_15363((205f - s2Timer) / 20f, 0f, 1f);
                    // Smoothstep eases both ends: p 0.25 gives about 0.156 and p 0.5 gives 0.5.
                    float sp = p * p * (3f - 2f * p); // smoothstep
                    // The left arm holds the values stance 1 ended with.
                    tLP = -1.0f;
                    tLY = 0.5f;
                    tRP = class_3532.method_16439(sp, -0.4f, -2.2f);
                    tRY = class_3532.method_16439(sp, 0f, -0.3f);
                    tHP = class_3532.method_16439(sp, 0.2f, -0.15f);
                } else if (s2Timer > 165) {
                    // STANCE 3: THE RELEASE - arcing strike
                    float p = class_3532.method_15363((185f - s2Timer) / 20f, 0f, 1f);
                    // p 0.5 gives only 0.25, so most of the sweep happens late in the stance.
                    float sp = p * p; // Using quadratic easing for explosive "whip" feel
                    tLP = -1.0f;
                    tLY = 0.5f;
                    tLR = class_3532.method_16439(sp, 0f, 0.05f);
                    // Right arm sweeps from high to low and outward
                    tRP = class_3532.method_16439(sp, -2.2f, -1.0f); // High-to-Low sweep
                    tRY = class_3532.method_16439(sp, -0.3f, -0.8f);
                    tRR = class_3532.method_16439(sp, 0f, -0.1f); // Slight roll for motion
                    tHP = class_3532.method_16439(sp, -0.15f, 0.25f);
                } else if (s2Timer > 90) {
                    // STANCE 4: RECOVER + CHARGE UP - long hold for visible charging
                    float p = class_3532.method_15363((165f - s2Timer) / 75f, 0f, 1f);
                    // Tremor that eases off as the arms settle
                    float s = (float)Math.sin(animTick * 2.0) * 0.03f * (1f - p * 0.5f);
                    // Targets start at the values stance 3 ended with (-1.0, -0.8 and -0.1 for the
                    // right arm, 0.25 for the head) and settle over 75 ticks; the tremor amplitude
                    // drops from 0.03 to 0.015 as p goes to 1.
                    tRP = class_3532.method_16439(p, -1.0f, -0.3f) + s;
                    tRY = class_3532.method_16439(p, -0.8f, -0.1f);
                    tRR = class_3532.method_16439(p, -0.1f, 0f);
                    tLP = class_3532.method_16439(p, -1.0f, -0.3f) + s;
                    tLY = class_3532.method_16439(p, 0.5f, 0.1f);
                    tLR = class_3532.method_16439(p, 0.05f, 0f);
                    tHP = class_3532.method_16439(p, 0.25f, -0.1f) + s * 0.5f;
                    tBY = s * 0.3f;
                } else if (s2Timer > 40) {
                    // STANCE 5: MASSIVE CHARGE BUILD-UP
                    float p = class_3532.method_15363((90f - s2Timer) / 50f, 0f, 1f);
                    // The amplitude grows from 0.03 at timer 90 to 0.07 at timer 40.
                    float s = (float)Math.sin(animTick * 3.0) * (0.03f + p * 0.04f); // escalating vibration
                    // The arm yaw targets jump here from stance 4's end values (0.1 and -0.1) to
                    // -0.4 and 0.4; the smoothing below turns the jump into a glide.
                    tLP = -0.3f + s; tLY = -0.4f; tLR = -0.15f;
                    tRP = -0.3f + s; tRY = 0.4f; tRR = 0.15f;
                    tHP = class_3532.method_16439(p, -0.1f, -0.35f) + s;
                    tBY = s * 0.4f;
                } else {
                    // Transition to static pose for blast finish
                    float p = class_3532.method_15363((40f - s2Timer) / 30f, 0f, 1f);
                    float sp = p * p * (3f - 2f * p);
                    float s = (float)Math.sin(animTick * 4.0) * 0.05f;
                    tLP = -0.3f + s; tLY = -0.05f; tRP = -0.3f + s; tRY = 0.05f;
                    tBY = s * 0.3f;
                    tHP = class_3532.method_16439(sp, -0.35f, 0.3f) + s * 0.3f;
                }

                // Blends the previous smoothed values toward this call's targets; the results are
                // then assigned rather than added, so these eight angles ignore the vanilla pose
                // while the other parts keep it.
                sLeftPitch = class_3532.method_16439(dt, sLeftPitch, tLP);
                sLeftYaw = class_3532.method_16439(dt, sLeftYaw, tLY);
                sLeftRoll = class_3532.method_16439(dt, sLeftRoll, tLR);
                sRightPitch = class_3532.method_16439(dt, sRightPitch, tRP);
                sRightYaw = class_3532.method_16439(dt, sRightYaw, tRY);
                sRightRoll = class_3532.method_16439(dt, sRightRoll, tRR);
                sHeadPitch = class_3532.method_16439(dt, sHeadPitch, tHP);
                sBodyYaw = class_3532.method_16439(dt, sBodyYaw, tBY);

                model.field_27433.field_3654 = sLeftPitch;
                model.field_27433.field_3675 = sLeftYaw;
                model.field_27433.field_3674 = sLeftRoll;
                model.field_3401.field_3654 = sRightPitch;
                model.field_3401.field_3675 = sRightYaw;
                model.field_3401.field_3674 = sRightRoll;
                model.field_3398.field_3654 = sHeadPitch;
                model.field_3391.field_3675 = sBodyYaw;

                return; // Control fully taken by procedural system
            }

            // Keep the blend state in sync with the current pose so the next sequence starts from it
            sLeftPitch = model.field_27433.field_3654;
            sLeftYaw = model.field_27433.field_3675;
            sLeftRoll = model.field_27433.field_3674;
            sRightPitch = model.field_3401.field_3654;
            sRightYaw = model.field_3401.field_3675;
            sRightRoll = model.field_3401.field_3674;
            sHeadPitch = model.field_3398.field_3654;
            sBodyYaw = model.field_3391.field_3675;

            // Body shake when the mutation state or stage changes
            boolean currentMutated = mutant.isMutated();
            int currentStage = mutant.getMutationStage();
            // Fires when the mutated flag flips either way, or when the stage changes while
            // mutated. An entity seen for the first time defaults to not mutated at stage 1, so
            // one that is already mutated shakes once.
            if (currentMutated != lastClientMutated || (currentMutated && currentStage != lastClientStage)) {
                // Unlisted stages, such as 0, take the default shake.
                switch (currentStage) {
                    case 1:
                        transformShakeIntensity = 0.025f;
                        transformShakeTicks = 50;
                        break;
                    case 2:
                        transformShakeIntensity = 0.04f;
                        transformShakeTicks = 60;
                        break;
                    case 3:
                        transformShakeIntensity = 0.06f;
                        transformShakeTicks = 70;
                        break;
                    default:
                        transformShakeIntensity = 0.02f;
                        transformShakeTicks = 40;
                        break;
                }
                lastClientMutated = currentMutated;
                lastClientStage = currentStage;
            }

            if (transformShakeTicks > 0) {
                // Counted once per game tick, however often the entity is drawn in it.
                if (livingEntity.field_6012 != lastShakeAge) { lastShakeAge = livingEntity.field_6012; transformShakeTicks--; }
                float animTick = livingEntity.field_6012 + limbAngle;
                // Full strength until 25 ticks remain, then a linear fade: 10 ticks left gives
                // 0.4.
                float fade = Math.min(1.0f, transformShakeTicks / 25.0f);
                float si = transformShakeIntensity * fade;

                // Lean back slightly while shaking
                float leanBack = si * 3.0f;
                model.field_3391.field_3654 -= leanBack * 0.5f;
                model.field_3398.field_3654 -= leanBack * 0.3f;

                model.field_3398.field_3654 += (float)Math.sin(animTick * 5.3) * si;
                model.field_3398.field_3675 += (float)Math.cos(animTick * 4.1) * si * 0.6f;
                model.field_3391.field_3675 += (float)Math.sin(animTick * 3.7) * si * 0.5f;
                model.field_3391.field_3654 += (float)Math.cos(animTick * 2.9) * si * 0.4f;
                model.field_27433.field_3654 += (float)Math.sin(animTick * 6.1) * si * 1.2f;
                model.field_27433.field_3674 += (float)Math.cos(animTick * 7.3) * si * 0.8f;
                model.field_3401.field_3654 += (float)Math.sin(animTick * 5.7) * si * 1.2f;
                model.field_3401.field_3674 += (float)Math.cos(animTick * 6.9) * si * 0.8f;
                model.field_3397.field_3654 += (float)Math.sin(animTick * 4.3) * si * 0.5f;
                model.field_3392.field_3654 += (float)Math.cos(animTick * 3.9) * si * 0.5f;

                // Spread the arms outward during the early part of the shake
                if (transformShakeTicks > 30) {
                    // For a 70-tick stage 3 shake, this spread applies during the first 40 ticks.
                    float spread = si * 2.0f;
                    model.field_27433.field_3674 -= spread;
                    model.field_3401.field_3674 += spread;
                }
            }

            // Spike charge: smoothly raise the right arm toward where the head is looking
            if (mutant.isChargingSpike()) {
                // Runs after the shake, so the arm lift below pulls the right arm's pitch and yaw
                // away from the shaken values in proportion to p.
                smoothChargeProgress = Math.min(smoothChargeProgress + 0.09f, 1.0f);
            } else {
                smoothChargeProgress = Math.max(smoothChargeProgress - 0.18f, 0.0f);
            }

            if (smoothChargeProgress > 0) {
                float p = smoothChargeProgress; // Linear interpolation (no harsh overshoots)
                
                // A quarter turn less than the head pitch: with the head level the target is about
                // -1.571, and at p 0.5 an arm at 0 goes to about -0.785.
                float targetPitch = (model.field_3398.field_3654 - (float)Math.PI / 2.0f);
                float targetYaw = model.field_3398.field_3675 - 0.1f; 

                // Apply to Right Arm
                model.field_3401.field_3654 = class_3532.method_16439(p, model.field_3401.field_3654, targetPitch);
                model.field_3401.field_3675 = class_3532.method_16439(p, model.field_3401.field_3675, targetYaw);
            }
        }
    }

    /**
     * One model poses every player drawn with it, so the fields of this class belong to the
     * entity posed last: they are stored for it and loaded for the entity posed now, and each
     * player keeps its own blend, shake and charge.
     */
    @Unique private final Map<class_1309, float[]> entityStates = new WeakHashMap<>();
    /**
     * Entity whose state the fields currently hold; it is held strongly, unlike the map's weak
     * keys.
     */
    @Unique private class_1309 stateEntity;

    /**
     * Runs at HEAD of the same method, so the state is swapped in before the TAIL logic reads the
     * fields.
     */
    @Inject(method = "method_17087", at = @At("HEAD"))
    private void loadEntityState(T livingEntity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        // Consecutive calls for one entity skip the copy, because the fields already hold its
        // state.
        if (livingEntity == stateEntity) return;
        // The 14 slots are positional and must stay in the same order as the reads below; the
        // boolean is stored as 1 or 0 and the ints as floats.
        if (stateEntity != null) entityStates.put(stateEntity, new float[]{smoothChargeProgress, sLeftPitch, sLeftYaw, sLeftRoll, sRightPitch, sRightYaw, sRightRoll,
                sHeadPitch, sBodyYaw, lastClientMutated ? 1 : 0, lastClientStage, transformShakeTicks, transformShakeIntensity, lastShakeAge});
        // An entity seen for the first time gets the field defaults: stage 1 in slot 10 and zero
        // everywhere else.
        float[] s = entityStates.getOrDefault(livingEntity, new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0});
        smoothChargeProgress = s[0]; sLeftPitch = s[1]; sLeftYaw = s[2]; sLeftRoll = s[3]; sRightPitch = s[4]; sRightYaw = s[5]; sRightRoll = s[6];
        sHeadPitch = s[7]; sBodyYaw = s[8]; lastClientMutated = s[9] == 1; lastClientStage = (int) s[10];
        transformShakeTicks = (int) s[11]; transformShakeIntensity = s[12]; lastShakeAge = (int) s[13];
        stateEntity = livingEntity;
    }

    /**
     * Blend state for the stage 2 sequence, kept per model instance and entity.
     */
    @Unique private float sLeftPitch = 0f, sLeftYaw = 0f, sLeftRoll = 0f;
    @Unique private float sRightPitch = 0f, sRightYaw = 0f, sRightRoll = 0f;
    @Unique private float sHeadPitch = 0f, sBodyYaw = 0f;

    /**
     * Mutation state last seen for the current entity; a difference from it triggers the body
     * shake.
     */
    @Unique private boolean lastClientMutated = false;
    @Unique private int lastClientStage = 1;
    /**
     * Remaining shake ticks, counted down once per change of the entity's field_6012, which
     * lastShakeAge tracks.
     */
    @Unique private int transformShakeTicks = 0;
    @Unique private int lastShakeAge = 0;
    @Unique private float transformShakeIntensity = 0f;
}
