// Stand-in for Minecraft 1.21.1 (intermediary class_1657, PlayerEntity): the mixin targets, messages, creative flag.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1657 extends class_1309 {
    public final String name;
    public boolean creative;

    public class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        this.eyeHeight = 1.62f;
    }

    public boolean method_7337() { return creative; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public void method_7353(class_2561 message, boolean overlay) {
        MinecraftServer.say((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public boolean method_5874(class_3218 world, class_1309 other) {
        return true;
    }

    // vanilla player data is not modelled; the mod's mixin adds its own at TAIL
    @Override
    public void method_5652(class_2487 nbt) {}

    @Override
    public void method_5749(class_2487 nbt) {}
}
