/*
 * Checks how the mutant moves between stages, through the F and C keys and through direct
 * setMutated calls. Every change is gated by a cooldown, and the tests count ticks to show its
 * values: 100 after a climb and 120 after a full revert. They also show that sneaking, a stage cap
 * or a running initiation changes what a request does.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TransformTest extends GameFixture {
    @Test
    void theTransformKeysStepThroughTheUnlockedStages() {
        // Before any stage is set, F does nothing.
        client.pressKey('F');
        tick(1);
        assertFalse(mutant().isMutated());

        command("theforms stage 1");
        command("theforms unlock 2");
        // Each later step waits 100 ticks, the cooldown a climb sets, so no earlier change still
        // blocks the key.
        tick(100);
        client.pressKey('F');
        tick(1);
        // F climbs one stage, from 1 to the unlocked 2, and starts a 100-tick cooldown.
        assertEquals(2, mutant().getMutationStage());
        assertEquals(100, mutant().getMutationCooldown());
        tick(100);
        client.pressKey('C');
        tick(1);
        // C steps down one stage and the mutant stays mutated; a second C at stage 1 reverts
        // fully.
        assertEquals(1, mutant().getMutationStage());
        assertTrue(mutant().isMutated());
        tick(100);
        client.pressKey('C');
        tick(1);
        assertFalse(mutant().isMutated());
        // A full revert sets a longer cooldown of 120 ticks.
        assertEquals(120, mutant().getMutationCooldown());
    }

    @Test
    void setMutatedClimbsOneStageUpToTheMaximumAndWaitsOutItsCooldown() {
        // With no stage above 1 unlocked, the first call reaches stage 1.
        mutant().setMutated(true);
        assertEquals(1, mutant().getMutationStage());
        mutant().setMaxUnlockedStage(3);
        // The cap is now 3, but this call comes in the same tick as the last climb, so the
        // cooldown holds the stage at 1.
        mutant().setMutated(true);
        assertEquals(1, mutant().getMutationStage());
        tick(100);
        mutant().setMutated(true);
        assertEquals(2, mutant().getMutationStage());
        tick(100);
        mutant().setMutated(true);
        assertEquals(3, mutant().getMutationStage());
        tick(100);
        mutant().setMutated(true);
        // At the cap of 3, a further call leaves the stage unchanged.
        assertEquals(3, mutant().getMutationStage());

        // With the cap lowered to 2 and stage 2 set directly, a climb request stays at 2.
        mutant().setMaxUnlockedStage(2);
        command("theforms stage 2");
        tick(100);
        mutant().setMutated(true);
        assertEquals(2, mutant().getMutationStage());
    }

    @Test
    void sneakingRevertsFullyFromAnyStage() {
        command("theforms stage 3");
        tick(100);
        // With sneaking, setMutated(false) at stage 3 reverts all the way and sets the 120-tick
        // full-revert cooldown.
        server.player.sneaking = true;
        mutant().setMutated(false);
        assertFalse(mutant().isMutated());
        assertEquals(120, mutant().getMutationCooldown());
        tick(5);
        // Five ticks later, the stage 3 full-revert animation is playing.
        assertEquals("spike.stage3_fullback", mutant().getCurrentAnimation());
    }

    @Test
    void requestsAreIgnoredWhileAnInitiationRuns() {
        mutant().startInitiation();
        // During an initiation the revert request is ignored, and the mutant stays mutated.
        mutant().setMutated(false);
        assertTrue(mutant().isMutated());
        tick(200);
        // 200 ticks later, the initiation no longer blocks the request.
        mutant().setMutated(false);
        assertFalse(mutant().isMutated());

        // These 120 ticks cover the full-revert cooldown before the next climb.
        tick(120);
        mutant().setMutated(true);
        mutant().startStage2Initiation();
        // 100 ticks is enough for a climb's cooldown, as shown above, so the ignored revert here
        // comes from the stage 2 initiation still running.
        tick(100);
        mutant().setMutated(false);
        assertTrue(mutant().isMutated());
    }
}
