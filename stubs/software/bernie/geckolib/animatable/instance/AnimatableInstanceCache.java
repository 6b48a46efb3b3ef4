// Stand-in for GeckoLib 4 (AnimatableInstanceCache): keeps the AnimatableManager(s) of one animatable.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public abstract class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    public final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    // Singletons (items) keep one manager per instance id, others one in all; made on first use.
    public AnimatableManager<?> getManagerForId(long uniqueId) {
        long key = animatable instanceof SingletonGeoAnimatable ? uniqueId : 0;
        return managers.computeIfAbsent(key, k -> new AnimatableManager<>(animatable));
    }
}
