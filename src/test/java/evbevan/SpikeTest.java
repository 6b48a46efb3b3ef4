/*
 * Drives the spike skill through GameFixture: holding and releasing R charges and fires a spike,
 * and the tests read back mob health, sounds, particles and which spike entities remain in the
 * server world. Each test starts from stage 1 with spike_5 unlocked. Time moves only through tick,
 * so every assertion is tied to an exact tick count after a key change or a spawn.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evbevan.entity.SpikeProjectileEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1667;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpikeTest extends GameFixture {
    @BeforeEach
    void spikeMutant() {
        // Every test begins one tick after the stage command and the spike_5 unlock.
        command("theforms stage 1");
        mutant().unlockSkill("spike_5");
        tick(1);
    }

    /**
     * Returns the first spike in the server world, or null when none is left; the tests use null
     * as proof that a spike was removed.
     */
    private SpikeProjectileEntity spike() {
        return (SpikeProjectileEntity) server.world.entities.stream().filter(e -> e instanceof SpikeProjectileEntity).findFirst().orElse(null);
    }

    /**
     * Holds R for the given ticks, releases it and runs one more tick, so the release is seen
     * before the caller checks anything; the first test shows the firing sound already present on
     * that tick.
     */
    private void charge(int ticks) {
        client.setKeyHeld('R', true);
        tick(ticks);
        client.setKeyHeld('R', false);
        tick(1);
    }

    @Test
    void aReleasedChargeHitsAMobForThreePlusThreeTimesPower() {
        // The first spawnMob argument is the mob's starting health, as the 20 to 14 check below
        // shows.
        class_1309 mob = server.spawnMob(20, 5);
        client.setKeyHeld('R', true);
        tick(5);
        // After five ticks the charging flag shows on both the server and the client copy of the
        // mutant.
        assertTrue(mutant().isChargingSpike());
        assertTrue(clientMutant().isChargingSpike());
        tick(15);
        // R has now been held for 20 ticks in all.
        client.setKeyHeld('R', false);
        tick(1);
        assertTrue(said("sound minecraft:entity.arrow.shoot 0.8 1.8"));
        assertFalse(mutant().isChargingSpike());
        tick(3);
        // A 6-point loss, 20 minus 14, which is 3 plus 3 times a power of 1 in the test name's
        // terms.
        assertEquals(14f, mob.method_6032());
        assertEquals(null, spike());
    }

    @Test
    void weakChargesFireNothingAndSpikesHaveLifetimes() {
        // A three-tick charge is too weak to fire anything.
        charge(3);
        assertEquals(null, spike());

        charge(20);
        // A spike in flight lives through these 60 ticks and is removed on the next one.
        tick(60);
        assertTrue(spike() != null);
        tick(1);
        assertEquals(null, spike());

        // Pitch 90 aims straight down, so the next spike lands and sticks within a tick.
        server.player.setYawPitch(0, 90);
        charge(20);
        tick(1);
        assertTrue(spike().isStuck());
        // A stuck spike outlasts a flying one: it is still there after 100 more ticks and gone on
        // the next.
        tick(100);
        assertTrue(spike() != null);
        tick(1);
        assertEquals(null, spike());
    }

    @Test
    void onlyAPlayerOwnedSpikeDoesDamage() {
        class_1309 owner = server.spawnMob(20, 0);
        owner.setPos(5, 0, 0);
        class_1309 target = server.spawnMob(20, 0);
        target.setPos(5, 0, 4);
        // This spike is owned by a mob, not the player, so the target keeps all 20 health even
        // though the spike is gone within three ticks.
        SpikeProjectileEntity spike = new SpikeProjectileEntity(server.world, owner, 1f);
        spike.method_24919(owner, 0, 0, 0, 3, 1);
        server.world.method_8649(spike);
        tick(3);
        assertEquals(20f, target.method_6032());
        assertEquals(null, spike());
    }

    @Test
    void stoneSkinReflectsFifteenPercentSometimesAndNothingBelowTheFloor() {
        class_1309 mob = server.spawnMob(1000, 2);
        // Health goes back to 20 before each 10-point hit, so every hit lands on a full-health
        // player; without spike_6, none of these 100 hits reflects.
        for (int i = 0; i < 100; i++) { server.player.setHealth(20); server.hurtPlayer(10); }
        assertEquals(1000f, mob.method_6032());
        mutant().unlockSkill("spike_6");
        // With spike_6, there are 400 more hits of 10 each.
        for (int i = 0; i < 400; i++) { server.player.setHealth(20); server.hurtPlayer(10); }
        float reflected = 1000 - mob.method_6032();
        // Each reflect costs the mob 1.5, which is 15 percent of 10. Rounding the count and
        // multiplying back checks that the total is a whole number of reflects; for example, 12
        // reflects give 18.
        int reflects = Math.round(reflected / 1.5f);
        assertEquals(reflects * 1.5f, reflected, 0.01f);
        // 5 to 40 reflects out of 400 hits bounds the rate between 1.25 and 10 percent of hits.
        assertTrue(reflects >= 5 && reflects <= 40, "reflects: " + reflects);

        // Hits of 0.5 reflect nothing, so the mob's health stays where the last loop left it.
        for (int i = 0; i < 400; i++) { server.player.setHealth(20); server.hurtPlayer(0.5f); }
        assertEquals(1000 - reflected, mob.method_6032());
    }

    @Test
    void onlyATaggedArrowLeavesATrail() {
        class_1667 arrow = new class_1667(server.world, 0, 20, 0);
        server.world.method_8649(arrow);
        // Clearing the counts first means only the next tick's particles are seen.
        server.world.particles.clear();
        tick(1);
        assertFalse(server.world.particles.containsKey("minecraft:large_smoke"));
        // Adding the mutant_spike tag to the set method_5752 returns is the only change before the
        // next tick.
        arrow.method_5752().add("mutant_spike");
        tick(1);
        // One tagged tick yields 2 large_smoke and 3 smoke particles.
        assertEquals(2, server.world.particles.get("minecraft:large_smoke"));
        assertEquals(3, server.world.particles.get("minecraft:smoke"));
    }
}
