/*
 * Contract for per-player mutation state that the items and armor in these files read and change
 * through a cast of the player: mutated flag, current stage and highest unlocked stage, animation
 * name and texture frame, and timers started by the chalice, serum and pulse energy. It also
 * carries a progression layer of path, XP, level, skill points, unlocked skills and stamina.
 */
package evbevan.entity;

import java.util.Set;

import net.minecraft.class_1799;

public interface IMutantPlayer {
    boolean isMutated();
    void setMutated(boolean mutated);
    void forceResetMutation();

    float getTextureFrame();
    void tickTextureFrame();
    void resetTextureFrame();

    void startInitiation();
    void startPurify();

    int getInitiationTimer();
    int getSpikeChargeTicks();
    int getStage2InitTimer();
    void startStage2Initiation();
    float getDetransformStartFrame();

    class_1799 getMutantArmorStack();
    int getMutationCooldown();
    boolean isChargingSpike();

    int getMutationStage();
    void setMutationStage(int stage);
    int getMaxUnlockedStage();
    void setMaxUnlockedStage(int stage);

    void setChargingSpike(boolean charging);

    String getCurrentAnimation();
    boolean consumesAnimReset();

    void triggerSkillSync();

    // RPG System Methods
    void clearSkills();
    /**
     * The serum and chalice both treat the exact string "none" as a player with no mutation, so
     * renaming that value breaks both gates.
     */
    String getMutationPath();
    void setMutationPath(String path);
    int getMutantXp();
    void addMutantXp(int amount);
    int getMutantLevel();
    void setMutantLevel(int level);
    int getSkillPoints();
    void spendSkillPoint();
    boolean hasSkill(String skillId);
    void unlockSkill(String skillId);
    Set<String> getUnlockedSkills();
    int getStamina();
    void setStamina(int stamina);
    int getMaxStamina();
}
