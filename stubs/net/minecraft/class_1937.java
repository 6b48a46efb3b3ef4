// Stand-in for Minecraft 1.21.1 (intermediary class_1937, World): entities, solid and placed blocks, particle counts, sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    public final Set<class_2338> solidBlocks = new HashSet<>();
    public final Map<String, Integer> particles = new HashMap<>();
    public final Map<class_2338, class_2248> blocks = new HashMap<>();

    protected class_1937(boolean isClient) { field_9236 = isClient; }

    public boolean method_8608() { return field_9236; }

    // the ground is everything below y=0, plus the solid blocks
    public boolean isSolid(class_2338 pos) { return pos.method_10264() < 0 || solidBlocks.contains(pos); }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.merge(particle.id(), 1, Integer::sum);
    }

    // the server plays to everyone; a client world plays only sounds its player makes (the mod passes null)
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (!field_9236 || source != null) MinecraftServer.say("sound " + sound.id() + " " + volume + " " + pitch);
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    // one tick: each entity not removed moves its previous rotation, ages and ticks; the removed are dropped after
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.removed) continue;
            e.field_5982 = e.yaw;
            e.field_6004 = e.pitch;
            e.field_6012++;
            e.method_5773();
        }
        entities.removeIf(e -> e.removed);
    }
}
