// Stand-in for Minecraft 1.21.1 (intermediary class_310, MinecraftClient): the client singleton, its tick, input and one frame.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.impl.networking.PayloadNetwork;
import net.minecraft.server.MinecraftServer;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    private static final class_4588 SINK = new class_4588() {};
    /**
     * Every entity gets this one fixed light value in this stub, where the game looks up the light
     * level at each entity.
     */
    private static final int FULL_LIGHT = 0xF000F0;

    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_315 field_1690 = new class_315(); // options
    public MinecraftServer server;
    public class_1937 world;
    public int windowWidth = 640, windowHeight = 360; // scaled size (1280x720 at GUI scale 2)
    public double mouseX, mouseY; // last mouse position
    public final class_4184 camera = new class_4184();
    public final class_757 gameRenderer = new class_757(this);
    public double fov; // last frame: the field of view the game renderer gave
    public final List<String> drawnTextures = new ArrayList<>(); // last frame: each layer's texture id (or name) asked for
    public final List<String> drawnText = new ArrayList<>(); // last frame: each text drawn, with its colour, e.g. "S1 #ff8a2be2"
    public final class_4597 vertexConsumers = layer -> { // records each layer asked of it
        drawnTextures.add(layer.texture != null ? layer.texture.toString() : layer.toString());
        return SINK;
    };
    private final class_1144 soundManager = new class_1144();
    private final class_5617.class_5618 rendererContext = new class_5617.class_5618();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    public class_1007 playerRenderer; // built on the first frame

    public static class_310 method_1551() { return INSTANCE; } // getInstance

    public class_1144 method_1483() { return soundManager; } // getSoundManager

    public void method_1507(class_437 screen) { // setScreen
        // Only stores and initialises the new screen, unlike the game, which also removes the old
        // one and turns a null screen into the title screen when no world is loaded.
        field_1755 = screen;
        if (screen != null) screen.init(this, windowWidth, windowHeight);
    }

    /**
     * Runs the task at once on the calling thread, unlike the game's client, which queues tasks
     * sent from other threads for its render thread.
     */
    @Override
    public void execute(Runnable r) { r.run(); }

    public void runTick() {
        // The end-of-tick event fires first here, before the screen and world ticks, whereas in
        // the game it fires after the whole client tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1755 != null) field_1755.method_25393();
        if (server != null) {
            server.tickWorld();
            server.syncTrackedData();
            server.tickClientWorld();
        }
        PayloadNetwork.deliver();
    }

    public void pressKey(int glfwCode) { // press and release
        class_304.setKey(glfwCode, true);
        class_304.setKey(glfwCode, false);
    }

    public void setKeyHeld(int glfwCode, boolean held) { class_304.setKey(glfwCode, held); }

    public void click(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) field_1755.method_25402(x, y, 0);
    }

    public void unclick(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) field_1755.method_25406(x, y, 0);
    }

    public void drag(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (field_1755 != null) field_1755.method_25403(x, y, 0, dx, dy);
    }

    public void scroll(double amount) {
        if (field_1755 != null) field_1755.method_25401(mouseX, mouseY, 0, amount);
    }

    public void closeScreen() { method_1507(null); }

    // one frame: camera, field of view, world pass (player, its armor, first-person arms, other entities), HUD, open screen
    @SuppressWarnings({"rawtypes", "unchecked"})
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(windowWidth, windowHeight, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(this, image);
        context.method_25294(0, 0, windowWidth, windowHeight, 0xFF78A7FF); // sky
        drawnTextures.clear();
        drawnText.clear();
        boolean firstPerson = field_1690.method_31044().method_31034();
        camera.method_19321(world, field_1724, !firstPerson, field_1690.method_31044().method_31035(), 1f);
        fov = gameRenderer.method_3196(camera, 1f, true);
        class_4587 matrices = new class_4587();
        GeoArmorRenderer.currentBufferSource = vertexConsumers;
        if (field_1724 != null) {
            if (playerRenderer == null) playerRenderer = new class_1007(rendererContext, false);
            playerRenderer.method_3936(field_1724, field_1724.method_36454(), 1f, matrices, vertexConsumers, FULL_LIGHT);
            if (firstPerson) {
                playerRenderer.method_4220(matrices, vertexConsumers, FULL_LIGHT, field_1724);
                playerRenderer.method_4221(matrices, vertexConsumers, FULL_LIGHT, field_1724);
            }
        }
        if (server != null && server.world != null) {
            class_243 cam = camera.method_19326();
            for (class_1297 e : new ArrayList<>(server.world.entities)) {
                class_5617 factory = e instanceof class_1657 ? null : EntityRendererRegistry.FACTORIES.get(e.getType());
                if (factory == null) continue;
                class_897 r = renderers.computeIfAbsent(e.getType(), t -> factory.create(rendererContext));
                matrices.method_22903();
                matrices.method_46416((float) (e.method_23317() - cam.field_1352), (float) (e.method_23318() - cam.field_1351), (float) (e.method_23321() - cam.field_1350));
                r.method_3936(e, e.method_36454(), 1f, matrices, vertexConsumers, FULL_LIGHT);
                matrices.method_22909();
            }
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        if (field_1755 != null) field_1755.method_25394(context, (int) mouseX, (int) mouseY, 1f);
        return image;
    }
}
