// Stand-in for Minecraft 1.21.1 (intermediary class_757, GameRenderer): the field of view only.
package net.minecraft;

public class class_757 {
    private final class_310 client;

    public class_757(class_310 client) { this.client = client; }

    // getFov (mixin target): the options' field of view
    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { return client.field_1690.fov; }
}
