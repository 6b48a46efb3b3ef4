// Stand-in for Minecraft 1.21.1 (intermediary class_3218, ServerWorld): the server's world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    // counts the particles by type id, at least one per call
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(particle.id(), Math.max(1, count), Integer::sum);
        return 1;
    }
}
