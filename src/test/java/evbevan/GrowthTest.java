/*
 * Checks how a mutated player changes over time. It covers stamina drain by stage, the forced
 * revert at zero and regeneration in human form. It also covers the growth of the texture frame,
 * healing, particles and one attribute, natural armor per stage, skill bonuses in and out of form,
 * and stamina skills. Finally it checks how kills and direct grants turn into mutant xp and
 * levels. Each test sets a stage by command, advances the shared client with tick and reads
 * results through the server player.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

import org.junit.jupiter.api.Test;

class GrowthTest extends GameFixture {
    private double attr(class_6880<class_1320> attribute) { return server.player.method_5996(attribute).method_6194(); }

    /**
     * Measures one tick's stamina loss; a negative result means stamina went up.
     */
    private int drainPerTick() { int s = mutant().getStamina(); tick(1); return s - mutant().getStamina(); }

    @Test
    void staminaDrainsByStageForcesTheRevertAtZeroAndRegeneratesInHumanForm() {
        command("theforms stage 1");
        // Drain is measured only after 100 ticks in the form: 1 per tick at stage 1 and 2 at stage
        // 2.
        tick(100);
        assertEquals(1, drainPerTick());
        command("theforms stage 2");
        assertEquals(2, drainPerTick());
        // From 3 stamina at 2 per tick, the second tick reaches zero. That forces the revert with
        // a 120-tick cooldown and the stage 1 back animation.
        mutant().setStamina(3);
        tick(2);
        assertFalse(mutant().isMutated());
        assertEquals(120, mutant().getMutationCooldown());
        assertEquals("spike.stage1_back", mutant().getCurrentAnimation());
        tick(1);
        // In human form stamina regenerates 2 per tick, so one tick after reaching 0 it reads 2.
        assertEquals(2, mutant().getStamina());
        assertEquals(-2, drainPerTick());
        // Setting stamina above the maximum clamps it to 2400.
        mutant().setStamina(5000);
        assertEquals(2400, mutant().getStamina());
    }

    @Test
    void theMutatedTickGrowsTheFrameScaleXpAndParticles() {
        command("theforms stage 1");
        // spike_3 is unlocked and health is lowered to 10. After 200 ticks at stage 1, one xp has
        // been gained, the frame has stopped at 7, health is at least 11 and at least 26 smoke
        // particles have appeared.
        mutant().unlockSkill("spike_3");
        server.player.setHealth(10);
        tick(200);
        assertEquals(1, mutant().getMutantXp());
        assertEquals(7f, mutant().getTextureFrame());
        assertTrue(server.player.method_6032() >= 11);
        assertTrue(server.world.particles.get("minecraft:smoke") >= 26);
        // The attribute named in the test reads 1.0 at stage 1, and about 1.1 after 31 ticks at
        // stage 2.
        assertEquals(1.0, attr(class_5134.field_47760));
        command("theforms stage 2");
        tick(31);
        // After 31 ticks in stage 2 the frame is about 10.5, part of the way from stage 1's final
        // 7 toward stage 2's 14.
        assertEquals(10.5f, mutant().getTextureFrame(), 0.1f);
        assertEquals(1.1, attr(class_5134.field_47760), 0.01);
    }

    @Test
    void naturalArmorFollowsTheStageAndGoesWithTheMutation() {
        command("theforms stage 1");
        tick(1);
        // Natural armor is 3 per stage, so 3, 6 and 9 for stages 1 to 3.
        assertEquals(3.0, attr(class_5134.field_23724));
        command("theforms stage 2");
        tick(1);
        assertEquals(6.0, attr(class_5134.field_23724));
        command("theforms stage 3");
        tick(1);
        assertEquals(9.0, attr(class_5134.field_23724));
        tick(100);
        // Even with the player sneaking, clearing the path ends the mutation, and the armor falls
        // to 0.
        server.player.sneaking = true;
        command("theforms set none");
        tick(1);
        assertFalse(mutant().isMutated());
        assertEquals(0.0, attr(class_5134.field_23724));
    }

    @Test
    void skillModifiersDependOnTheFormAndStage() {
        // All six skills are unlocked before any mutation, so the first checks show only what
        // applies in human form.
        for (String skill : new String[] {"spike_1", "spike_2", "spike_4", "spike_s2_1", "spike_s2_3", "spike_s2_6"}) mutant().unlockSkill(skill);
        tick(1);
        assertEquals(1.0, attr(class_5134.field_23724));
        assertEquals(1.0 + 1.0 + 0.5, attr(class_5134.field_23721));
        assertEquals(0.1, attr(class_5134.field_23719));

        // At stage 1 a skill adds 2 armor on top of the stage's 3. The second attribute moves from
        // 2.5 to 4, and the fourth attribute appears at 3.
        command("theforms stage 1");
        tick(1);
        assertEquals(3.0 + 2.0, attr(class_5134.field_23724));
        assertEquals(1.0 + 3.0, attr(class_5134.field_23721));
        assertEquals(0.1, attr(class_5134.field_23719));
        assertEquals(3.0, attr(class_5134.field_49079));

        // At stage 2 the third attribute rises from 0.1 to 0.12, and the fourth doubles to 6.
        command("theforms stage 2");
        tick(1);
        assertEquals(0.12, attr(class_5134.field_23719), 1e-9);
        assertEquals(6.0, attr(class_5134.field_49079));
    }

    @Test
    void staminaSkillsRaiseTheMaximumAndCutTheStage1And2DrainButNotStage3() {
        // Each stamina skill raises the maximum: 2400 becomes 3000, then 3750.
        mutant().unlockSkill("spike_endurance");
        assertEquals(3000, mutant().getMaxStamina());
        mutant().unlockSkill("spike_s2_7");
        assertEquals(3750, mutant().getMaxStamina());

        // With spike_4 and spike_s2_5, stage 1 loses 14 over 25 ticks instead of 25, and stage 2
        // loses 14 over 10 ticks instead of 20. Stage 3 still drains its full 3 per tick.
        mutant().unlockSkill("spike_4");
        mutant().unlockSkill("spike_s2_5");
        command("theforms stage 1");
        tick(100);
        int stamina = mutant().getStamina();
        tick(25);
        assertEquals(14, stamina - mutant().getStamina());
        command("theforms stage 2");
        stamina = mutant().getStamina();
        tick(10);
        assertEquals(14, stamina - mutant().getStamina());
        command("theforms stage 3");
        assertEquals(3, drainPerTick());
    }

    @Test
    void killsGiveHalfTheVictimsHealthAsXpOnlyWhileMutated() {
        // A kill in human form gives no xp.
        class_1309 mob = server.spawnMob(20, 2);
        mob.method_5643(server.player.method_48923().method_48802(server.player), 20);
        assertEquals(0, mutant().getMutantXp());

        // Mutated, a kill gives half the victim's health: 20 health gives 10 xp.
        command("theforms stage 1");
        mob = server.spawnMob(20, 2);
        mob.method_5643(server.player.method_48923().method_48802(server.player), 20);
        assertEquals(10, mutant().getMutantXp());
        // A 1-health victim still gives 1 xp; the xp follows the victim's health, not the 5 damage
        // dealt.
        mob = server.spawnMob(1, 2);
        mob.method_5643(server.player.method_48923().method_48802(server.player), 5);
        assertEquals(11, mutant().getMutantXp());
    }

    @Test
    void xpGainsAtMostOneLevelPerCallAndKeepsTheSurplus() {
        // Only one level is gained per call. 250 xp at level 1 reaches level 2 and keeps 150, so
        // level 1 costs 100, and each level grants one skill point.
        mutant().addMutantXp(250);
        assertEquals(2, mutant().getMutantLevel());
        assertEquals(150, mutant().getMutantXp());
        assertEquals(1, mutant().getSkillPoints());
        // Level 2 costs 200 (150 + 49 + 1), which fits a cost of 100 times the current level; the
        // surplus left is 0.
        mutant().addMutantXp(49);
        assertEquals(2, mutant().getMutantLevel());
        mutant().addMutantXp(1);
        assertEquals(3, mutant().getMutantLevel());
        assertEquals(0, mutant().getMutantXp());
        assertEquals(2, mutant().getSkillPoints());
    }
}
