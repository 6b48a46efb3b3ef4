// Stand-in for Minecraft 1.21.1 (net.minecraft.server.MinecraftServer): the integrated server and the session harness.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.impl.networking.PayloadNetwork;
import net.minecraft.*;

public class MinecraftServer implements Executor {
    public static final List<String> OUTPUT = new ArrayList<>(); // every line the player would see or hear
    public class_3218 world;
    public class_3222 player;
    public class_1937 clientWorld;
    public class_746 clientPlayer;
    public CommandDispatcher<class_2168> dispatcher;

    public static void say(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    // a fresh session: both worlds, both players "Player" at 0,0,0, the commands, and the client pointed at it
    public static MinecraftServer start() {
        OUTPUT.clear();
        PayloadNetwork.reset();
        class_1297.nextId = 0;
        MinecraftServer s = new MinecraftServer();
        s.world = new class_3218(s);
        s.clientWorld = new class_638();
        s.join(new class_3222(s.world, "Player"));
        s.dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(s.dispatcher, null, class_2170.class_5364.field_25419);
        class_310.method_1551().server = s;
        return s;
    }

    // puts the server player in the world and a matching client player in the client world
    private void join(class_3222 p) {
        world.entities.remove(player);
        clientWorld.entities.remove(clientPlayer);
        player = p;
        clientPlayer = new class_746(clientWorld, p.name);
        clientPlayer.setPos(p.method_23317(), p.method_23318(), p.method_23321());
        clientPlayer.setYawPitch(p.method_36454(), p.method_36455());
        world.method_8649(p);
        clientWorld.method_8649(clientPlayer);
        class_310 client = class_310.method_1551();
        client.field_1724 = clientPlayer;
        client.world = clientWorld;
    }

    public List<class_3222> players() { return List.of(player); }

    public void execute(Runnable r) { r.run(); }
    public void tickWorld() { world.tickEntities(); }
    public void syncTrackedData() { clientPlayer.method_5841().copyFrom(player.method_5841()); }
    public void tickClientWorld() { clientWorld.tickEntities(); }

    // runs as the server player; Brigadier errors are printed; the changed tracked data reaches the client
    public int runCommand(String line, int opLevel) {
        try {
            return dispatcher.execute(line, new class_2168(this, player, opLevel));
        } catch (CommandSyntaxException e) {
            say(e.getMessage());
            return 0;
        } finally {
            syncTrackedData();
        }
    }

    public List<String> complete(String partialLine) { return dispatcher.complete(partialLine, new class_2168(this, player, 4)); }

    // a fresh stack in both main hands, then the item's use on the client and on the server
    public void use(class_1792 item) {
        player.mainHand = new class_1799(item);
        clientPlayer.mainHand = new class_1799(item);
        clientPlayer.mainHand = item.method_7836(clientWorld, clientPlayer, class_1268.field_5808).method_5466();
        player.mainHand = item.method_7836(world, player, class_1268.field_5808).method_5466();
    }

    // the held stack used on the block below the player, server side
    public void place() {
        class_1799 stack = player.mainHand;
        if (stack.method_7960()) return;
        stack.method_7909().method_7884(new class_1838(world, player, class_1268.field_5808, player.method_24515().method_10074()));
    }

    // a plain mob with that health, dist blocks in front of the player (horizontally)
    public class_1309 spawnMob(float health, double dist) {
        class_1308 mob = class_1299.field_6051.method_5883(world);
        mob.maxHealth = mob.health = health;
        double yaw = Math.toRadians(player.method_36454());
        mob.setPos(player.method_23317() - Math.sin(yaw) * dist, player.method_23318(), player.method_23321() + Math.cos(yaw) * dist);
        world.method_8649(mob);
        return mob;
    }

    // the nearest living mob hits the server player (a generic source if there is none)
    public void hurtPlayer(float amount) {
        class_1309 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_1297 e : world.entities) {
            if (!(e instanceof class_1309 l) || e instanceof class_1657 || e.removed || l.dead) continue;
            double dx = e.method_23317() - player.method_23317(), dy = e.method_23318() - player.method_23318(), dz = e.method_23321() - player.method_23321();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < best) { best = d; nearest = l; }
        }
        class_8109 sources = player.method_48923();
        player.method_5643(nearest == null ? sources.method_48830() : sources.method_48812(nearest), amount);
    }

    // saves the server player to NBT, loads it into a fresh player at the same place, and reconnects
    public void rejoin() {
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        class_3222 p = new class_3222(world, player.name);
        p.method_5749(nbt);
        p.setPos(player.method_23317(), player.method_23318(), player.method_23321());
        p.setYawPitch(player.method_36454(), player.method_36455());
        join(p);
    }
}
