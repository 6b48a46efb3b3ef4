// Stand-in for Fabric API (ClientTickEvents): END_CLIENT_TICK, fired by class_310.runTick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    /**
     * Fabric also has START_CLIENT_TICK, absent here.
     */
    public static final Event<EndTick> END_CLIENT_TICK = Event.create(list -> client -> {
        for (EndTick t : list) t.onEndTick(client);
    });

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
