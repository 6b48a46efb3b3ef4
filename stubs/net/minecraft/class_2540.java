// Stand-in for Minecraft 1.21.1 (class_2540, PacketByteBuf): a ByteBuf delegating to the wrapped one.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    // writeBoolean with a PacketByteBuf return.
    public class_2540 method_52964(boolean value) {
        writeBoolean(value);
        return this;
    }
}
