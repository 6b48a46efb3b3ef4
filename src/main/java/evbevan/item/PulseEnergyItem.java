/*
 * Consumable that unlocks and starts stage two for a player in stage one of mutation. The use
 * handler checks in order: a stage-two initiation already running, stage two already unlocked,
 * being mutated in stage 1, and mutation level 15. Only when all pass does it take one item, play
 * a sound, apply an effect, raise the unlocked stage to 2 and start the stage-two timer. Messages
 * are sent from the client side only, as action-bar text.
 */
package evbevan.item;

import evbevan.entity.IMutantPlayer;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class PulseEnergyItem extends class_1792 {

    public PulseEnergyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user instanceof IMutantPlayer mutant) { // Access data via interface

            // While the stage-two timer is counting, the use passes silently, so repeated clicks
            // during the cutscene neither consume items nor print messages.
            if (mutant.getStage2InitTimer() > 0) {
                return class_1271.method_22430(stack);
            }

            // A player who already unlocked stage two is refused without consuming the item, even
            // while back in stage 1.
            if (mutant.getMaxUnlockedStage() >= 2) {
                if (world.field_9236) {
                    user.method_7353(class_2561.method_43470("Stage 2 is already unlocked!").method_27692(class_124.field_1054), true);
                }
                return class_1271.method_22431(stack);
            }

                // Stage 2 players and unmutated players both land in the refusal branch below.
                if (mutant.isMutated() && mutant.getMutationStage() == 1) {

                    // Access level via interface
                    if (mutant.getMutantLevel() < 15) {
                        if (world.field_9236) {
                            user.method_7353(class_2561.method_43470("Your body is too weak. Mutation Level 15 required!").method_27692(class_124.field_1079), true);
                        }
                        return class_1271.method_22431(stack);
                    }

                    // Creative players keep the item; the decrement runs on both sides, and the
                    // server's stack is the one that persists.
                    if (!user.method_7337()) {
                        stack.method_7934(1);
                    }

                    world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                            class_3417.field_14627,
                            class_3419.field_15248, 1.0f, 0.5f);

                    // 235 ticks is about 11.75 seconds at 20 ticks per second; amplifier 1 means
                    // effect level II, and all particle and icon flags are off.
                    user.method_6092(new class_1293(class_1294.field_5907, 235, 1, false, false, false));

                    if (mutant.getMaxUnlockedStage() < 2) {
                        mutant.setMaxUnlockedStage(2);
                    }

                    // Runs on client and server alike, so each side starts its own stage-two
                    // timer.
                    mutant.startStage2Initiation();

                    // The arm swings only on the client, which reports success there and consume
                    // on the server.
                    return class_1271.method_29237(stack, world.method_8608());

                } else {
                    // User is not mutated or not in Stage 1
                    if (world.field_9236) {
                        user.method_7353(class_2561.method_43470("You must be in Stage 1 to inject Pulse Energy!").method_27692(class_124.field_1061), true);
                    }
                    return class_1271.method_22431(stack);
                }

        }

        // Players without mutation data get a plain pass, so the item does nothing for them.
        return class_1271.method_22430(stack);
    }
}
