// Stand-in for Fabric API's networking internals: payload registries, the byte queue and its delivery.
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Works as a loopback inside one JVM: send encodes and queues, and deliver decodes and calls the
 * receiver on the caller's thread, with no connection in between, unlike Fabric API.
 */
public final class PayloadNetwork {
    public static final Registry C2S = new Registry("play C2S"), S2C = new Registry("play S2C");
    // Receivers by payload id; the second argument is the side's Context.
    public static final Map<class_8710.class_9154<?>, BiConsumer<class_8710, Object>> SERVER_RECEIVERS = new HashMap<>(), CLIENT_RECEIVERS = new HashMap<>();
    private static final ArrayDeque<Packet> QUEUE = new ArrayDeque<>();

    private PayloadNetwork() {
    }

    private record Packet(boolean toServer, byte[] bytes) {
    }

    private record ServerContext(MinecraftServer server, class_3222 player) implements ServerPlayNetworking.Context {
    }

    private record ClientContext(class_310 client, class_746 player) implements ClientPlayNetworking.Context {
    }

    // One direction's payload types: id -> (id, codec).
    public static final class Registry implements PayloadTypeRegistry<class_9129> {
        public final Map<String, class_8710.class_9155<? super class_9129, ?>> types = new HashMap<>();
        private final String name;

        Registry(String name) {
            this.name = name;
        }

        @Override
        public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
            if (types.containsKey(id.id().toString())) throw new IllegalArgumentException("Packet type " + id.id() + " is already registered in " + name);
            class_8710.class_9155<? super class_9129, T> type = new class_8710.class_9155<>(id, codec);
            types.put(id.id().toString(), type);
            return type;
        }

        @SuppressWarnings("unchecked")
        class_9139<class_9129, class_8710> codec(String id) {
            class_8710.class_9155<? super class_9129, ?> type = types.get(id);
            if (type == null) throw new IllegalArgumentException("Payload " + id + " is not registered in " + name);
            return (class_9139<class_9129, class_8710>) type.codec();
        }
    }

    // Writes the id and the payload (with its registered codec) into a class_9129 buffer and queues the bytes.
    public static void send(boolean toServer, class_8710 payload) {
        String id = payload.method_56479().id().toString();
        class_9139<class_9129, class_8710> codec = (toServer ? C2S : S2C).codec(id);
        class_9129 buf = new class_9129(Unpooled.buffer());
        class_9135.field_48554.encode(buf, id);
        codec.encode(buf, payload);
        // No receiver sees the payload until deliver() is called.
        QUEUE.add(new Packet(toServer, ByteBufUtil.getBytes(buf)));
    }

    // Decodes every queued payload on its receiving side and runs its receiver, until the queue is empty.
    public static void deliver() {
        for (Packet p; (p = QUEUE.poll()) != null; ) {
            class_9129 buf = new class_9129(Unpooled.wrappedBuffer(p.bytes()));
            String id = class_9135.field_48554.decode(buf);
            class_8710 payload = (p.toServer() ? C2S : S2C).codec(id).decode(buf);
            if (buf.isReadable()) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
            BiConsumer<class_8710, Object> receiver = (p.toServer() ? SERVER_RECEIVERS : CLIENT_RECEIVERS).get(payload.method_56479());
            if (receiver == null) throw new IllegalStateException("No " + (p.toServer() ? "server" : "client") + " receiver for payload " + id);
            class_310 client = class_310.method_1551();
            // The server side always gets the integrated server's own player, whoever sent the
            // payload, whereas Fabric API passes the player who sent it.
            receiver.accept(payload, p.toServer() ? new ServerContext(client.server, client.server.player) : new ClientContext(client, client.field_1724));
        }
    }

    // Drops every queued payload.
    public static void reset() {
        QUEUE.clear();
    }
}
