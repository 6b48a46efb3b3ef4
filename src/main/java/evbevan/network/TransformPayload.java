/*
 * A network payload with one flag telling whether a transform is happening, under the id
 * "the-forms-evo:transform".
 */
package evbevan.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TransformPayload(boolean isTransforming) implements class_8710 {
    public static final class_8710.class_9154<TransformPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the-forms-evo", "transform"));
    /**
     * The codec is built by hand: the writer gets the value and then the buffer, and the reader
     * must take back exactly the one boolean it wrote.
     */
    public static final class_9139<class_9129, TransformPayload> CODEC = class_8710.method_56484((value, buf) -> buf.method_52964(value.isTransforming()), (buf) -> new TransformPayload(buf.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
