// Stand-in for Minecraft 1.21.1 (intermediary class_4184, Camera): follows the focused entity's eyes and facing.
package net.minecraft;

public class class_4184 {
    private double x, y, z;
    private float yaw, pitch;
    private class_1297 focusedEntity;
    private boolean thirdPerson;

    // update (mixin target): one straight path so the TAIL injection always runs
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        if (focusedEntity != null) {
            method_19325(focusedEntity.method_36454() + (inverseView ? 180 : 0), inverseView ? -focusedEntity.method_36455() : focusedEntity.method_36455());
            method_19327(focusedEntity.method_23317(), focusedEntity.method_23318() + focusedEntity.method_5751(), focusedEntity.method_23321());
            if (thirdPerson) moveBack(4);
        }
    }

    private void moveBack(double d) { // against the look direction
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        method_19327(x + Math.sin(yr) * Math.cos(pr) * d, y + Math.sin(pr) * d, z - Math.cos(yr) * Math.cos(pr) * d);
    }

    protected void method_19327(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected void method_19325(float yaw, float pitch) { // setRotation
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_19326() { return new class_243(x, y, z); } // getPos

    public float method_19330() { return yaw; } // getYaw

    public float method_19329() { return pitch; } // getPitch

    public class_1297 method_19331() { return focusedEntity; } // getFocusedEntity

    public boolean method_19333() { return thirdPerson; } // isThirdPerson
}
