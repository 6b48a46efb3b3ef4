/*
 * Checks that mutant data survives saving and loading, and that it reaches the client. A rejoin
 * must keep the path, level, xp, skill points, unlocked maximum and skills, but not the mutated
 * flag. Loading a hand-built save must clamp the level, replace the skill set and leave fields
 * with absent keys as they were. Server-side changes to skills and values must appear on the
 * client after one tick.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

import org.junit.jupiter.api.Test;

class SaveSyncTest extends GameFixture {
    @Test
    void mutantDataSurvivesARejoin() {
        command("theforms stage 2");
        command("theforms level 20");
        // Level 20 costs 2000 xp, so 2050 gives level 21 with 50 left over.
        mutant().addMutantXp(2050);
        mutant().unlockSkill("spike_1");
        server.rejoin();
        assertEquals("spike", mutant().getMutationPath());
        assertEquals(21, mutant().getMutantLevel());
        assertEquals(50, mutant().getMutantXp());
        assertEquals(1, mutant().getSkillPoints());
        assertEquals(2, mutant().getMaxUnlockedStage());
        assertEquals(Set.of("spike_1"), mutant().getUnlockedSkills());
        // The mutated flag is not restored by a rejoin, though the path and the unlocked maximum
        // are.
        assertFalse(mutant().isMutated());
        // The skills reach the client one tick after the rejoin.
        tick(1);
        assertEquals(Set.of("spike_1"), clientMutant().getUnlockedSkills());
    }

    @Test
    void loadingClampsTheLevelReplacesTheSkillsAndSkipsAbsentKeys() {
        class_2499 skills = new class_2499();
        skills.add(class_2519.method_23256("spike_6"));
        class_2487 data = new class_2487();
        data.method_10569("Level", 0);
        data.method_10566("UnlockedSkills", skills);
        class_2487 nbt = new class_2487();
        nbt.method_10566("EvbeVanMutantData", data);

        command("theforms stage 2");
        mutant().unlockSkill("spike_1");
        // Loading clamps level 0 up to 1 and replaces the existing spike_1 rather than adding to
        // it. Path and unlocked maximum, whose keys are absent, keep their current values.
        server.player.method_5749(nbt);
        assertEquals(1, mutant().getMutantLevel());
        assertEquals(Set.of("spike_6"), mutant().getUnlockedSkills());
        assertEquals("spike", mutant().getMutationPath());
        assertEquals(2, mutant().getMaxUnlockedStage());
    }

    @Test
    void skillsAndMutantValuesAreSyncedToTheClient() {
        mutant().unlockSkill("spike_5");
        command("theforms stage 3");
        mutant().addMutantXp(40);
        tick(1);
        assertTrue(clientMutant().hasSkill("spike_5"));
        assertEquals(3, clientMutant().getMutationStage());
        assertEquals(40, clientMutant().getMutantXp());
        assertEquals("spike", clientMutant().getMutationPath());
        // Clearing the skills on the server also empties the client's set after one tick.
        mutant().clearSkills();
        tick(1);
        assertTrue(clientMutant().getUnlockedSkills().isEmpty());
    }
}
