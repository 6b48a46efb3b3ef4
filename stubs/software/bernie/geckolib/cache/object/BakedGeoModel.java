// Stand-in for GeckoLib 4 (BakedGeoModel): the bones read from a geo JSON (no geometry).
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {}
