/*
 * Drinkable serum that starts purification for a mutated player. Use begins a 32-tick drink
 * through the standard held-item helper, and all effects apply when the drink finishes on the
 * server. Players on path "none" are told they are pure and keep the serum.
 */
package evbevan.item;

import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5328;

public class PurifyingSerumItem extends class_1792 {

    public PurifyingSerumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // The use time is counted in ticks, so changing it also changes the drinking duration.
        return 32; // 1.6 seconds
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Client-side finishes and players without mutation data fall through and return the stack
        // unchanged.
        if (!world.method_8608() && user instanceof class_1657 player) {
            if (player instanceof IMutantPlayer mutant) {

                // CHECK: If path is "none", don't allow purification
                if (mutant.getMutationPath().equals("none")) {
                    player.method_7353(class_2561.method_43470("§7Your blood is already completely pure..."), true);
                    // Returned untouched, so a pure player never loses the serum.
                    return stack;
                }

                // 1. Start the purification timer
                mutant.startPurify();

                // 2. Local effects for the user
                player.method_6092(new class_1293(class_1294.field_5916, 160, 0, false, false, true));

                world.method_8396(null, player.method_24515(), class_3417.field_15222, class_3419.field_15248, 1.0F, 1.0F);
                world.method_8396(null, player.method_24515(), class_3417.field_14978, class_3419.field_15248, 1.0F, 0.5F);
                player.method_7353(class_2561.method_43470("§aThe serum is taking effect..."), true);

                if (!player.method_7337()) {
                    // The item is taken after the effects, and only from non-creative players.
                    stack.method_7934(1);
                }
            }
        }
        return stack;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Starts the drink rather than acting at once, which makes the finish method above run
        // after 32 ticks.
        return class_5328.method_29282(world, user, hand);
    }
}
