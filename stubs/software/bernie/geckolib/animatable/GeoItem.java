// Stand-in for GeckoLib 4 (GeoItem): an item animated by GeckoLib.
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
    @Override
    default double getTick(Object itemStack) { return 0; }
}
