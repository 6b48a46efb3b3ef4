// Stand-in for Minecraft 1.21.1 (intermediary class_1297, Entity): position, rotation, tracked data, tags, ticking.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public abstract class class_1297 implements class_9221 {
    public static int nextId; // entity ids, also the seed of each entity's random; MinecraftServer.start resets it
    public final int id = nextId++;
    public int field_6012;
    public float field_5982, field_6004;
    public final class_1299<?> type;
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean sneaking, noGravity, removed;
    protected float eyeHeight;
    private final class_2945 tracker;
    private final Set<String> tags = new HashSet<>();
    /**
     * Seeded from the id, so the same ids give the same draws; Minecraft's entity random is
     * unseeded.
     */
    private final class_5819 random = new class_5819.Seeded(id * 0x9E3779B97F4A7C15L + 0x2545F4914F6CDD1DL); // spread seeds

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        // A player type here gets 1.8 × 0.85 = 1.53, not Minecraft's 1.62, because no type sets
        // its own eye height.
        this.eyeHeight = type == null ? 0 : type.height * 0.85f;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        tracker = builder.build();
    }

    public final double method_23317() { return x; }
    public final double method_23318() { return y; }
    public final double method_23321() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setYawPitch(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_243 getPos() { return new class_243(x, y, z); }
    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public boolean method_5715() { return sneaking; }
    public class_2945 method_5841() { return tracker; }
    public Set<String> method_5752() { return tags; }
    public class_5819 method_59922() { return random; }
    public class_8109 method_48923() { return new class_8109(); }
    public final float method_5751() { return eyeHeight; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public final void method_31472() { removed = true; }

    // look vector from pitch and yaw, as vanilla's getRotationVector
    public final class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current pitch and yaw are used, whereas Minecraft
        // interpolates from last tick's values.
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    // the type's registry path for mobs; players override
    public class_2561 method_5477() {
        class_2960 id = class_7923.field_41177.getId(type);
        return class_2561.method_43470(id == null ? "entity" : id.method_12832());
    }

    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5874(class_3218 world, class_1309 other) { return true; }
    protected abstract void method_5693(class_2945.class_9222 builder);
    public void method_5773() {}
    protected void method_5652(class_2487 nbt) {}
    protected void method_5749(class_2487 nbt) {}
}
