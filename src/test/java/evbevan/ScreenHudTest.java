/*
 * Drives the skill tree screen and the HUD with simulated key presses, clicks, drags and scrolls.
 * It checks the drawn text, each entry tagged with its colour, and which skills get unlocked. A
 * node unlocks only after a 30-tick held click, and only when the player's stage allows it. The
 * tests also cover the reset button, clamped pan and zoom, and the hidden stage 2 tree. They
 * finish with the HUD badge, the xp line, the stamina bar's colour thresholds and the ability
 * slots that Z switches.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evbevan.client.gui.SkillTreeScreen;
import evbevan.item.ModItems;

import org.junit.jupiter.api.Test;

class ScreenHudTest extends GameFixture {
    /**
     * Renders one frame, then looks for an exact entry made of the text followed by its hex
     * colour.
     */
    private boolean drawn(String text) { client.renderFrame(); return client.drawnText.contains(text); }

    /**
     * Presses at a point, keeps the button down for the given ticks, then releases at the same
     * point.
     */
    private void hold(double x, double y, int ticks) { client.click(x, y); tick(ticks); client.unclick(x, y); }

    @Test
    void theSkillTreeOpensDrawsAndUnlocksAfterAThirtyTickHold() {
        command("theforms set spike");
        client.pressKey('K');
        tick(1);
        assertTrue(client.field_1755 instanceof SkillTreeScreen);
        assertTrue(drawn("RESET SKILLS #ffffffff"));
        assertTrue(drawn("--- STAGE 2 LOCKED --- #ffff5555"));
        assertFalse(drawn("Swift Mutation #66888888"));
        // With a path set but no stage unlocked, a full hold on this node does nothing.
        hold(320, 480, 30);
        assertFalse(mutant().hasSkill("spike_1"));

        // After stage 1 is unlocked, the node at this point still refuses while spike_1 is not
        // owned.
        command("theforms unlock 1");
        hold(210, 390, 30);
        assertFalse(mutant().hasSkill("spike_2"));
        // The unlock fires on the 30th held tick, not the 29th, and before the button is released.
        client.click(320, 480);
        tick(29);
        assertFalse(mutant().hasSkill("spike_1"));
        tick(1);
        assertTrue(mutant().hasSkill("spike_1"));
        client.unclick(320, 480);

        // A 20-tick hold followed by 20 idle ticks does not unlock, so the time held does not
        // carry past release.
        hold(210, 390, 20);
        tick(20);
        assertFalse(mutant().hasSkill("spike_2"));

        // The click at this point empties every skill at once.
        client.click(580, 340);
        tick(1);
        assertTrue(mutant().getUnlockedSkills().isEmpty());
    }

    @Test
    void afterTheChaliceAloneAStage1NodeUnlocks() {
        // After the chalice alone, a scroll of -5 moves the first node to y 355, and a hold
        // unlocks it.
        server.use(ModItems.SPIKE_CHALICE);
        tick(240);
        client.pressKey('K');
        tick(1);
        client.scroll(-5);
        hold(320, 355, 30);
        assertTrue(mutant().hasSkill("spike_1"));
    }

    @Test
    void panAndScrollAreClampedAndHoveringShowsTheTooltip() {
        command("theforms stage 1");
        client.pressKey('K');
        tick(1);
        // A scroll of -100 is clamped, which leaves the first node at y -20.
        client.scroll(-100);
        hold(320, -20, 30);
        assertTrue(mutant().hasSkill("spike_1"));

        // A drag to x -1000 is clamped too, which places spike_endurance at x 40.
        client.click(20, 100);
        client.drag(-1000, 100);
        client.unclick(-1000, 100);
        hold(40, -20, 30);
        assertTrue(mutant().hasSkill("spike_endurance"));

        // Hovering at this point shows the description of the node under the cursor.
        client.mouseX = -290;
        client.mouseY = -110;
        assertTrue(drawn("Enhances melee attacks. #ffffffff"));
    }

    @Test
    void theStage2TreeIsRevealedOnlyWithEveryStage1SkillAtStage2() {
        command("theforms stage 1");
        for (String s : new String[] {"spike_1", "spike_2", "spike_3", "spike_4", "spike_5", "spike_6", "spike_endurance"}) mutant().unlockSkill(s);
        tick(1);
        client.pressKey('K');
        tick(1);
        // With all seven stage 1 skills owned, the button that reveals the stage 2 tree appears
        // only once the player is at stage 2.
        assertFalse(drawn("Unlock Stage 2 Tree #ffe0b0ff"));
        command("theforms stage 2");
        assertTrue(drawn("Unlock Stage 2 Tree #ffe0b0ff"));

        // Clicking it reveals the stage 2 nodes dimmed.
        client.click(320, 188);
        assertTrue(drawn("Swift Mutation #66888888"));
        hold(320, 100, 30);
        assertFalse(mutant().hasSkill("spike_s2_1"));
        // A hold in the first 30 ticks after the reveal is ignored. After 30 more ticks the node
        // brightens, the locked banner is gone and a hold unlocks it.
        tick(30);
        assertTrue(drawn("Swift Mutation #aacccccc"));
        assertFalse(client.drawnText.contains("--- STAGE 2 LOCKED --- #ffff5555"));
        hold(320, 100, 30);
        assertTrue(mutant().hasSkill("spike_s2_1"));

        client.click(580, 340);
        tick(1);
    }

    @Test
    void theHudShowsTheStageBadgeLevelXpAndStaminaBar() {
        // In human form the badge shows H, and the bar is hidden at full stamina. 2000 of 2400 is
        // drawn as 166 of 200, since 2000 / 12 is floored to 166.
        assertTrue(drawn("H #ff888888"));
        assertFalse(drawn("Stamina: 200/200 #66aaaaaa"));
        mutant().setStamina(2000);
        server.syncTrackedData();
        assertTrue(drawn("Stamina: 166/200 #66aaaaaa"));

        command("theforms stage 3");
        command("theforms level 15");
        mutant().setStamina(2400);
        server.syncTrackedData();
        // At stage 3, full stamina draws green, and the xp line shows 1500 needed at level 15.
        assertTrue(drawn("S3 #ffff4500"));
        assertTrue(drawn("Mutation Level: 15 #ffffffff"));
        assertTrue(drawn("0 / 1500 #ffffffff"));
        assertTrue(drawn("Stamina: 200/200 #ff00cc44"));
        command("theforms stage 1");
        assertTrue(drawn("S1 #ff8a2be2"));
    }

    @Test
    void theStaminaBarTurnsYellowAtHalfAndRedAtAQuarter() {
        command("theforms stage 2");
        assertTrue(drawn("S2 #ffa020f0"));
        // 1201 is green and 1200 (half of 2400) is yellow; 601 is yellow and 600 (a quarter) is
        // red. The display floors 1201 and 1200 both to 100, and 601 and 600 both to 50.
        int[] stamina = {1201, 1200, 601, 600};
        String[] label = {"Stamina: 100/200 #ff00cc44", "Stamina: 100/200 #ffcccc00", "Stamina: 50/200 #ffcccc00", "Stamina: 50/200 #ffcc3333"};
        for (int i = 0; i < stamina.length; i++) {
            mutant().setStamina(stamina[i]);
            server.syncTrackedData();
            assertTrue(drawn(label[i]), label[i]);
        }
    }

    @Test
    void theAbilityHudLightsOwnedSlotsAndZSwitchesThePlaylist() {
        // The Z label is hidden in human form, and at stage 1 the R slot is grey until spike_5
        // lights it white.
        assertFalse(drawn("[Z] I #ff8a8aff"));
        command("theforms stage 1");
        assertTrue(drawn("[R] #ff666666"));
        mutant().unlockSkill("spike_5");
        tick(1);
        assertTrue(drawn("[Z] I #ff8a8aff"));
        assertTrue(drawn("[R] #ffffffff"));
        // Z switches to playlist II, where R is grey again; the second press is made with no
        // further check.
        client.pressKey('Z');
        tick(1);
        assertTrue(drawn("[Z] II #ffff8a8a"));
        assertTrue(drawn("[R] #ff666666"));
        client.pressKey('Z');
        tick(1);
    }
}
