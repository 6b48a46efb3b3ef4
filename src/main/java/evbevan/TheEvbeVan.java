/*
 * Registers the mod's items and entities, its five network payload types and its command, and
 * routes client packets into per-player mutant state. Three of the payloads travel from client to
 * server and each has a receiver here; the other two are only registered for sending to clients.
 * Each receiver queues its work on the server's executor and acts only when the sending player
 * implements IMutantPlayer, so packets from any other player object are dropped.
 */
package evbevan;

import evbevan.command.MutantCommand;
import evbevan.entity.IMutantPlayer;
import evbevan.entity.ModEntities;
import evbevan.item.ModItems;
import evbevan.network.AbilityKeyStatePayload;
import evbevan.network.MutantSyncPayload;
import evbevan.network.SyncSkillsPayload;
import evbevan.network.TransformPayload;
import evbevan.network.UnlockSkillPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class TheEvbeVan implements ModInitializer {
    @Override
    public void onInitialize() {
        ModItems.register();
        ModEntities.register();

        // Payload types must be registered with their direction and codec before a receiver for
        // the same ID can be added below.
        PayloadTypeRegistry.playC2S().register(TransformPayload.ID, TransformPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MutantSyncPayload.ID, MutantSyncPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UnlockSkillPayload.ID, UnlockSkillPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(AbilityKeyStatePayload.ID, AbilityKeyStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncSkillsPayload.ID, SyncSkillsPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(TransformPayload.ID, (payload, context) -> {
            // Player state is only changed inside a task queued on the server's executor.
            context.server().execute(() -> {
                var player = context.player();
                if (player instanceof IMutantPlayer mutant) {
                    boolean desired = payload.isTransforming();
                    // A transform request is refused while the mutation path is "none", but a
                    // detransform (false) always goes through, so a player can always return to
                    // normal form.
                    if (desired && mutant.getMutationPath().equals("none")) return;
                    mutant.setMutated(desired);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(UnlockSkillPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                var player = context.player();
                if (player instanceof IMutantPlayer mutant) {
                    String skillId = payload.skillId();
                    // The literal "RESET_ALL" clears every skill instead of unlocking one; any
                    // other string goes straight to unlockSkill.
                    if (skillId.equals("RESET_ALL")) {
                        mutant.clearSkills();
                    } else {
                        mutant.unlockSkill(skillId);
                    }
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(AbilityKeyStatePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                var player = context.player();
                if (player instanceof IMutantPlayer mutant) {
                    // The client sends true on press and false on release, so this flag follows
                    // whether slot 1 is held.
                    mutant.setChargingSpike(payload.isPressed());
                }
            });
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            MutantCommand.register(dispatcher, registryAccess, environment);
        });
    }
}
