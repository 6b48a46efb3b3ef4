// Stand-in for Minecraft 1.21.1 (class_9139, PacketCodec): encoder plus decoder, and the tuple builders.
package net.minecraft;

import com.mojang.datafixers.util.Function3;
import java.util.function.Function;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    // Stand-in helper (plain name): a codec from an encoder and a decoder.
    static <B, V> class_9139<B, V> of(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            public void encode(B buf, V value) {
                encoder.encode(buf, value);
            }
        };
    }

    // tuple of one field.
    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> from, Function<T1, C> to) {
        return of((buf, c) -> codec.encode(buf, from.apply(c)), buf -> to.apply(codec.decode(buf)));
    }

    // tuple of three fields, written and read in order.
    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> c1, Function<C, T1> f1,
            class_9139<? super B, T2> c2, Function<C, T2> f2, class_9139<? super B, T3> c3, Function<C, T3> f3,
            Function3<T1, T2, T3, C> to) {
        return of((buf, c) -> {
            c1.encode(buf, f1.apply(c));
            c2.encode(buf, f2.apply(c));
            c3.encode(buf, f3.apply(c));
        }, buf -> {
            T1 a = c1.decode(buf);
            T2 b = c2.decode(buf);
            return to.apply(a, b, c3.decode(buf));
        });
    }
}
