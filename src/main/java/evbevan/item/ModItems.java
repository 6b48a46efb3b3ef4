/*
 * Registers the mod's block and items under the "the-forms-evo" namespace through static
 * initializers and adds some of them to a creative tab. Static fields are built in declaration
 * order, so the chalice block exists before the chalice item that places it. `register()` only
 * adds the tab entries; the registrations happen when the class is first loaded.
 */
package evbevan.item;

import evbevan.block.SpikeChaliceBlock;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {

    /**
     * Block settings: non-opaque, broken instantly, and giving light level 10 in every state.
     */
    public static final class_2248 SPIKE_CHALICE_BLOCK = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655("the-forms-evo", "spike_chalice"),
            new SpikeChaliceBlock(
                    class_4970.class_2251.method_9637()
                            .method_22488()
                            .method_9618()
                            .method_9631(state -> 10)
            )
    );

    // --- ARMOR REGISTRATION ---
    public static final MutantArmorItem MUTANT_CHESTPLATE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("the-forms-evo", "mutant_chestplate"),
            new MutantArmorItem(
                    class_1740.field_7889,
                    class_1738.class_8051.field_41935,
                    new class_1792.class_1793()
                            .method_7889(1)
            )
    );

    /**
     * The item shares the id "spike_chalice" with the block; that works because they are
     * registered in separate block and item registries.
     */
    public static final class_1792 SPIKE_CHALICE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("the-forms-evo", "spike_chalice"),
            new SpikeChaliceItem(SPIKE_CHALICE_BLOCK, new class_1792.class_1793()
                    .method_7889(1)
            )
    );

    /**
     * Serum, syringe and pulse energy stack to 16, unlike the chalice which stacks to 1.
     */
    public static final class_1792 PURIFYING_SERUM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("the-forms-evo", "purifying_serum"),
            new PurifyingSerumItem(new class_1792.class_1793().method_7889(16))
            );

    public static final class_1792 SYRINGE = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("the-forms-evo", "syringe"),
            new class_1792(new class_1792.class_1793().method_7889(16))
    );

    public static final class_1792 PULSE_ENERGY= class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("the-forms-evo", "pulse_energy"),
            new PulseEnergyItem(new class_1792.class_1793().method_7889(16))
    );

    /**
     * Call once during mod init; the lambda runs when the tab's entries are built and appends the
     * four listed items in this order.
     */
    public static void register() {
        // Add them to a vanilla item group tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
            entries.method_45421(SPIKE_CHALICE);
            entries.method_45421(PURIFYING_SERUM);
            entries.method_45421(SYRINGE);
            entries.method_45421(PULSE_ENERGY);
        });
    }
}
