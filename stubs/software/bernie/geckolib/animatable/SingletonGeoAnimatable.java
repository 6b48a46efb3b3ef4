// Stand-in for GeckoLib 4 (SingletonGeoAnimatable): one animatable shared by many instances (items), told apart by id.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {} // items with renderers override this
}
