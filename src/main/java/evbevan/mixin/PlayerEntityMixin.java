/*
 * Adds a staged mutation system to the player class it mixes into. Persistent numbers (mutated
 * flag, stage, path, XP, level, skill points, three timers, stamina, highest unlocked stage) live
 * in tracker entries that get their defaults at the end of onInitDataTracker. Animation frame,
 * cooldown, charge state and the skill set are plain per-instance fields. The start methods and
 * setMutated only set state, and onTick consumes it each tick in a fixed order: cutscene timer,
 * skill sync, purify and initiation timers, animation choice, frame step, scale, attributes, spike
 * charge, stamina, then passive XP. XP, level, points, path, skills and max stage are written to
 * and read back from one nested compound.
 */
package evbevan.mixin;

import evbevan.client.CutsceneManager;
import evbevan.entity.IMutantPlayer;
import evbevan.entity.SpikeProjectileEntity;
import evbevan.item.ModItems;
import evbevan.network.MutantSyncPayload;
import evbevan.network.SyncSkillsPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements IMutantPlayer {
    /**
     * Each key is registered against class_1657 and gets its starting value in onInitDataTracker.
     * The getters and setters below read and write it through the entity's method_5841 tracker, so
     * the values are held per player even though the keys are static.
     */
    @Unique private static final class_2940<Boolean> IS_MUTATED = class_2945.method_12791(class_1657.class, class_2943.field_13323);
    @Unique private static final class_2940<Integer> MUTATION_STAGE = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    /**
     * addMutantXp subtracts at most one level's requirement per call, so a very large gain can
     * leave this above the next requirement until another call.
     */
    @Unique private static final class_2940<Integer> MUTANT_XP = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    @Unique private static final class_2940<Integer> MUTANT_LEVEL = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    @Unique private static final class_2940<Integer> SKILL_POINTS = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    @Unique private static final class_2940<String> MUTATION_PATH = class_2945.method_12791(class_1657.class, class_2943.field_13326);
    @Unique private static final class_2940<Integer> INITIATION_TIMER = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    @Unique private static final class_2940<Integer> PURIFY_TIMER = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    @Unique private static final class_2940<Integer> STAGE2_INIT_TIMER = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    /**
     * Gates stepping up in setMutated: it must be at least 2 to reach stage 2 and at least 3 to
     * reach stage 3. It starts at 0, and forceResetMutation sets it back to 0.
     */
    @Unique private static final class_2940<Integer> MAX_UNLOCKED_STAGE = class_2945.method_12791(class_1657.class, class_2943.field_13327);

    @Unique private static final class_2940<Integer> STAMINA = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    /**
     * getMaxStamina multiplies this by 1.25 for each of its two skills, giving 3000 with one and
     * 3750 with both.
     */
    @Unique private static final int BASE_MAX_STAMINA = 2400; // 2 minuty = 2400 ticków

    /**
     * The modifier ids are fixed, so each update can find and replace the modifier it added
     * earlier instead of stacking a second one.
     */
    @Unique private static final class_2960 MUTANT_SCALE_ID = class_2960.method_60655("the-forms-evo", "stage2_scale");
    @Unique private static final class_2960 NATURAL_ARMOR_ID = class_2960.method_60655("the-forms-evo", "natural_armor");
    @Unique private static final class_2960 SKILL_ARMOR_ID = class_2960.method_60655("the-forms-evo", "skill_armor");
    @Unique private static final class_2960 SKILL_ATTACK_ID = class_2960.method_60655("the-forms-evo", "skill_attack");
    @Unique private static final class_2960 SKILL_SPEED_ID = class_2960.method_60655("the-forms-evo", "skill_speed");
    @Unique private static final class_2960 SKILL_REGEN_ID = class_2960.method_60655("the-forms-evo", "skill_regen");
    @Unique private static final class_2960 SKILL_FALL_ID = class_2960.method_60655("the-forms-evo", "skill_fall");

    /**
     * These hold the mutated flag and stage from the previous tick. onTick compares the current
     * values against them to choose a transition animation and then overwrites them every tick.
     */
    @Unique private boolean lastMutationState = false;
    @Unique private int lastMutationStage = 1;
    /**
     * Frame -1 means human, and 7, 14 and 21 are the resting frames of stages 1, 2 and 3.
     * tickTextureFrame moves the value toward the current target by a fraction each tick, and
     * updateDynamicSize reads it to scale the player.
     */
    @Unique private float textureFrame = -1f;
    /**
     * This is the frame the return-to-human animation begins from. It is set when a full
     * detransform is detected and when stamina runs out.
     */
    @Unique private float detransformStartFrame = 21f;
    /**
     * This stack is created lazily on the first getMutantArmorStack call and then reused.
     */
    @Unique private class_1799 mutantArmorStack = null;
    /**
     * While this is above zero, setMutated ignores requests and onTick pauses stamina drain.
     * onTick lowers it by one per tick.
     */
    @Unique private int mutationCooldown = 0;
    @Unique private String currentAnimation = "empty";

    /**
     * This one-shot request is raised whenever a new animation should restart, and
     * consumesAnimReset reads and clears it.
     */
    @Unique private boolean forceAnimReset = false;
    /**
     * Increments once per tick and is never reset. The modulo checks use it to heal every 100
     * ticks and to spawn ambient particles every 15 ticks.
     */
    @Unique private int effectTicker = 0;
    /**
     * The skill set is not a tracker entry. It reaches the client only through SyncSkillsPayload
     * when needsSkillSync is set, and it is saved as a string list.
     */
    @Unique private final Set<String> unlockedSkills = new HashSet<>();
    @Unique private int passiveXpTimer = 0;
    @Unique private boolean isChargingSpike = false;
    @Unique private int spikeChargeTicks = 0;
    /**
     * Starts true, so the first server tick sends the skill list even before anything is unlocked.
     */
    @Unique private boolean needsSkillSync = true;

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void onInitDataTracker(class_2945.class_9222 builder, CallbackInfo ci) {
        // A player starts human at stage 1, at level 1 with zero XP and points, with path "none",
        // with all timers at zero and with full base stamina.
        builder.method_56912(IS_MUTATED, false);
        builder.method_56912(MUTATION_STAGE, 1);
        builder.method_56912(MUTANT_XP, 0);
        builder.method_56912(MUTANT_LEVEL, 1);
        builder.method_56912(SKILL_POINTS, 0);
        builder.method_56912(MUTATION_PATH, "none");
        builder.method_56912(INITIATION_TIMER, 0);
        builder.method_56912(PURIFY_TIMER, 0);
        builder.method_56912(STAGE2_INIT_TIMER, 0);
        builder.method_56912(MAX_UNLOCKED_STAGE, 0);
        builder.method_56912(STAMINA, BASE_MAX_STAMINA); // 2 minuty w tickach
    }

    /**
     * Set to 235 by startStage2Initiation and lowered by one each tick in onTick. Stage 2 is
     * applied only when it reaches zero.
     */
    @Override public int getStage2InitTimer() { return ((class_1657)(Object)this).method_5841().method_12789(STAGE2_INIT_TIMER); }
    @Unique private void setStage2InitTimer(int val) { ((class_1657)(Object)this).method_5841().method_12778(STAGE2_INIT_TIMER, val); }
    @Override public int getMaxUnlockedStage() { return ((class_1657)(Object)this).method_5841().method_12789(MAX_UNLOCKED_STAGE); }
    @Override public void setMaxUnlockedStage(int stage) { ((class_1657)(Object)this).method_5841().method_12778(MAX_UNLOCKED_STAGE, stage); }

    /**
     * Only starts the cutscene. While the timer runs, setMutated is blocked, tickTextureFrame
     * drives the frame from the timer, and onTick draws particles and plays sounds.
     * CutsceneManager.start is called only when method_8608 is true.
     */
    @Override public void startStage2Initiation() {
        setStage2InitTimer(235); forceAnimReset = true; currentAnimation = "spike.stage2_inicjation";
        class_1657 player = (class_1657)(Object)this; if (player.method_37908().method_8608()) CutsceneManager.start();
    }

    @Override public int getSpikeChargeTicks() { return spikeChargeTicks; }
    @Override public boolean isChargingSpike() { return isChargingSpike; }

    @Override public int getInitiationTimer() { return ((class_1657)(Object)this).method_5841().method_12789(INITIATION_TIMER); }
    @Unique private void setInitiationTimer(int val) { ((class_1657)(Object)this).method_5841().method_12778(INITIATION_TIMER, val); }
    @Unique private int getPurifyTimer() { return ((class_1657)(Object)this).method_5841().method_12789(PURIFY_TIMER); }
    @Unique private void setPurifyTimer(int val) { ((class_1657)(Object)this).method_5841().method_12778(PURIFY_TIMER, val); }

    /**
     * Makes the player a spike mutant at stage 1 at once, with frame 0, and starts a 200-tick
     * initiation timer alongside two 200-tick effects (the second at amplifier 4). While the timer
     * runs, the frame climbs at 0.044 per tick, so 0 to 7 takes about 160 ticks, inside the
     * 200-tick window.
     */
    @Override public void startInitiation() {
        class_1657 player = (class_1657)(Object)this;
        setMutationPath("spike");
        player.method_5841().method_12778(IS_MUTATED, true); setMutationStage(1); setInitiationTimer(200);
        forceAnimReset = true; textureFrame = 0; currentAnimation = "spike.stage1_inicjation";
        player.method_6092(new class_1293(class_1294.field_5919, 200, 0, false, false, false));
        player.method_6092(new class_1293(class_1294.field_5909, 200, 4, false, false, false));
        if (player.method_37908().method_8608()) CutsceneManager.startStage1();
    }

    /**
     * This handles press and release. True begins a charge from zero only if none is running, and
     * false fires only if a charge was running. Without mutation or spike_5 both calls do nothing,
     * and onTick accumulates the ticks in between.
     */
    @Override public void setChargingSpike(boolean charging) {
        if (!this.isMutated() || !this.hasSkill("spike_5")) return;
        if (charging) { if (!isChargingSpike) { isChargingSpike = true; spikeChargeTicks = 0; } }
        else { if (isChargingSpike) { fireSpikeShot(); isChargingSpike = false; } }
    }

    @Unique
    private void fireSpikeShot() {
        class_1657 player = (class_1657)(Object)this;
        class_1937 world = player.method_37908();
        if (world.field_9236) return; // server-side only
        // Twenty charge ticks give power 1.0 and 30 ticks reach the 1.5 cap. For example, 10 ticks
        // give 0.5.
        float power = Math.min(spikeChargeTicks / 20.0f, 1.5f); // up to 1.5x power
        // Three ticks give 0.15 and fire nothing, while four ticks give exactly 0.2 and do fire.
        if (power < 0.2f) return; // too short charge
        SpikeProjectileEntity spike = new SpikeProjectileEntity(world, player, power);
        // Launched along the player's method_36455 and method_36454 angles with a speed argument
        // of power*3, which is 4.5 at full charge. The sound pitch below rises with power as well.
        spike.method_24919(player, player.method_36455(), player.method_36454(), 0f, power * 3.0f, 1f);
        world.method_8649(spike);
        // Sound
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14600, class_3419.field_15248, 0.8f, 1.5f + power * 0.3f);
    }

    /**
     * When onTick brings this 160-tick countdown to zero, it calls forceResetMutation and then
     * method_6012 on the player.
     */
    @Override public void startPurify() { setPurifyTimer(160); }

    /**
     * Returns the player to human at once with no cooldown. The last-state fields are also reset,
     * so onTick sees no transition and plays no back animation. XP, level, points and unlocked
     * skills are kept.
     */
    @Override public void forceResetMutation() {
        class_1657 player = (class_1657)(Object)this;
        player.method_5841().method_12778(IS_MUTATED, false); player.method_5841().method_12778(MUTATION_STAGE, 1);
        player.method_5841().method_12778(MUTATION_PATH, "none");
        mutationCooldown = 0; setInitiationTimer(0); setPurifyTimer(0); setStage2InitTimer(0); setMaxUnlockedStage(0);
        textureFrame = -1; currentAnimation = "empty"; forceAnimReset = true;
        lastMutationState = false; lastMutationStage = 1;
    }

    @Override public float getDetransformStartFrame() { return detransformStartFrame; }
    @Override public int getMutationStage() { return ((class_1657)(Object)this).method_5841().method_12789(MUTATION_STAGE); }
    @Override public void setMutationStage(int stage) { ((class_1657)(Object)this).method_5841().method_12778(MUTATION_STAGE, stage); }
    @Override public class_1799 getMutantArmorStack() { if (this.mutantArmorStack == null) this.mutantArmorStack = new class_1799(ModItems.MUTANT_CHESTPLATE); return this.mutantArmorStack; }
    @Override public String getMutationPath() { return ((class_1657)(Object)this).method_5841().method_12789(MUTATION_PATH); }
    @Override public void setMutationPath(String path) { ((class_1657)(Object)this).method_5841().method_12778(MUTATION_PATH, path); }

    @Override public boolean isMutated() { return ((class_1657)(Object)this).method_5841().method_12789(IS_MUTATED); }
    @Override public String getCurrentAnimation() { return currentAnimation; }
    /**
     * Returns true once per raised request and then clears it, so a caller polling every frame
     * sees each reset exactly once.
     */
    @Override public boolean consumesAnimReset() { if (forceAnimReset) { forceAnimReset = false; return true; } return false; }
    @Override public int getMutantXp() { return ((class_1657)(Object)this).method_5841().method_12789(MUTANT_XP); }
    @Unique private void setMutantXp(int xp) { ((class_1657)(Object)this).method_5841().method_12778(MUTANT_XP, xp); }
    @Override public int getMutantLevel() { return ((class_1657)(Object)this).method_5841().method_12789(MUTANT_LEVEL); }
    @Override public void setMutantLevel(int level) { ((class_1657)(Object)this).method_5841().method_12778(MUTANT_LEVEL, level); }
    @Override public int getSkillPoints() { return ((class_1657)(Object)this).method_5841().method_12789(SKILL_POINTS); }
    @Unique private void setSkillPoints(int pts) { ((class_1657)(Object)this).method_5841().method_12778(SKILL_POINTS, pts); }

    /**
     * Level n needs n*100 XP. For example, at level 2 with 150 XP, a gain of 60 gives 210, which
     * is at least 200, so the player becomes level 3 with 10 XP and one more skill point.
     */
    @Override public void addMutantXp(int amount) {
        int currentXp = getMutantXp() + amount; int currentLevel = getMutantLevel(); int currentPts = getSkillPoints(); int requiredXp = currentLevel * 100;
        if (currentXp >= requiredXp) { currentXp -= requiredXp; currentLevel++; currentPts++; setMutantLevel(currentLevel); setSkillPoints(currentPts); }
        setMutantXp(currentXp);
    }

    /**
     * Never goes below zero, and the caller is not told whether a point was actually taken.
     */
    @Override public void spendSkillPoint() { int currentPts = getSkillPoints(); if (currentPts > 0) setSkillPoints(currentPts - 1); }
    @Override public boolean hasSkill(String skillId) { return unlockedSkills.contains(skillId); }
    /**
     * The set ignores duplicates, but the sync flag is raised either way, so the list is resent on
     * the next server tick.
     */
    @Override public void unlockSkill(String skillId) { unlockedSkills.add(skillId); triggerSkillSync(); }
    @Override public void clearSkills() { unlockedSkills.clear(); triggerSkillSync(); }

    @Override public int getStamina() { return ((class_1657)(Object)this).method_5841().method_12789(STAMINA); }
    /**
     * Values are clamped to the range 0 to getMaxStamina(), so drain below zero and regeneration
     * past the maximum are trimmed here.
     */
    @Override public void setStamina(int stamina) { ((class_1657)(Object)this).method_5841().method_12778(STAMINA, Math.max(0, Math.min(stamina, getMaxStamina()))); }
    @Override public int getMaxStamina() {
        int max = BASE_MAX_STAMINA;
        // The multiplication is done in double and cast back to int by the compound assignment,
        // which gives exactly 3000 and then 3750.
        if (this.hasSkill("spike_endurance")) max *= 1.25; // +25%
        if (this.hasSkill("spike_s2_7")) max *= 1.25; // +25%
        return max;
    }

    // Drenaż na tick = numer stage'u; skille go zmniejszają
    @Unique private int getStaminaDrain() {
        int stage = getMutationStage();
        double drain = stage; // stage 1 wystarcza na 2 minuty
        // A fractional drain is spread over the ticks by the player's age. For example, stage 2
        // with spike_s2_5 drains 1.4, so 14 points every 10 ticks.
        if (this.hasSkill("spike_4") && stage == 1) drain *= 0.7;
        // At stage 1, spike_4 and spike_s2_5 stack to 1 * 0.7 * 0.8 = 0.56. Stage 3 gets no
        // reduction from either skill.
        if (this.hasSkill("spike_s2_5")) {
            if (stage == 1) drain *= 0.8; // -20% stage 1
            if (stage == 2) drain *= 0.7; // -30% stage 2
        }
        int age = ((class_1657)(Object)this).field_6012;
        // The drain is taken as the difference of the truncated cumulative drain at consecutive
        // ages. For drain 0.56 at ages 0 to 3, the totals 0, 1, 1, 2 give per-tick drains of 0, 1,
        // 0, 1, so the fraction is honoured over time without keeping a remainder.
        return (int)(drain * (age + 1)) - (int)(drain * age);
    }

    /**
     * The flag is consumed on the next server tick in onTick, which sends the whole set.
     */
    @Override public void triggerSkillSync() { this.needsSkillSync = true; }

    /**
     * This returns the backing set itself. Changing it directly does not raise needsSkillSync.
     */
    @Override public Set<String> getUnlockedSkills() { return unlockedSkills; }

    @Override
    public void setMutated(boolean mutated) {
        // Requests are ignored during the cooldown and during either initiation cutscene.
        if (mutationCooldown > 0 || getInitiationTimer() > 0 || getStage2InitTimer() > 0) return;
        boolean current = this.isMutated(); int currentStage = this.getMutationStage();
        class_1657 player = (class_1657)(Object)this;

        if (mutated) {
            // Going from human to stage 1 needs no unlock and sets a 100-tick cooldown.
            if (!current) { player.method_5841().method_12778(IS_MUTATED, true); setMutationStage(1); mutationCooldown = 100; }
            else {
                // Each step up requires the unlocked stage to be at least the target. At stage 3,
                // or when the next stage is locked, the request changes nothing and sets no
                // cooldown.
                if (currentStage == 1) { if (getMaxUnlockedStage() >= 2) { setMutationStage(2); mutationCooldown = 100; } }
                else if (currentStage == 2) { if (getMaxUnlockedStage() >= 3) { setMutationStage(3); mutationCooldown = 100; } }
            }
        } else {
            if (current) {
                // A demutate request made without sneaking steps down one stage. Sneaking, or
                // being at stage 1, returns the player to human with the longer 120-tick cooldown.
                boolean isSneaking = player.method_5715();
                if (currentStage == 3 && !isSneaking) { setMutationStage(2); mutationCooldown = 100; }
                else if (currentStage == 2 && !isSneaking) { setMutationStage(1); mutationCooldown = 100; }
                else { player.method_5841().method_12778(IS_MUTATED, false); mutationCooldown = 120; }
            }
        }
    }

    @Override public float getTextureFrame() { return textureFrame; }
    @Override public int getMutationCooldown() { return mutationCooldown; }

    /**
     * Moves textureFrame one step toward the resting frame of the current state. During the
     * stage-two cutscene the frame is derived from the timer instead and is only ever raised.
     */
    @Override
    public void tickTextureFrame() {
        // W trakcie cutscenki ST2 — klatki liczone z timera
        if (getStage2InitTimer() > 0) {
            // Od t=145 klatka rośnie od 7 do 14 wraz z odliczaniem timera
            int t = getStage2InitTimer();
            if (t <= 145) {
                // At t=145 the frame is 7 and at t=1 it is 14. For example, t=73 gives progress
                // 0.5 and frame 10.5.
                float progress = (145f - t) / 144f;
                float s2Target = 7f + progress * 7f;
                if (textureFrame < s2Target) textureFrame = s2Target;
            }
            // Returning here stops the normal stepping below from pulling the frame back toward
            // the current stage's target while the cutscene runs.
            return;
        }
        float target = isMutated() ? (getMutationStage() == 3 ? 21f : (getMutationStage() == 2 ? 14f : 7f)) : -1f;
        // Outside initiation, 0.116 per tick moves the 7 frames of one stage in about 61 ticks.
        float speed = (getInitiationTimer() > 0) ? 0.044f : 0.116f;
        if (textureFrame < target) {
            textureFrame += speed;
            // Clamping stops an overshoot from making the frame oscillate around the target.
            if (textureFrame > target) textureFrame = target;
        } else if (textureFrame > target) {
            // Pełna detransformacja z S2/S3 cofa klatki szybciej
            boolean isFullback = "spike.stage2_fullback".equals(currentAnimation)
                              || "spike.stage3_fullback".equals(currentAnimation);
            // A full fallback from stage 2 (14 to -1) takes 80 ticks at 0.1875, compared with
            // about 130 at 0.116.
            speed = isFullback ? 0.1875f : 0.116f;
            textureFrame -= speed;
            if (textureFrame < target) textureFrame = target;
        }
    }
    /**
     * Only the frame is cleared. The animation name and stage are left untouched.
     */
    @Override public void resetTextureFrame() { textureFrame = -1f; }

    /**
     * Maps textureFrame to a scale bonus: stage 1 adds none, and the bonus then grows linearly to
     * 0.2 at frame 14 and 0.35 at frame 21. For example, frame 10.5 gives 0.1 and frame 17.5 gives
     * 0.275.
     */
    @Unique
    private void updateDynamicSize() {
        double desiredScale = 0.0;
        // Scale targets by textureFrame:
        // 7 (S1 full/back) -> 0.0 (normal size)
        // 14 (S2 full/back) -> 0.2 (bigger)
        // 21 (S3 full) -> 0.35 (biggest)
        if (textureFrame > 7f && textureFrame <= 14f) {
            desiredScale = ((textureFrame - 7f) / 7f) * 0.2;
        } else if (textureFrame > 14f) {
            desiredScale = 0.2 + ((textureFrame - 14f) / 7f) * 0.15;
        }

        // Clamping keeps frames beyond 21 or odd values inside the 0 to 0.35 range.
        desiredScale = Math.max(0.0, Math.min(0.35, desiredScale));

        class_1657 player = (class_1657)(Object)this;
        class_1324 scaleAttr = player.method_5996(class_5134.field_47760);
        if (scaleAttr != null) {
            // The modifier is removed and re-added every tick so it follows the frame. Below 0.001
            // it stays removed, so a human carries no scale modifier.
            scaleAttr.method_6200(MUTANT_SCALE_ID);
            if (desiredScale > 0.001) {
                scaleAttr.method_26837(new class_1322(
                        MUTANT_SCALE_ID, desiredScale, class_1322.class_1323.field_6330));
            }
        }
    }

    /**
     * Keeps at most one modifier per id. It is present only when shouldApply is true and the value
     * is positive. An existing modifier whose comp_2449 equals value is left alone, a different
     * one is replaced, and a null attribute is ignored.
     */
    @Unique
    private void applyOrRemoveModifier(class_1324 attr, class_2960 id, double value, class_1322.class_1323 op, boolean shouldApply) {
        if (attr == null) return;
        class_1322 existing = attr.method_6199(id);
        if (shouldApply && value > 0) {
            if (existing != null) {
                if (existing.comp_2449() == value) return; // Already correct
                attr.method_6200(id);
            }
            attr.method_26837(new class_1322(id, value, op));
        } else {
            if (existing != null) attr.method_6200(id);
        }
    }

    /**
     * Recomputes every bonus from the mutated flag, the stage and the skills on each server tick.
     * A lost skill or a stage change therefore drops or adjusts the matching modifier by the next
     * tick.
     */
    @Unique
    private void updatePassiveAttributes() {
        class_1657 player = (class_1657)(Object)this;

        // === Usuwanie starych modyfikatorów mutant_armor / mutant_attack ===
        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        // Modifiers under the mutant_armor and mutant_attack ids are removed whenever present, and
        // nothing in this class adds them.
        if (armorAttr != null && armorAttr.method_6196(class_2960.method_60655("the-forms-evo", "mutant_armor"))) {
            armorAttr.method_6200(class_2960.method_60655("the-forms-evo", "mutant_armor"));
        }
        class_1324 attackAttr = player.method_5996(class_5134.field_23721);
        if (attackAttr != null && attackAttr.method_6196(class_2960.method_60655("the-forms-evo", "mutant_attack"))) {
            attackAttr.method_6200(class_2960.method_60655("the-forms-evo", "mutant_attack"));
        }

        boolean mutated = this.isMutated();
        int stage = this.getMutationStage();

        // 1. NATURAL ARMOR
        double naturalArmor = 0.0;
        if (mutated) {
            // Armor is 3 per stage, and any stage of 3 or more gets 9.
            if (stage == 1) naturalArmor = 3.0;
            else if (stage == 2) naturalArmor = 6.0;
            else if (stage >= 3) naturalArmor = 9.0;
        }
        applyOrRemoveModifier(player.method_5996(class_5134.field_23724),
                NATURAL_ARMOR_ID, naturalArmor, class_1322.class_1323.field_6328, naturalArmor > 0);

        // 2. SKILL ARMOR — spike_1 działa gdy mutacja aktywna
        double skillArmor = 0.0;
        if (this.hasSkill("spike_1")) {
            skillArmor += mutated ? 2.0 : 0.0;
        }
        // For example, spike_1 and spike_s2_2 while mutated give 3, and spike_4 and spike_s2_8
        // while human give 2.
        if (this.hasSkill("spike_4")) skillArmor += mutated ? 0.0 : 1.0;
        if (this.hasSkill("spike_s2_2") && mutated) skillArmor += 1.0;
        if (this.hasSkill("spike_s2_8") && !mutated) skillArmor += 1.0;   // zbroja gdy off
        applyOrRemoveModifier(player.method_5996(class_5134.field_23724),
                SKILL_ARMOR_ID, skillArmor, class_1322.class_1323.field_6328, skillArmor > 0);

        // 3. SKILL ATTACK
        double skillAttack = 0.0;
        if (this.hasSkill("spike_2") && mutated) skillAttack += 1.0;
        // The spike_4 attack bonus applies in both states, unlike its armor bonus, which applies
        // only while human.
        if (this.hasSkill("spike_4")) skillAttack += 1.0;
        // spike_s2_6 gives half its bonus while human.
        if (this.hasSkill("spike_s2_6")) skillAttack += mutated ? 1.0 : 0.5;
        applyOrRemoveModifier(player.method_5996(class_5134.field_23721),
                SKILL_ATTACK_ID, skillAttack, class_1322.class_1323.field_6328, skillAttack > 0);

        // 4. SKILL SPEED
        double skillSpeed = 0.0;
        // The speed and fall bonuses apply only while mutated at stage 2 or above, so stepping
        // back to stage 1 removes them next tick.
        if (this.hasSkill("spike_s2_1") && mutated && stage >= 2) skillSpeed += 0.02; // stage 2+
        applyOrRemoveModifier(player.method_5996(class_5134.field_23719),
                SKILL_SPEED_ID, skillSpeed, class_1322.class_1323.field_6328, skillSpeed > 0);

        // 5. SKILL FALL
        double fallBonus = 0.0;
        if (this.hasSkill("spike_s2_3") && mutated && stage >= 2) fallBonus += 3.0; // stage 2+
        applyOrRemoveModifier(player.method_5996(class_5134.field_49079),
                SKILL_FALL_ID, fallBonus, class_1322.class_1323.field_6328, fallBonus > 0);
    }

    /**
     * Draws a polyline of dust around the player. Each point is [lateral, Y, depth] and is turned
     * into world coordinates with the right vector (rx,rz) and the forward vector (fx,fz).
     * progress reveals that fraction of the segments: seven points make six segments, so progress
     * 0.5 gives visLen 3 and draws the first three segments in full.
     */
    @Unique
    private void spawnVeinPath(class_3218 world,
            double px, double py, double pz, double rx, double rz, double fx, double fz,
            double[][] path, double progress,
            class_2390 dust, int dotsPerSeg) {
        if (progress <= 0.001) return;
        int segs = path.length - 1; double visLen = progress * segs;
        // The loop stops at the first segment that is not yet visible, because visLen only grows
        // from the start of the path.
        for (int seg = 0; seg < segs && !(seg >= visLen); seg++) {
            double segVis = Math.min(1.0, visLen - seg);
            double x1 = px + rx*path[seg][0]   + fx*path[seg][2], y1 = py + path[seg][1],   z1 = pz + rz*path[seg][0]   + fz*path[seg][2];
            double x2 = px + rx*path[seg+1][0] + fx*path[seg+1][2], y2 = py + path[seg+1][1], z2 = pz + rz*path[seg+1][0] + fz*path[seg+1][2];
            // A partly visible segment gets proportionally fewer dots. segVis 0.4 with 6 dots per
            // segment gives ceil(2.4)=3 dots at t 1/12, 3/12 and 5/12, so the line grows outward
            // from the segment's first point.
            int dots = (int) Math.ceil(segVis * dotsPerSeg);
            for (int d = 0; d < dots; d++) {
                double t = (d+0.5)/dotsPerSeg;
                // One particle with near-zero spread is placed at each dot.
                world.method_14199(dust, x1+(x2-x1)*t, y1+(y2-y1)*t, z1+(z2-z1)*t, 1, 0.001, 0.001, 0.001, 0.0);
            }
        }
    }

    /**
     * Runs at the end of every player tick, and each part checks the side it needs. The last-state
     * fields are written before the frame step, so the order of the blocks matters.
     */
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        // The cooldown is lowered before anything reads it, so a 100-tick cooldown blocks
        // setMutated for 100 ticks.
        if (mutationCooldown > 0) mutationCooldown--;
        effectTicker++;
        class_1657 player = (class_1657)(Object)this;

        // The value is read before the decrement, so every comparison in this block uses the
        // pre-decrement value. Right after startStage2Initiation it is 235, and the second tick
        // sees 234.
        int s2Timer = this.getStage2InitTimer();
        boolean s2JustFinished = false;

        if (s2Timer > 0) {
            setStage2InitTimer(s2Timer - 1);

            // Applies a 235-tick effect once, on the tick that sees 234.
            if (s2Timer == 234) player.method_6092(new class_1293(class_1294.field_5909, 235, 4, false, false, false));

            // Particles and sounds in this block are produced only by the server instance.
            if (player.method_37908() instanceof class_3218 serverWorld) {
                // ── Punkt wstrzyknięcia (lewe ramię) ──────────────────
                class_243 fwd = player.method_5828(1.0f);
                // The right vector is the look direction crossed with world up and then
                // normalized. The paths below use only its horizontal parts.
                class_243 rgt = fwd.method_1036(new class_243(0,1,0)).method_1029();
                // Offsets of -0.38 to the side, 0.18 forward and 1.15 up match the first point of
                // both the torso and left-arm paths, so the veins start from the injection point.
                double injX = player.method_23317() + rgt.field_1352*(-0.38) + fwd.field_1352*0.18;
                double injY = player.method_23318() + 1.15;
                double injZ = player.method_23321() + rgt.field_1350*(-0.38) + fwd.field_1350*0.18;

                // Vein particles are drawn only on even timer values from 165 down.
                if (s2Timer % 2 == 0 && s2Timer <= 165) {
                    class_2390 veinDust =
                            new class_2390(new Vector3f(0.0f,0.85f,0.85f), 0.12f);
                    class_2390 veinBright =
                            new class_2390(new Vector3f(0.15f,1.0f,1.0f), 0.18f);

                    double px = player.method_23317(), py = player.method_23318(), pz = player.method_23321();
                    double rx = rgt.field_1352, rz = rgt.field_1350;   // wektor w prawo (lateral)
                    double fx = fwd.field_1352, fz = fwd.field_1350;   // wektor do przodu (depth)
                    // Konwencja: [lateral, Y, depth]  (dodatni depth = do przodu postaci)
                    // tors
                    double[][] torso = {{-0.38,1.15,0.18},{-0.32,1.19,0.20},{-0.26,1.24,0.22},
                                      {-0.18,1.30,0.22},{-0.10,1.27,0.22},{-0.02,1.22,0.22},{0.06,1.17,0.22}};
                    // LEWA ręka (lateral<0)
                    double[][] leftArm = {{-0.38,1.15,0.18},{-0.40,1.05,0.17},{-0.42,0.95,0.18},
                                       {-0.43,0.85,0.17},{-0.42,0.78,0.18}};
                    // szyja i głowa
                    double[][] head = {{0.06,1.17,0.22},{0.04,1.25,0.22},{0.02,1.33,0.22},
                                     {0.05,1.42,0.26},{0.03,1.50,0.28},{-0.01,1.58,0.30},{0.03,1.66,0.28}};
                    // PRAWA ręka
                    double[][] rightArm = {{0.06,1.17,0.22},{0.14,1.23,0.22},{0.26,1.28,0.20},
                                      {0.34,1.20,0.18},{0.38,1.10,0.18},{0.42,1.00,0.17},{0.44,0.90,0.18}};
                    // kręgosłup (w dół torsu)
                    double[][] spine = {{0.06,1.17,0.22},{0.04,1.08,0.22},{0.02,0.98,0.21},{0.04,0.90,0.20}};
                    // PRAWA noga
                    double[][] rightLeg  = {{0.04,0.90,0.20},{0.10,0.78,0.18},{0.14,0.65,0.18},{0.15,0.50,0.18},{0.14,0.35,0.18},{0.13,0.20,0.18},{0.12,0.05,0.17}};
                    // LEWA noga
                    double[][] leftLeg  = {{0.04,0.90,0.20},{-0.06,0.78,0.18},{-0.12,0.65,0.18},{-0.14,0.50,0.18},{-0.13,0.35,0.18},{-0.12,0.20,0.18},{-0.11,0.05,0.17}};
                    // ── Odgałęzienia: rosną po gałęziach głównych
                    // od torso[2]
                    double[][] sb1={{-0.26,1.24,0.22},{-0.30,1.30,0.24}};
                    // od torso[4]
                    double[][] sb2={{-0.10,1.27,0.22},{-0.14,1.34,0.24}};
                    // od torso[5]
                    double[][] sb3={{-0.02,1.22,0.22},{-0.06,1.18,0.24}};
                    // od head[3]
                    double[][] sb4={{0.05,1.42,0.26},{0.10,1.45,0.30}};
                    // od head[5]
                    double[][] sb5={{-0.01,1.58,0.30},{-0.06,1.60,0.32}};
                    // odgałęzienia prawej ręki
                    double[][] sb6={{0.34,1.20,0.18},{0.38,1.26,0.22}};   // od rightArm[3]
                    double[][] sb7={{0.38,1.10,0.18},{0.42,1.15,0.14}};   // od rightArm[4]
                    // odgałęzienia lewej ręki
                    double[][] sb8={{-0.42,0.95,0.18},{-0.45,0.99,0.22}};
                    double[][] sb9={{-0.40,1.05,0.17},{-0.44,1.09,0.13}};
                    // od spine[1]
                    double[][] sb10={{0.04,1.08,0.22},{0.10,1.05,0.24}};
                    // odgałęzienia nóg (od rightLeg[2] / leftLeg[2])
                    double[][] sb11={{0.14,0.65,0.18},{0.18,0.68,0.22}};  // prawa
                    double[][] sb12={{-0.12,0.65,0.18},{-0.16,0.68,0.22}}; // lewa
                    // od torso[3]
                    double[][] sb13={{-0.18,1.30,0.22},{-0.24,1.34,0.24}};
                    // od torso[6]
                    double[][] sb14={{0.06,1.17,0.22},{0.12,1.14,0.24}};
                    // odgałęzienia nóg (od rightLeg[3] / leftLeg[3])
                    double[][] sb15={{0.15,0.50,0.18},{0.20,0.53,0.22}};        // prawa
                    double[][] sb16={{-0.14,0.50,0.18},{-0.19,0.53,0.22}};      // lewa
                    double[][] sb17={{0.42,1.00,0.17},{0.46,0.96,0.21}};        // prawa dłoń
                    double[][] sb18={{-0.43,0.85,0.17},{-0.47,0.82,0.21}};      // lewa dłoń

                    // ── Postęp faz (liniowy) ─────────────
                    // Tors + lewe ramię: s2Timer 163→110  (Phase 1)
                    double phase1 = s2Timer > 163 ? 0 : Math.min(1.0, (163.0 - s2Timer)/53.0);
                    // Głowa + prawe ramię + kręgosłup: s2Timer 130→75  (Phase 2)
                    double phase2 = s2Timer > 130 ? 0 : Math.min(1.0, (130.0 - s2Timer)/55.0);
                    // Nogi: s2Timer 90→45  (Phase 3, NA KOŃCU)
                    double phase3 = s2Timer > 90 ? 0 : Math.min(1.0, (90.0 - s2Timer)/45.0);

                    // From 25 down the dots per segment drop to 4 and 2, and the dust turns
                    // smaller and darker.
                    boolean fading = s2Timer <= 25;
                    // W końcówce mniej i mniejszych cząsteczek
                    int mDots = fading ? 4 : 6;
                    int sDots = fading ? 2 : 4;
                    class_2390 aDust = fading
                            ? new class_2390(new Vector3f(0.0f,0.7f,0.7f), 0.08f)
                            : veinDust;
                    // W końcówce spawnuj tylko co 4 ticki
                    boolean skipFade = fading && s2Timer % 4 != 0;
                    // Combined with the even-tick gate, fading spawns only at 24, 20, 16, 12, 8
                    // and 4.
                    if (!skipFade) {
                    // Wstrzyknięcie na starcie i stały punkt w trakcie
                    if (s2Timer > 158)
                        serverWorld.method_14199(veinBright, injX, injY, injZ, 3, 0.02, 0.02, 0.02, 0.0);
                    // This steady point overlaps the start burst at 160 to 159 and stops once
                    // fading begins.
                    if (s2Timer <= 160 && s2Timer > 25)
                        serverWorld.method_14199(veinBright, injX, injY, injZ, 1, 0.005, 0.005, 0.005, 0.0);

                    // Phase 1: tors + lewe ramię
                    if (phase1 > 0) {
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, torso, phase1, aDust, mDots);
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, leftArm, phase1, aDust, mDots);
                        // Each branch starts at its own threshold and reaches full length 0.30
                        // progress later. For example, sb1 is complete once phase1≥0.6. sb14 is driven
                        // from both phase 1 and phase 2.
                        if (phase1 > 0.3) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb1, Math.min(1.0,(phase1-0.3)/0.30), aDust, sDots);
                        if (phase1 > 0.5) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb2, Math.min(1.0,(phase1-0.5)/0.30), aDust, sDots);
                        if (phase1 > 0.7) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb3, Math.min(1.0,(phase1-0.7)/0.30), aDust, sDots);
                        if (phase1 > 0.4) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb8, Math.min(1.0,(phase1-0.4)/0.30), aDust, sDots);
                        if (phase1 > 0.2) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb9, Math.min(1.0,(phase1-0.2)/0.30), aDust, sDots);
                        // Odgałęzienia torsu
                        if (phase1 > 0.6) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb13, Math.min(1.0,(phase1-0.6)/0.30), aDust, sDots);
                        // In phase 1, sb14 fills over a 0.20 window, so it is complete only when
                        // phase1 reaches 1.0.
                        if (phase1 > 0.8) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb14, Math.min(1.0,(phase1-0.8)/0.20), aDust, sDots);
                        if (phase1 > 0.3) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb18, Math.min(1.0,(phase1-0.3)/0.30), aDust, sDots);
                    }
                    // Phase 2: głowa + prawe ramię + kręgosłup — po torsie
                    if (phase2 > 0) {
                        // The main paths start with the phase, while the branches wait for their
                        // own thresholds.
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, head,  phase2, aDust, mDots);
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, rightArm, phase2, aDust, mDots);
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, spine, phase2, aDust, mDots);
                        if (phase2 > 0.4) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb4, Math.min(1.0, (phase2-0.4)/0.30), aDust, sDots);
                        if (phase2 > 0.7) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb5, Math.min(1.0,(phase2-0.7)/0.30), aDust, sDots);
                        if (phase2 > 0.3) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb6, Math.min(1.0,(phase2-0.3)/0.30), aDust, sDots);
                        if (phase2 > 0.5) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb7, Math.min(1.0,(phase2-0.5)/0.30), aDust, sDots);
                        if (phase2 > 0.2) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb10, Math.min(1.0,(phase2-0.2)/0.30), aDust, sDots);
                        // Once phase1 is past 0.8 and phase2 is past 0.35, sb14 is spawned from
                        // both phases in the same tick.
                        if (phase2 > 0.35) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb14, Math.min(1.0,(phase2-0.35)/0.30), aDust, sDots);
                        if (phase2 > 0.6) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb17, Math.min(1.0,(phase2-0.6)/0.30), aDust, sDots);
                    }
                    // Phase 3: nogi — na końcu
                    if (phase3 > 0) {
                        // The legs start at timer 90 and are full by 45.
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, rightLeg, phase3, aDust, mDots);
                        spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, leftLeg, phase3, aDust, mDots);
                        if (phase3 > 0.4) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb11, Math.min(1.0,(phase3-0.4)/0.30), aDust, sDots);
                        if (phase3 > 0.4) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb12, Math.min(1.0,(phase3-0.4)/0.30), aDust, sDots);
                        if (phase3 > 0.5) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb15, Math.min(1.0,(phase3-0.5)/0.30), aDust, sDots);
                        if (phase3 > 0.5) spawnVeinPath(serverWorld, px,py,pz, rx,rz,fx,fz, sb16, Math.min(1.0,(phase3-0.5)/0.30), aDust, sDots);
                    }

                    // Pulsowanie przed końcem S2
                    if (s2Timer <= 40 && s2Timer > 25) {
                        // The sine has a period of about 25 ticks, and only even values from 40
                        // down to 26 reach here. Particles appear when the pulse is above 0.7,
                        // which means the sine is above 0.4.
                        double pulse = 0.5 + 0.5 * Math.sin(s2Timer * 0.25);
                        if (pulse > 0.70) {
                            serverWorld.method_14199(veinBright,
                                    player.method_23317(), player.method_23318() + 1.1, player.method_23321(),
                                    2, 0.15, 0.30, 0.15, 0);
                        }
                    }
                    } // koniec !skipFade
                } // koniec if veinpath
                // Efekty i dźwięki w wybranych tickach cutscenki — niezależnie od vein-path
                if (s2Timer == 20)
                    serverWorld.method_14199(class_2398.field_38908, player.method_23317(), player.method_23318()+1, player.method_23321(), 1, 0,0,0,0);
                // These one-off effects sit outside the vein gate, so they fire even on skipped or
                // odd ticks.
                if (s2Timer == 185)
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14579, class_3419.field_15248, 1.0F, 0.5F);
                // Ticki liczone od długości cutscenki
                int track = 235;
                // With track 235 these fire at timer values 90, 40 and 20. The first one coincides
                // with the start of phase 3.
                if (s2Timer == track - 145) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14940, class_3419.field_15248, 0.8F, 0.7F);
                if (s2Timer == track - 195) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14792, class_3419.field_15248, 0.7F, 1.2F);
                if (s2Timer == track - 215) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14671, class_3419.field_15248, 1.0F, 1.5F);
            }

            // The timer has just reached zero. Stage 2 is applied, the frame snaps to 14, and the
            // last-state fields are set so the transition check below sees no change and plays no
            // stage2 animation.
            if (s2Timer - 1 == 0) { // Jeśli zegar spadł do zera -> Ewolucja
                this.setMutationStage(2);

                textureFrame = 14f; lastMutationStage = 2; lastMutationState = true; s2JustFinished = true;
                if (!player.method_37908().method_8608()) {
                    // The cast to class_3222 is made only when method_8608 is false.
                    ServerPlayNetworking.send((class_3222) player, new MutantSyncPayload(this.getMutantXp(), this.getMutantLevel(), this.getSkillPoints()));
                }
            }
        }

        // The whole skill list is sent once per raised flag, and the flag is cleared right after.
        if (!player.method_37908().method_8608() && this.needsSkillSync) {
            ServerPlayNetworking.send((class_3222) player, new SyncSkillsPayload(new ArrayList<>(unlockedSkills)));
            this.needsSkillSync = false;
        }

        boolean current = this.isMutated(); int stage = this.getMutationStage();
        int pTimer = getPurifyTimer();
        // Purify is counted before the transition check. When it ends, all mutation state is
        // wiped, and the check sees the wiped state.
        if (pTimer > 0) { setPurifyTimer(pTimer - 1); if (pTimer - 1 == 0) { forceResetMutation(); player.method_6012(); current = this.isMutated(); stage = this.getMutationStage(); } }

        int initTimer = getInitiationTimer();
        // A running initiation forces its animation every tick and skips transition detection.
        // Because the last-state fields are still updated below, the human-to-stage-1 change made
        // by startInitiation never triggers spike.stage1.
        if (initTimer > 0) { setInitiationTimer(initTimer - 1); currentAnimation = "spike.stage1_inicjation"; }
        else if (!s2JustFinished && (current != lastMutationState || stage != lastMutationStage)) {
            forceAnimReset = true;
            if (current && !lastMutationState) {
                // Transformacja z człowieka -> S1: zacznij od klatki 0
                currentAnimation = "spike.stage1"; if (textureFrame < 0) textureFrame = 0f;
            }
            else if (current && lastMutationState && stage == 2 && lastMutationStage == 1) {
                // Transformacja S1 -> S2: zacznij od klatki 7
                currentAnimation = "spike.stage2"; if (textureFrame < 7f) textureFrame = 7f;
            }
            else if (current && lastMutationState && stage == 3 && lastMutationStage == 2) {
                // Transformacja S2 -> S3: zacznij od klatki 14 i przejdź do 21
                currentAnimation = "spike.stage3"; if (textureFrame < 14f) textureFrame = 14f;
            }
            else if (current && lastMutationState && stage == 2 && lastMutationStage == 3) {
                // Powrót S3 -> S2: od klatki 21 do 14
                currentAnimation = "spike.stage3_back"; textureFrame = 21f;
            }
            else if (current && lastMutationState && stage == 1 && lastMutationStage == 2) {
                // Powrót S2 -> S1: od klatki 14 do 7
                currentAnimation = "spike.stage2_back"; textureFrame = 14f;
            }
            else if (!current && lastMutationState) {
                // Detransformacja do człowieka: od ostatniej klatki bieżącego stage'u w dół
                if (lastMutationStage == 3) {
                    // The stage just left decides both the animation and where the detransform
                    // starts, which affects the faster fallback speed in tickTextureFrame.
                    currentAnimation = "spike.stage3_fullback"; textureFrame = 21f; detransformStartFrame = 21f;
                } else if (lastMutationStage == 2) {
                    currentAnimation = "spike.stage2_fullback"; textureFrame = 14f; detransformStartFrame = 14f;
                } else {
                    currentAnimation = "spike.stage1_back"; textureFrame = 7f; detransformStartFrame = 7f;
                }
            }
        }
        // Always written, even during initiation, so the next tick compares against this tick's
        // state.
        lastMutationState = current; lastMutationStage = stage;

        // Stepping happens after the choice above, so a frame snapped this tick already moves one
        // step on the same tick.
        this.tickTextureFrame();

        float target = isMutated() ? (getMutationStage() == 3 ? 21f : (getMutationStage() == 2 ? 14f : 7f)) : -1f;
        // The animation name is cleared only once the frame has fully reached -1 and the player is
        // human.
        if (Math.abs(textureFrame - target) < 0.001f) {
            if (!isMutated()) currentAnimation = "empty";
        }

        // Runs on both sides, so each side applies the scale modifier from its own textureFrame.
        this.updateDynamicSize();

        if (!player.method_37908().method_8608()) {
            this.updatePassiveAttributes();
            // With spike_3, a mutated player below maximum method_6032 heals 1 every 100 ticks of
            // effectTicker.
            if (current && this.hasSkill("spike_3")) {
                if (player.method_6032() < player.method_6063() && effectTicker % 100 == 0) player.method_6025(1.0f);
            }
        }

        if (this.isChargingSpike) {
            // Each side counts charge ticks on its own instance, because charging state is not a
            // tracker entry.
            this.spikeChargeTicks++;
            if (player.method_37908() instanceof class_3218 spikeWorld) {
                // Hand position: in front of player, slightly right of center
                class_243 lookDir = player.method_5828(1.0f);
                class_243 right = lookDir.method_1036(new class_243(0, 1, 0)).method_1029();
                double handX = player.method_23317() + right.field_1352 * 0.35 + lookDir.field_1352 * 0.3;
                double handY = player.method_23318() + player.method_5751() - 0.1 + lookDir.field_1351 * 0.3;
                double handZ = player.method_23321() + right.field_1350 * 0.35 + lookDir.field_1350 * 0.3;
                // Grey and cyan particles at the hand
                class_2390 greyDust =
                        new class_2390(new Vector3f(0.35f, 0.35f, 0.38f), 0.25f);
                class_2390 cyanDust =
                        new class_2390(new Vector3f(0.0f, 0.6f, 0.65f), 0.15f);
                // One particle from 0 to 4 ticks, rising by one every 5 ticks up to four from 15
                // ticks on.
                int particleCount = Math.min(spikeChargeTicks / 5, 3) + 1;
                for (int p = 0; p < particleCount; p++) {
                    spikeWorld.method_14199(greyDust, handX, handY, handZ, 1, 0.05, 0.05, 0.05, 0.01);
                }
                if (spikeChargeTicks % 3 == 0) {
                    spikeWorld.method_14199(cyanDust, handX, handY, handZ, 1, 0.03, 0.03, 0.03, 0.005);
                }
                // Sound when fully charged
                if (spikeChargeTicks == 30) {
                    // Thirty ticks is the point where fireSpikeShot's power reaches its 1.5 cap.
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14627, class_3419.field_15248, 0.5F, 2.0F);
                }
            }
            if (player.method_37908().method_8608()) {
                // Only the client instance that is class_310.method_1551().field_1724 draws these,
                // and only when the perspective check passes.
                boolean isFirstPerson = class_310.method_1551().field_1690.method_31044().method_31034() && player == class_310.method_1551().field_1724;
                if (isFirstPerson && spikeChargeTicks < 30) {
                    class_243 eyePos = new class_243(player.method_23317(), player.method_23318() + player.method_5751(), player.method_23321());
                    class_243 fwd = player.method_5828(1.0f);
                    class_243 rgt = fwd.method_1036(new class_243(0, 1, 0)).method_1029();
                    class_243 upV = rgt.method_1036(fwd).method_1029();

                    // The arm point sits 0.5 forward, 0.65 to the right and 0.35 below the eyes
                    // along the view's own up axis.
                    class_243 armPos = eyePos.method_1019(fwd.method_1021(0.5)).method_1019(rgt.method_1021(0.65)).method_1019(upV.method_1021(-0.35));

                    // The particle column grows to 0.4 over 30 ticks. At 15 ticks h is 0.2, and
                    // the three particles sit at 0, about 0.067 and about 0.133 above the arm
                    // point.
                    float h = Math.min(spikeChargeTicks / 30f, 1.0f) * 0.4f;

                    for (int i = 0; i < 3; i++) {
                        double dy = (i / 3.0) * h;
                        player.method_37908().method_8406(new class_2390(new Vector3f(0.35f, 0.35f, 0.38f), 0.25f),
                            armPos.field_1352 + (Math.random()-0.5)*0.02, armPos.field_1351 + dy, armPos.field_1350 + (Math.random()-0.5)*0.02,
                            0, 0.005, 0);
                    }
                }
            }
        }

        if (!player.method_37908().method_8608()) {
            // Drain pauses during either cutscene and during the cooldown. A human regains 2 per
            // tick even during the cooldown, so refilling 2400 takes 1200 ticks.
            boolean isTransforming = getInitiationTimer() > 0 || getStage2InitTimer() > 0 || mutationCooldown > 0;

            if (current && !isTransforming) {
                int newStamina = getStamina() - getStaminaDrain();
                setStamina(newStamina);
                // Running out drops the flag directly, bypassing setMutated, and leaves the stage
                // as it was. On the next tick the transition check sees the flag drop and chooses
                // the back animation and frame from lastMutationStage, replacing these values.
                if (getStamina() <= 0) {
                    player.method_5841().method_12778(IS_MUTATED, false);
                    mutationCooldown = 120;
                    currentAnimation = "spike.stage1_back";
                    detransformStartFrame = textureFrame;
                }
            } else if (!current && getStamina() < getMaxStamina()) {
                // Regeneracja stamina w stanie ludzkim
                setStamina(getStamina() + 2);
            }
        }

        if (player.method_37908() instanceof class_3218 serverWorld && current) {
            this.passiveXpTimer++;
            // Grants one XP per 200 mutated server ticks. The counter is not reset while human, so
            // a partial count carries over.
            if (this.passiveXpTimer >= 200) { addMutantXp(1); this.passiveXpTimer = 0; }

            // Ambient particles while mutated
            if (effectTicker % 15 == 0 && !this.isChargingSpike) {
                // Stage 1 spawns at fixed back and right-arm points. Higher stages spawn one
                // particle spread around the torso, more widely at stage 3.
                class_243 forward = player.method_5828(1.0f);
                class_243 right = forward.method_1036(new class_243(0, 1, 0)).method_1029();

                if (stage == 1) {
                    double backX = player.method_23317() - forward.field_1352 * 0.35;
                    double backY = player.method_23318() + 1.3;
                    double backZ = player.method_23321() - forward.field_1350 * 0.35;
                    double rArmX = player.method_23317() + right.field_1352 * 0.45;
                    double rArmY = player.method_23318() + 0.9;
                    double rArmZ = player.method_23321() + right.field_1350 * 0.45;
                    serverWorld.method_14199(class_2398.field_11251, backX, backY, backZ, 1, 0.01, 0.02, 0.01, 0.001);
                    serverWorld.method_14199(class_2398.field_11251, rArmX, rArmY, rArmZ, 1, 0.01, 0.02, 0.01, 0.001);
                } else if (stage >= 2) {
                    double torsoX = player.method_23317();
                    double torsoY = player.method_23318() + 1.2;
                    double torsoZ = player.method_23321();
                    double area = stage == 3 ? 0.45 : 0.35;
                    serverWorld.method_14199(class_2398.field_11251, torsoX, torsoY, torsoZ, 1, area, area, area, 0.001);
                }
            }
        }
    }

    @Inject(method = "method_5874", at = @At("HEAD"))
    private void onKilledMob(class_3218 world, class_1309 other, CallbackInfoReturnable<Boolean> cir) {
        if (isMutated()) {
            // Only a mutated killer gains XP: half the victim's method_6063, truncated, and at
            // least 1. For example, 20 gives 10, and 1 gives 0, which is raised to 1.
            int gainedXp = (int) (other.method_6063() / 2.0F); this.addMutantXp(Math.max(1, gainedXp));
        }
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void onWriteNbt(class_2487 nbt, CallbackInfo ci) {
        // Mutated flag, stage, timers and stamina are not written to this compound.
        class_2487 mutantData = new class_2487();
        mutantData.method_10569("Xp", this.getMutantXp());
        mutantData.method_10569("Level", this.getMutantLevel());
        mutantData.method_10569("SkillPoints", this.getSkillPoints());
        mutantData.method_10582("Path", this.getMutationPath());
        class_2499 skillsList = new class_2499();
        for (String skill : this.unlockedSkills) skillsList.add(class_2519.method_23256(skill));
        mutantData.method_10566("UnlockedSkills", skillsList);
        mutantData.method_10569("MaxUnlockedStage", this.getMaxUnlockedStage());
        nbt.method_10566("EvbeVanMutantData", mutantData);
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void onReadNbt(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545("EvbeVanMutantData")) {
            class_2487 mutantData = nbt.method_10562("EvbeVanMutantData");
            this.setMutantXp(mutantData.method_10550("Xp"));
            // Raised to at least 1, because a stored 0 would make the level requirement 0 XP, so
            // every gain would level up.
            this.setMutantLevel(Math.max(1, mutantData.method_10550("Level")));
            this.setSkillPoints(mutantData.method_10550("SkillPoints"));
            if (mutantData.method_10545("Path")) this.setMutationPath(mutantData.method_10558("Path"));
            // The loaded list replaces the current skills instead of merging with them.
            this.unlockedSkills.clear();
            class_2499 skillsList = mutantData.method_10554("UnlockedSkills", 8);
            for (int i=0; i<skillsList.size(); i++) this.unlockedSkills.add(skillsList.method_10608(i));
            // Resends the loaded skills on the next server tick.
            this.needsSkillSync = true;
            // When the key is absent, the current tracker value is kept.
            if (mutantData.method_10545("MaxUnlockedStage")) this.setMaxUnlockedStage(mutantData.method_10550("MaxUnlockedStage"));
        }
    }
}
