// Stand-in for Fabric API (ClientPlayNetworking): client receivers and client-to-server sends.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadNetwork;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    // False if a receiver for this id was already there (the first one stays).
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PayloadNetwork.CLIENT_RECEIVERS.putIfAbsent(type, (p, ctx) -> handler.receive((T) p, (Context) ctx)) == null;
    }

    // Encodes now with the C2S codec and queues it for the server.
    public static void send(class_8710 payload) {
        PayloadNetwork.send(true, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}
