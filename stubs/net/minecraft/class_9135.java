// Stand-in for Minecraft 1.21.1 (class_9135, PacketCodecs): the codecs the mod uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

/**
 * STRING has no length cap: encode writes a string of any length and decode is bounded only by the
 * readable bytes, whereas Minecraft's STRING codec limits strings to 32767 characters.
 */
public interface class_9135 {
    // BOOL: one byte.
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    // INTEGER: fixed 4 bytes, big-endian.
    class_9139<ByteBuf, Integer> field_49675 = class_9139.of(ByteBuf::writeInt, ByteBuf::readInt);
    // VAR_INT: 7 bits a byte, high bit set while more follow.
    class_9139<ByteBuf, Integer> field_48550 = class_9139.of((buf, v) -> {
        int n = v;
        while ((n & ~0x7F) != 0) {
            buf.writeByte((n & 0x7F) | 0x80);
            n >>>= 7;
        }
        buf.writeByte(n);
    }, buf -> {
        int n = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = buf.readByte();
            n |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return n;
    });
    // STRING: VarInt byte length, then UTF-8 bytes.
    class_9139<ByteBuf, String> field_48554 = class_9139.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        field_48550.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int len = field_48550.decode(buf);
        if (len < 0 || len > buf.readableBytes()) throw new IllegalStateException("Bad string length " + len);
        String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
        buf.skipBytes(len);
        return s;
    });

    // collection: VarInt count, then each element.
    static <B extends ByteBuf, V, C extends Collection<V>> class_9139<B, C> method_56376(IntFunction<C> factory, class_9139<? super B, V> elementCodec) {
        return class_9139.of((buf, c) -> {
            field_48550.encode(buf, c.size());
            for (V v : c) elementCodec.encode(buf, v);
        }, buf -> {
            int n = field_48550.decode(buf);
            C c = factory.apply(n);
            for (int i = 0; i < n; i++) c.add(elementCodec.decode(buf));
            return c;
        });
    }
}
