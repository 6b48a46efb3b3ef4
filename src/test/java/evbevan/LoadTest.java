/*
 * Checks what loading the mod registers and what a fresh player starts with. It looks up an item,
 * the chalice block and the projectile type in their registries. It reads the four items one
 * creative tab gains, in order, and counts the client and server payload types and their
 * receivers. It also confirms the command succeeds and checks the tracked defaults on the server
 * player.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evbevan.entity.IMutantPlayer;
import evbevan.entity.ModEntities;
import evbevan.item.ModItems;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.impl.networking.PayloadNetwork;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LoadTest extends GameFixture {
    @Test
    void theModRegistersItsContentPayloadsAndCommand() {
        assertEquals(ModItems.PULSE_ENERGY, class_7923.field_41178.get(class_2960.method_60655("the-forms-evo", "pulse_energy")));
        assertEquals(ModItems.SPIKE_CHALICE_BLOCK, class_7923.field_41175.get(class_2960.method_60655("the-forms-evo", "spike_chalice")));
        assertEquals(ModEntities.SPIKE_PROJECTILE, class_7923.field_41177.get(class_2960.method_60655("the-forms-evo", "spike_projectile")));

        // Fires the tab's modify-entries event into an empty collector to read the items the mod
        // adds, in order.
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).invoker().modifyEntries(entries);
        assertEquals(List.of(ModItems.SPIKE_CHALICE, ModItems.PURIFYING_SERUM, ModItems.SYRINGE, ModItems.PULSE_ENERGY),
                entries.stacks.stream().map(s -> s.method_7909()).toList());

        // There are three client-to-server payload types with three server receivers, and two
        // server-to-client types with two client receivers.
        assertEquals(Set.of("the-forms-evo:transform", "the-forms-evo:unlock_skill", "the-forms-evo:ability_key_state"), PayloadNetwork.C2S.types.keySet());
        assertEquals(Set.of("the-forms-evo:mutant_sync", "the-forms-evo:sync_skills"), PayloadNetwork.S2C.types.keySet());
        assertEquals(3, PayloadNetwork.SERVER_RECEIVERS.size());
        assertEquals(2, PayloadNetwork.CLIENT_RECEIVERS.size());
        // A result of 1 shows that the command is registered and succeeds with full permission.
        assertEquals(1, server.runCommand("theforms check", 4));
    }

    @Test
    void serverPlayerCarriesTheTrackedDefaults() {
        // The defaults are path none, stage 1, level 1, stamina 2400 (the maximum without skills)
        // and an unlocked maximum of 0.
        assertTrue(server.player instanceof IMutantPlayer);
        assertEquals("none", mutant().getMutationPath());
        assertEquals(1, mutant().getMutationStage());
        assertEquals(1, mutant().getMutantLevel());
        assertEquals(2400, mutant().getStamina());
        assertEquals(0, mutant().getMaxUnlockedStage());
    }
}
