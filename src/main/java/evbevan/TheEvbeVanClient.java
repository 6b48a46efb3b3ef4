/*
 * Client-side setup registers a block render layer, two HUD overlays, the spike projectile
 * renderer, receivers for the two server-to-client payloads and ten key bindings, then polls those
 * keys once per client tick. The tick handler advances CutsceneManager first. While a cutscene
 * runs, it throws away queued presses and releases the spike charge instead of sending input.
 * Otherwise, transform and detransform presses become TransformPayloads, the skill-tree key opens
 * SkillTreeScreen, the playlist key flips activePlaylist, and slot 1 is sent to the server as
 * press and release edges.
 */
package evbevan;

import evbevan.client.CutsceneManager;
import evbevan.client.gui.AbilityHudOverlay;
import evbevan.client.gui.MutantHudOverlay;
import evbevan.client.gui.SkillTreeScreen;
import evbevan.client.renderer.SpikeProjectileEntityRenderer;
import evbevan.entity.IMutantPlayer;
import evbevan.entity.ModEntities;
import evbevan.item.ModItems;
import evbevan.network.AbilityKeyStatePayload;
import evbevan.network.MutantSyncPayload;
import evbevan.network.SyncSkillsPayload;
import evbevan.network.TransformPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1921;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class TheEvbeVanClient implements ClientModInitializer {
    private static class_304 transformKey, detransformKey, skillTreeKey;
    private static class_304 ability1Key, ability2Key, ability3Key, ability4Key, ability5Key, playlistSwitchKey, quickWheelKey;
    
    /**
     * Each flag holds the held state from the previous tick, so the handler acts only when it
     * changes. The tick lambda owns these flags, and the cutscene branch resets them.
     */
    private boolean wasAbility1Pressed = false;
    private boolean wasAbility2Pressed = false;
    private boolean wasAbility3Pressed = false;
    private boolean wasAbility4Pressed = false;
    private boolean wasAbility5Pressed = false;
    /**
     * Only ever 0 or 1, advanced by the playlist key and exposed through getActivePlaylist.
     */
    private static int activePlaylist = 0;

    public static int getActivePlaylist() { return activePlaylist; }

    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.INSTANCE.putBlock(ModItems.SPIKE_CHALICE_BLOCK, class_1921.method_23581());

        HudRenderCallback.EVENT.register(new MutantHudOverlay());
        HudRenderCallback.EVENT.register(new AbilityHudOverlay());

        EntityRendererRegistry.register(ModEntities.SPIKE_PROJECTILE, SpikeProjectileEntityRenderer::new);
        
        ClientPlayNetworking.registerGlobalReceiver(MutantSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // The server pushes XP, level and points, which are stored as static HUD values
                // and drawn on later frames.
                MutantHudOverlay.updateClientValues(payload.xp(), payload.level(), payload.points());
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncSkillsPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                var player = context.client().field_1724;
                if (player instanceof IMutantPlayer mutant) {
                    // Clearing and then adding all replaces the local set wholesale, so a
                    // server-side reset also empties the client copy. If there is no local player
                    // yet, or it is not an IMutantPlayer, the update is dropped.
                    mutant.getUnlockedSkills().clear();
                    mutant.getUnlockedSkills().addAll(payload.skills());
                }
            });
        });

        transformKey = KeyBindingHelper.registerKeyBinding(new class_304("Transform", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F, "The Forms Evo"));
        detransformKey = KeyBindingHelper.registerKeyBinding(new class_304("Detransform (Shift=Fullback)", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, "The Forms Evo"));
        skillTreeKey = KeyBindingHelper.registerKeyBinding(new class_304("Ability Tree", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "The Forms Evo"));
        
        ability1Key = KeyBindingHelper.registerKeyBinding(new class_304("Ability Slot 1", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, "The Forms Evo"));
        
        ability2Key = KeyBindingHelper.registerKeyBinding(new class_304("Ability Slot 2", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, "The Forms Evo"));
        ability3Key = KeyBindingHelper.registerKeyBinding(new class_304("Ability Slot 3", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, "The Forms Evo"));
        ability4Key = KeyBindingHelper.registerKeyBinding(new class_304("Ability Slot 4", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "The Forms Evo"));
        ability5Key = KeyBindingHelper.registerKeyBinding(new class_304("Ability Slot 5", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, "The Forms Evo"));
        
        playlistSwitchKey = KeyBindingHelper.registerKeyBinding(new class_304("Switch Ability Playlist", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Z, "The Forms Evo"));
        quickWheelKey = KeyBindingHelper.registerKeyBinding(new class_304("Quick Ability Wheel", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, "The Forms Evo"));

        // Runs at the end of every client tick, so input is polled and the cutscene timer advances
        // at the game tick rate.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Does nothing without a local player, for example on menus or while loading, which
            // also pauses the cutscene timer.
            if (client.field_1724 != null) {
                // Tick the cinematic timer so it expires on its own
                CutsceneManager.tick();

                // Block the mod keybinds while the cutscene is playing.
                // Drain Minecraft's keybinding queues so no stored presses flush out when it ends.
                if (CutsceneManager.isActive()) {
                    // Each call consumes one queued press, so looping until false leaves no
                    // presses to fire once the cutscene ends.
                    while (transformKey.method_1436()) { }
                    while (detransformKey.method_1436()) { }
                    while (skillTreeKey.method_1436()) { }
                    // Reset ability key edge-detect state so no stale press fires on exit. A held
                    // Ability 1 is released on both sides, so the charge does not outlast the cutscene.
                    if (wasAbility1Pressed) { ClientPlayNetworking.send(new AbilityKeyStatePayload(false)); if (client.field_1724 instanceof IMutantPlayer mutant) mutant.setChargingSpike(false); }
                    wasAbility1Pressed = false;
                    wasAbility2Pressed = false;
                    wasAbility3Pressed = false;
                    wasAbility4Pressed = false;
                    wasAbility5Pressed = false;
                    // Returning here skips all input handling below, so nothing is sent to the
                    // server for the rest of the tick.
                    return;
                }

                // The while loop sends one packet per queued press, so two presses within one tick
                // send two TransformPayloads.
                while (transformKey.method_1436()) {
                    ClientPlayNetworking.send(new TransformPayload(true));
                }
                while (detransformKey.method_1436()) {
                    ClientPlayNetworking.send(new TransformPayload(false));
                }
                while (skillTreeKey.method_1436()) {
                    // The screen is only opened when none is showing, so it never replaces an open
                    // screen.
                    if (client.field_1755 == null) client.method_1507(new SkillTreeScreen());
                }
                while (playlistSwitchKey.method_1436()) {
                    // Each press toggles the playlist: 0 becomes 1, and 1 wraps back to 0.
                    activePlaylist = (activePlaylist + 1) % 2;
                }
                
                // Special handling for Ability 1 (Spike Charge)
                boolean pressed1 = ability1Key.method_1434();
                // A payload goes out only when the held state changes. Holding the key for 30
                // ticks sends one true on the first tick and one false on release, not 30 packets.
                if (pressed1 != wasAbility1Pressed) {
                    ClientPlayNetworking.send(new AbilityKeyStatePayload(pressed1));
                    
                    // INSTANT ANIMATION: Tell our local player immediately
                    var player = client.field_1724;
                    if (player instanceof IMutantPlayer mutant) {
                        mutant.setChargingSpike(pressed1);
                    }
                    
                    // Stored after sending, so the next tick compares against the state the server
                    // was last told.
                    wasAbility1Pressed = pressed1;
                }

                boolean pressed2 = ability2Key.method_1434();
                // Slots 2 to 5 only record their held state here; this handler sends nothing for
                // them.
                if (pressed2 != wasAbility2Pressed) {
                    wasAbility2Pressed = pressed2;
                }

                boolean pressed3 = ability3Key.method_1434();
                if (pressed3 != wasAbility3Pressed) {
                    wasAbility3Pressed = pressed3;
                }

                boolean pressed4 = ability4Key.method_1434();
                if (pressed4 != wasAbility4Pressed) {
                    wasAbility4Pressed = pressed4;
                }

                boolean pressed5 = ability5Key.method_1434();
                if (pressed5 != wasAbility5Pressed) {
                    wasAbility5Pressed = pressed5;
                }
            }
        });
    }
}
