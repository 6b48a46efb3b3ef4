// Stand-in for Minecraft 1.21.1 (class_8710, CustomPayload): payload id, its type record and codecOf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    // codecOf: a codec from a value-first encoder and a decoder.
    static <B extends ByteBuf, T extends class_8710> class_9139<B, T> method_56484(class_9143<B, T> encoder, class_9141<B, T> decoder) {
        return class_9139.of((buf, value) -> encoder.encode(value, buf), decoder);
    }

    // Id: the payload's identifier.
    record class_9154<T extends class_8710>(class_2960 id) {
    }

    // Type: an id with its codec.
    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<B, T> codec) {
    }
}
