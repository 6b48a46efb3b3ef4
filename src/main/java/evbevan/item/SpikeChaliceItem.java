/*
 * Drinkable block item that gives a player with no mutation the first stage. Sneaking turns it
 * into a normal placeable block, while a plain use starts a 32-tick drink that is refused for
 * anyone whose path is not "none". On finish the server starts initiation, records stage 1 as
 * unlocked, applies three effects and plays sounds, and the client also starts initiation for its
 * own cutscene.
 */
package evbevan.item;

import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SpikeChaliceItem extends class_1747 {

    public SpikeChaliceItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        // Only a sneaking player places the block; a plain click on a block passes, so the use
        // action below can run instead.
        if (player != null && player.method_5715()) {
            return super.method_7884(context);
        }
        return class_1269.field_5811;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        // Sneaking use passes here so the block-placing path can handle the click.
        if (user.method_5715()) return class_1271.method_22430(itemStack);

        // Check mutation status before allowing the use action
        if (user instanceof IMutantPlayer mutant) {
            // Any path other than "none" blocks drinking; the message is sent once from the server
            // and the item is kept.
            if (!mutant.getMutationPath().equals("none")) {
                if (!world.method_8608()) {
                    user.method_7353(class_2561.method_43470("§cYour body already hosts another mutation..."), true);
                }
                return class_1271.method_22431(itemStack);
            }
        }

        // Marks the hand as using, which starts the drink that later calls the finish method.
        user.method_6019(hand);
        return class_1271.method_22428(itemStack);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 32;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Mutation and effects apply on the server and only for IMutantPlayer players. The client
        // starts its own initiation below, which plays the stage-1 cutscene.
        if (!world.method_8608() && user instanceof class_1657 player) {
            if (user instanceof IMutantPlayer mutant) {

                // 1. Start the Mutation Timer
                mutant.startInitiation();
                // Only raises the cap, so a player who already unlocked stage 2 keeps it.
                if (mutant.getMaxUnlockedStage() < 1) {
                    mutant.setMaxUnlockedStage(1);
                }

                // 2. Visual/Sound feedback
                player.method_6092(new class_1293(class_1294.field_38092, 200, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5916, 200, 1, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5909, 200, 2, false, false, true));

                world.method_8396(null, player.method_24515(), class_3417.field_38068, class_3419.field_15248, 1.0F, 0.8F);
                world.method_8396(null, player.method_24515(), class_3417.field_14564.comp_349(), class_3419.field_15248, 1.0F, 0.5F);

                player.method_7353(class_2561.method_43470("§5§oYou feel an alien substance fusing into your bloodstream..."), true);

                if (!player.method_7337()) {
                    // Creative players keep the chalice; everyone else loses one from the stack.
                    stack.method_7934(1);
                }
            }
        } else if (world.method_8608() && user instanceof IMutantPlayer mutant) {
            // A client-side start without the server's effects or stack change, matching the
            // server call above so both sides run the timer.
            mutant.startInitiation();
        }
        // The stack has already been handled above, so the parent finish receives the reduced
        // stack.
        return super.method_7861(stack, world, user);
    }
}
