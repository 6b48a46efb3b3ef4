// Stand-in for Minecraft's start (net.minecraft.client.main.Main): loads the mod the way Fabric Loader does,
// starts the integrated server and client, then maps typed lines to the stand-ins' own mechanics.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import net.fabricmc.loader.agent.ModLoader;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Runs mod entrypoints, starts a fresh session, then reads stdin lines as harness words until
 * "quit" or end of input, and exits. Blank lines and lines starting with # are skipped, and a bad
 * number or missing word prints the usage. Minecraft's Main instead parses launch options and
 * opens the game window, and this one ignores its args.
 */
public class Main {
    private static final String USAGE = "words: /command [?], key K, hold K, release K, sneak on|off, use ITEM, place, look YAW PITCH,"
            + " tick N, spawn HEALTH DIST, hurt AMOUNT, arrow [TAG], click X Y, unclick X Y, drag X Y, scroll N, close, shot FILE, rejoin, quit";

    public static void main(String[] args) throws Exception {
        ModLoader.runEntrypoints();
        MinecraftServer.start();
        System.out.println("The game is running. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            try {
                run(line);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("usage: " + USAGE);
            }
        }
        System.exit(0);
    }

    static void run(String line) throws Exception {
        class_310 client = class_310.method_1551();
        MinecraftServer server = client.server;
        String[] w = line.split("\\s+");
        if (line.startsWith("/")) {
            if (line.endsWith("?")) System.out.println("suggestions: " + server.complete(line.substring(1, line.length() - 1)));
            else server.runCommand(line.substring(1), 4);
            return;
        }
        switch (w[0]) {
            case "key" -> client.pressKey(key(w[1]));
            case "hold", "release" -> client.setKeyHeld(key(w[1]), w[0].equals("hold"));
            case "sneak" -> server.player.sneaking = server.clientPlayer.sneaking = w[1].equals("on");
            case "use" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.method_60655("the-forms-evo", w[1]));
                if (item == null) System.out.println("no such item: " + w[1]);
                else server.use(item);
            }
            case "place" -> server.place();
            case "look" -> {
                server.player.setYawPitch(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                server.clientPlayer.setYawPitch(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
            }
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) client.runTick();
                Map<String, Integer> counts = new TreeMap<>();
                for (class_1937 world : new class_1937[] {server.world, server.clientWorld}) {
                    world.particles.forEach((type, n) -> counts.merge(type, n, Integer::sum));
                    world.particles.clear();
                }
                System.out.println("particles: " + (counts.isEmpty() ? "none" : counts));
            }
            case "spawn" -> server.spawnMob(Float.parseFloat(w[1]), Double.parseDouble(w[2]));
            case "hurt" -> server.hurtPlayer(Float.parseFloat(w[1]));
            case "arrow" -> { // shot from the eyes the way the player faces, at a bow's full speed
                class_1667 arrow = new class_1667(server.world, server.player.method_23317(),
                        server.player.method_23318() + server.player.method_5751(), server.player.method_23321());
                arrow.setOwner(server.player);
                arrow.method_24919(server.player, server.player.method_36455(), server.player.method_36454(), 0, 3, 1);
                if (w.length > 1) arrow.method_5752().add(w[1]);
                server.world.method_8649(arrow);
            }
            case "click" -> client.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "unclick" -> client.unclick(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "drag" -> client.drag(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "scroll" -> client.scroll(Double.parseDouble(w[1]));
            case "close" -> client.closeScreen();
            case "shot" -> {
                ImageIO.write(client.renderFrame(), "png", new File(w[1]));
                System.out.println("wrote " + w[1] + ", textures drawn: " + client.drawnTextures + ", fov: " + client.fov);
            }
            case "rejoin" -> server.rejoin();
            default -> System.out.println("usage: " + USAGE);
        }
    }

    private static int key(String name) {
        if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) throw new NumberFormatException(name);
        return Character.toUpperCase(name.charAt(0));
    }
}
