// Stand-in for Fabric API (ServerPlayNetworking): server receivers and server-to-client sends.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadNetwork;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    // False if a receiver for this id was already there (the first one stays).
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PayloadNetwork.SERVER_RECEIVERS.putIfAbsent(type, (p, ctx) -> handler.receive((T) p, (Context) ctx)) == null;
    }

    // Encodes now with the S2C codec and queues it for the client (one client: the player is not needed).
    public static void send(class_3222 player, class_8710 payload) {
        PayloadNetwork.send(false, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
