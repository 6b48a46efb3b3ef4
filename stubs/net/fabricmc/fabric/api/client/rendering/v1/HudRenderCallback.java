// Stand-in for Fabric API (HudRenderCallback): fired once per frame after the world pass.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = Event.create(list -> (ctx, tick) -> {
        for (HudRenderCallback c : list) c.onHudRender(ctx, tick);
    });

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
