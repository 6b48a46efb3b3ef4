// Stand-in for Minecraft 1.21.1 (intermediary class_3222, ServerPlayerEntity): the server's player.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) { super(world, name); }

    // the consume status goes to the client player, which finishes its use too
    @Override
    protected void method_6040() {
        super.method_6040();
        class_746 client = ((class_3218) world).server.clientPlayer;
        if (client != null) client.method_6040();
    }
}
