/*
 * Uses each consumable on the server player and follows its timed effects tick by tick. The
 * chalice takes 32 ticks to drink and then starts a stage 1 initiation with its cutscene; the
 * tests also cover its refusal, creative use and block placement when sneaking. Pulse energy
 * unlocks stage 2 at once and completes the stage change after a 235-tick initiation; its refusals
 * are checked too. The purifying serum clears the whole mutation after a long delay and is refused
 * when no path is set.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evbevan.block.SpikeChaliceBlock;
import evbevan.client.CutsceneManager;
import evbevan.item.ModItems;

import net.minecraft.class_1294;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ItemsTest extends GameFixture {
    @Test
    void drinkingTheChaliceStartsInitiationAndTheStage1Cutscene() {
        server.use(ModItems.SPIKE_CHALICE);
        // The path is still none after 31 ticks and is set on the 32nd, so drinking completes on
        // the 32nd tick.
        tick(31);
        assertEquals("none", mutant().getMutationPath());
        tick(1);
        assertEquals("spike", mutant().getMutationPath());
        assertTrue(mutant().isMutated());
        assertEquals(1, mutant().getMutationStage());
        // The initiation counter reads 199 here and reaches 0 after 199 more ticks. The cutscene
        // outlives it by exactly one tick.
        assertEquals(199, mutant().getInitiationTimer());
        assertEquals(1, mutant().getMaxUnlockedStage());
        assertTrue(server.player.effects.containsKey(class_1294.field_5919));
        assertTrue(server.player.effects.containsKey(class_1294.field_38092));
        assertTrue(said("You feel an alien substance"));
        // Outside creative, the single chalice is used up.
        assertTrue(server.player.mainHand.method_7960());
        assertTrue(CutsceneManager.isActive());
        tick(199);
        assertTrue(CutsceneManager.isActive());
        assertEquals(0, mutant().getInitiationTimer());
        tick(1);
        assertFalse(CutsceneManager.isActive());
        assertTrue(mutant().isMutated());
    }

    @Test
    void theChaliceIsRefusedWhenAPathExistsAndKeptInCreative() {
        command("theforms set spike");
        server.use(ModItems.SPIKE_CHALICE);
        tick(40);
        assertTrue(said("Your body already hosts another mutation"));
        // When the chalice is refused, no initiation starts.
        assertEquals(0, mutant().getInitiationTimer());

        command("theforms clear");
        // In creative the drink still starts the initiation, but the stack keeps its one item.
        server.player.creative = true;
        server.use(ModItems.SPIKE_CHALICE);
        tick(32);
        assertEquals(199, mutant().getInitiationTimer());
        assertEquals(1, server.player.mainHand.method_7947());
    }

    @Test
    void sneakUsePlacesTheBlockInsteadOfDrinking() {
        // Sneaking is set on both the server and the client player, so using the item places the
        // block and nothing is drunk.
        server.player.sneaking = server.clientPlayer.sneaking = true;
        server.use(ModItems.SPIKE_CHALICE);
        server.place();
        tick(40);
        assertEquals("none", mutant().getMutationPath());
        assertTrue(server.world.blocks.values().stream().anyMatch(b -> b instanceof SpikeChaliceBlock));
    }

    @Test
    void pulseEnergyUnlocksStage2ThroughA235TickInitiation() {
        command("theforms set spike");
        command("theforms level 15");
        server.use(ModItems.PULSE_ENERGY);
        // Unlike the chalice, pulse energy acts before any tick: the maximum becomes 2, the timer
        // is 235, the item is used up and a cutscene starts.
        assertEquals(2, mutant().getMaxUnlockedStage());
        assertEquals(235, mutant().getStage2InitTimer());
        assertTrue(server.player.mainHand.method_7960());
        assertTrue(CutsceneManager.isActive());
        // The stage stays 1 for 234 ticks and switches on the 235th with the frame at 14. The
        // client sees stage 2 one tick later.
        tick(234);
        assertEquals(1, mutant().getMutationStage());
        tick(1);
        assertEquals(2, mutant().getMutationStage());
        assertEquals(14f, mutant().getTextureFrame());
        tick(1);
        assertEquals(2, clientMutant().getMutationStage());
    }

    @Test
    void pulseEnergyRefusals() {
        // Without a path, pulse energy is refused for not being in stage 1.
        server.use(ModItems.PULSE_ENERGY);
        assertTrue(said("You must be in Stage 1 to inject Pulse Energy!"));

        command("theforms set spike");
        server.use(ModItems.PULSE_ENERGY);
        assertTrue(said("Your body is too weak. Mutation Level 15 required!"));
        assertEquals(0, mutant().getMaxUnlockedStage());

        command("theforms level 15");
        server.use(ModItems.PULSE_ENERGY);
        // A second use while the first initiation is running says nothing and leaves one item in
        // hand.
        MinecraftServer.OUTPUT.clear();
        server.use(ModItems.PULSE_ENERGY);
        assertEquals(1, server.player.mainHand.method_7947());
        assertTrue(MinecraftServer.OUTPUT.isEmpty());

        // Once the initiation is over, a further use is refused because stage 2 is already
        // unlocked.
        tick(236);
        server.use(ModItems.PULSE_ENERGY);
        assertTrue(said("Stage 2 is already unlocked!"));
    }

    @Test
    void theSerumClearsTheMutation160TicksLaterAndIsRefusedOnPathNone() {
        // With path none, the serum is refused when drinking completes, and the item is kept.
        server.use(ModItems.PURIFYING_SERUM);
        tick(32);
        assertTrue(said("Your blood is already completely pure..."));
        assertEquals(1, server.player.mainHand.method_7947());

        command("theforms stage 2");
        server.use(ModItems.PURIFYING_SERUM);
        tick(32);
        assertTrue(said("The serum is taking effect..."));
        assertTrue(server.player.mainHand.method_7960());
        // The path is still spike 190 ticks after use and becomes none at 191.
        tick(158);
        assertEquals("spike", mutant().getMutationPath());
        tick(1);
        assertEquals("none", mutant().getMutationPath());
        assertFalse(mutant().isMutated());
        assertEquals(0, mutant().getMaxUnlockedStage());
        // Clearing also removes every status effect and sets the unlocked maximum back to 0.
        assertTrue(server.player.effects.isEmpty());
        // One tick later the animation is empty and the client's frame is -1.
        tick(1);
        assertEquals("empty", mutant().getCurrentAnimation());
        assertEquals(-1f, clientMutant().getTextureFrame());
    }
}
