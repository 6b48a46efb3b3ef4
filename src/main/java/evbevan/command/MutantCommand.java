/*
 * Registers the /theforms command tree, available only to sources with permission level 2, with
 * subcommands check, clear, set, stage, unlock and level. Every executor resolves a target player,
 * either the source's own player or a player argument, and acts only if that player implements
 * IMutantPlayer; otherwise it sends no message and still returns 1. The subcommands differ in
 * which parts of the mutant state they write: path, mutated flag, current stage, max unlocked
 * stage and level. stage only ever raises the max unlocked stage, unlock assigns it directly, and
 * set changes the path and mutated flag without touching it.
 */
package evbevan.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import evbevan.entity.IMutantPlayer;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class MutantCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess,
            class_2170.class_5364 selection) {
        // The permission check on the root applies to every subcommand below it.
        dispatcher.register(class_2170.method_9247("theforms")
                .requires(source -> source.method_9259(2))

                // /theforms check  — wypisuje ścieżkę i stan gracza
                .then(class_2170.method_9247("check")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            if (player instanceof IMutantPlayer mutant) {
                                boolean mutated = mutant.isMutated();
                                // When the player is not mutated, the stored stage is not shown,
                                // only the human label.
                                String status = mutated ? "Stage " + mutant.getMutationStage() : "Człowiek";
                                int maxUnlocked = mutant.getMaxUnlockedStage();
                                // The text is supplied lazily, and the false flag keeps this
                                // feedback from being broadcast to other operators.
                                context.getSource().method_9226(
                                        () -> class_2561.method_43470(
                                                "§7Ścieżka: §e" + mutant.getMutationPath() +
                                                        " §7| Stan: §e" + status +
                                                        " §7| Max Odblokowany: §e" + maxUnlocked),
                                        false);
                            }
                            // The return value 1 is the command's success count and is returned
                            // even when the target is not an IMutantPlayer.
                            return 1;
                        }))

                // /theforms clear  — usuwa wszelkie mutacje
                .then(class_2170.method_9247("clear")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            if (player instanceof IMutantPlayer mutant) {
                                // Clears mutation state through forceResetMutation before the
                                // confirmation is sent.
                                mutant.forceResetMutation();
                                context.getSource().method_9226(
                                        () -> class_2561.method_43470("§aCleared all mutations from your body."),
                                        false);
                            }
                            return 1;
                        }))

                // /theforms set spike/none  — zmienia ścieżkę bez odblokowywania stage'ów
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("path", StringArgumentType.word())
                                .suggests((ctx, builder) -> builder
                                        .suggest("spike")
                                        .suggest("none")
                                        .buildFuture())
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    // StringArgumentType.word() accepts any single word; spike and
                                    // none are only suggestions, so any other word is stored as
                                    // the path and treated as a mutation path.
                                    String newPath = StringArgumentType.getString(context, "path");
                                    if (player instanceof IMutantPlayer mutant) {
                                        mutant.setMutationPath(newPath);
                                        // Gdy wracamy na "none", resetujemy stan mutacji, ale zachowujemy MaxUnlockedStage.
                                        // Gdy ustawiamy ścieżkę mutacji (np. spike), automatycznie ją aktywujemy i wchodzimy na Stage 1.
                                        if (newPath.equals("none")) {
                                            // Only the mutated flag is cleared here; the stored
                                            // stage and max unlocked stage keep their values.
                                            mutant.setMutated(false);
                                        } else {
                                            mutant.setMutated(true);
                                            // Any path other than none always restarts at stage 1,
                                            // whatever the player's max unlocked stage is.
                                            mutant.setMutationStage(1);
                                        }
                                        context.getSource().method_9226(
                                                () -> class_2561.method_43470("§aMutation path set to: §e" + newPath),
                                                false);
                                    }
                                    return 1;
                                })))

                // /theforms stage <1-3> [player]  — wymuś Stage i odblokuj go
                .then(class_2170.method_9247("stage")
                        .then(class_2170.method_9244("stageNum", IntegerArgumentType.integer(1, 3))
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    // The argument type limits the value to 1–3, so out-of-range
                                    // input is rejected while parsing, before this executor runs.
                                    int stage = IntegerArgumentType.getInteger(context, "stageNum");
                                    if (player instanceof IMutantPlayer mutant) {
                                        // A player with no path is moved onto spike so that the
                                        // forced stage has a path; any existing non-none path is
                                        // kept.
                                        if (mutant.getMutationPath().equals("none")) {
                                            mutant.setMutationPath("spike");
                                        }
                                        mutant.setMutated(true);
                                        mutant.setMutationStage(stage);

                                        // Only raises the unlock level: with max 3, stage 1 leaves
                                        // max at 3, while with max 1, stage 2 raises it to 2.
                                        if (mutant.getMaxUnlockedStage() < stage) {
                                            mutant.setMaxUnlockedStage(stage);
                                        }

                                        context.getSource().method_9226(
                                                () -> class_2561.method_43470("§aSet to Stage §e" + stage + "§a and unlocked."),
                                                false);
                                    }
                                    return 1;
                                })
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> {
                                            // Same steps as the self variant, but the target comes
                                            // from the player selector argument and the feedback
                                            // names that player.
                                            class_3222 player = class_2186.method_9315(context, "player");
                                            int stage = IntegerArgumentType.getInteger(context, "stageNum");
                                            if (player instanceof IMutantPlayer mutant) {
                                                if (mutant.getMutationPath().equals("none")) {
                                                    mutant.setMutationPath("spike");
                                                }
                                                mutant.setMutated(true);
                                                mutant.setMutationStage(stage);

                                                if (mutant.getMaxUnlockedStage() < stage) {
                                                    mutant.setMaxUnlockedStage(stage);
                                                }

                                                context.getSource().method_9226(
                                                        () -> class_2561
                                                                .method_43470("§a" + player.method_5477().getString() + " set to Stage §e"
                                                                        + stage),
                                                        false);
                                            }
                                            return 1;
                                        }))))

                // /theforms unlock <1-3>  — odblokowuje Stage bez transformacji
                .then(class_2170.method_9247("unlock")
                        .then(class_2170.method_9244("stageNum", IntegerArgumentType.integer(1, 3))
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    int stage = IntegerArgumentType.getInteger(context, "stageNum");
                                    if (player instanceof IMutantPlayer mutant) {
                                        // Assigns the value directly, so it can also lower the
                                        // limit (max 3 followed by unlock 1 gives 1); path,
                                        // mutated flag and current stage are left unchanged.
                                        mutant.setMaxUnlockedStage(stage);
                                        context.getSource().method_9226(
                                                () -> class_2561.method_43470("§aUnlocked up to Stage §e" + stage
                                                        + "§a without transforming."),
                                                false);
                                    }
                                    return 1;
                                })))

                // /theforms level <value> [player] — Ustawia poziom mutacji
                .then(class_2170.method_9247("level")
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    // The argument enforces only a minimum of 1; there is no upper
                                    // bound.
                                    int lvl = IntegerArgumentType.getInteger(context, "level");
                                    if (player instanceof IMutantPlayer mutant) {
                                        mutant.setMutantLevel(lvl);
                                        context.getSource().method_9226(
                                                () -> class_2561.method_43470("§aYour mutation level set to: §e" + lvl),
                                                false);
                                    }
                                    return 1;
                                })
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> {
                                            // Mirrors the self variant for a player chosen by
                                            // selector, and the feedback message includes that
                                            // player's name.
                                            class_3222 player = class_2186.method_9315(context, "player");
                                            int lvl = IntegerArgumentType.getInteger(context, "level");
                                            if (player instanceof IMutantPlayer mutant) {
                                                mutant.setMutantLevel(lvl);
                                                context.getSource().method_9226(
                                                        () -> class_2561.method_43470("§a" + player.method_5477().getString()
                                                                + "'s mutation level set to: §e" + lvl),
                                                        false);
                                            }
                                            return 1;
                                        })))));
    }
}
