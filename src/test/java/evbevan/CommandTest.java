/*
 * Runs the theforms command on the server and checks each subcommand's chat reply and its effect
 * on the player's mutant data. The first test walks one player through set, stage, unlock, level
 * and clear in a fixed order, so each step starts from the state the previous one left. The second
 * checks that out-of-range numbers, an unknown player, incomplete input and too low a permission
 * level are refused, and that the refusals leave the data untouched. It also checks that the path
 * argument offers exactly two suggestions.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest extends GameFixture {
    @Test
    void theSubcommandsChangeThePlayerAndReport() {
        command("theforms check");
        // A fresh player reports path none, the human state and an unlocked maximum of 0.
        assertTrue(said("§7Ścieżka: §enone §7| Stan: §eCzłowiek §7| Max Odblokowany: §e0"));

        command("theforms set spike");
        assertTrue(said("Mutation path set to: §espike"));
        assertTrue(mutant().isMutated());

        command("theforms stage 3");
        assertTrue(said("Set to Stage §e3§a and unlocked."));
        assertEquals(3, mutant().getMutationStage());
        assertEquals(3, mutant().getMaxUnlockedStage());

        // Unlock sets the maximum rather than raising it: it drops from 3 to 1 here, while the
        // current stage stays 3.
        command("theforms unlock 1");
        assertTrue(said("Unlocked up to Stage §e1§a without transforming."));
        assertEquals(1, mutant().getMaxUnlockedStage());
        assertEquals(3, mutant().getMutationStage());

        // Naming the player targets them instead of the sender, and the unlocked maximum follows
        // the new stage of 2.
        command("theforms stage 2 Player");
        assertTrue(said("§aPlayer set to Stage §e2"));
        assertEquals(2, mutant().getMaxUnlockedStage());

        command("theforms level 20");
        assertTrue(said("Your mutation level set to: §e20"));
        command("theforms level 7 Player");
        assertTrue(said("Player's mutation level set to: §e7"));
        assertEquals(7, mutant().getMutantLevel());

        command("theforms check");
        assertTrue(said("Ścieżka: §espike §7| Stan: §eStage 2 §7| Max Odblokowany: §e2"));

        // Clear resets the path, the mutated flag and the unlocked maximum, but it keeps the level
        // of 7 set above.
        command("theforms clear");
        assertTrue(said("Cleared all mutations from your body."));
        assertEquals("none", mutant().getMutationPath());
        assertFalse(mutant().isMutated());
        assertEquals(0, mutant().getMaxUnlockedStage());
        assertEquals(7, mutant().getMutantLevel());
    }

    @Test
    void badArgumentsAndMissingPermissionAreRefused() {
        command("theforms stage 0");
        assertTrue(said("Integer must not be less than 1, found 0"));
        command("theforms unlock 9");
        assertTrue(said("Integer must not be more than 3, found 9"));
        // Level 0 is refused as well; the level assertion below shows it was not applied.
        command("theforms level 0");
        command("theforms stage 2 Nobody");
        assertTrue(said("No player was found"));
        command("theforms stage");
        assertTrue(said("Unknown or incomplete command"));
        // None of the refused commands changed anything, so the level and the unlocked maximum
        // still hold their defaults of 1 and 0.
        assertEquals(1, mutant().getMutantLevel());
        assertEquals(0, mutant().getMaxUnlockedStage());

        // Tab completion on the path argument offers exactly these two paths, in this order.
        assertEquals(List.of("none", "spike"), server.complete("theforms set "));

        // The second argument is the permission level. At 0 the command returns 0 and does
        // nothing; at 2 it returns 1 and takes effect.
        assertEquals(0, server.runCommand("theforms stage 3", 0));
        assertFalse(mutant().isMutated());
        assertEquals(1, server.runCommand("theforms stage 3", 2));
        assertTrue(mutant().isMutated());
    }
}
