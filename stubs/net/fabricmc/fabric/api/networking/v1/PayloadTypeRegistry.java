// Stand-in for Fabric API (PayloadTypeRegistry): the client-to-server and server-to-client payload codecs.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadNetwork;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only the play registries exist here; Fabric API also has configuration-phase ones.
 */
public interface PayloadTypeRegistry<B extends class_2540> {
    static PayloadTypeRegistry<class_9129> playC2S() {
        return PayloadNetwork.C2S;
    }

    static PayloadTypeRegistry<class_9129> playS2C() {
        return PayloadNetwork.S2C;
    }

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);
}
