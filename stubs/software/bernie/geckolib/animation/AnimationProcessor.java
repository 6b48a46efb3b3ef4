// Stand-in for GeckoLib 4 (AnimationProcessor): the bones of a model's active baked model, by name.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Only indexes bones by name, unlike the real processor, which also applies keyframes to them.
 */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new HashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        register(model.topLevelBones());
    }

    private void register(List<GeoBone> list) {
        for (GeoBone b : list) {
            bones.put(b.getName(), b);
            register(b.getChildBones());
        }
    }

    public GeoBone getBone(String boneName) { return bones.get(boneName); }
}
