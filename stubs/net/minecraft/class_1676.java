// Stand-in for Minecraft 1.21.1 (intermediary class_1676, ProjectileEntity): owner, aiming and flight with hits.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    protected class_1297 owner;

    protected class_1676(class_1299<?> type, class_1937 world) { super(type, world); }

    public class_1297 method_24921() { return owner; }
    public void setOwner(class_1297 owner) { this.owner = owner; }

    // aims from the shooter's pitch and yaw (vanilla formula); divergence is ignored
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        class_243 dir = new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(Math.toRadians(pitch + roll)), Math.cos(w) * Math.cos(p));
        velocity = dir.method_1029().method_1021(speed);
        setYawPitch((float) Math.toDegrees(Math.atan2(velocity.field_1352, velocity.field_1350)),
                (float) Math.toDegrees(Math.atan2(velocity.field_1351, Math.hypot(velocity.field_1352, velocity.field_1350))));
    }

    protected void method_7454(class_3966 hit) {}
    protected void method_24920(class_3965 hit) {}
    protected double gravity() { return 0.03; }

    // one tick of flight: checks the path in steps of 0.1 for a living entity within 0.6 (not the owner)
    // and for a solid block, calls the hit, then moves by the velocity and applies gravity
    protected void fly() {
        class_243 start = getPos(), end = start.method_1019(velocity), last = start;
        int n = (int) Math.ceil(velocity.method_1033() / 0.1) + 1;
        for (int i = 1; i <= n && !removed; i++) {
            class_243 p = start.method_1019(velocity.method_1021((double) i / n));
            for (class_1297 e : world.entities) {
                if (e == this || e == owner || e.removed || !(e instanceof class_1309 l) || l.dead) continue;
                double dx = p.field_1352 - e.x, dz = p.field_1350 - e.z, top = e.y + e.type.height;
                double dy = p.field_1351 < e.y ? e.y - p.field_1351 : p.field_1351 > top ? p.field_1351 - top : 0;
                if (dx * dx + dy * dy + dz * dz < 0.36) {
                    setPos(p.field_1352, p.field_1351, p.field_1350);
                    method_7454(new class_3966(e));
                    return;
                }
            }
            class_2338 b = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (world.isSolid(b)) { // stops at the last free point
                setPos(last.field_1352, last.field_1351, last.field_1350);
                method_24920(new class_3965(p, b));
                return;
            }
            last = p;
        }
        if (removed) return;
        setPos(end.field_1352, end.field_1351, end.field_1350);
        if (!noGravity) velocity = velocity.method_1019(new class_243(0, -gravity(), 0));
    }
}
