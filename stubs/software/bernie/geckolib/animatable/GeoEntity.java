// Stand-in for GeckoLib 4 (GeoEntity): an entity animated by GeckoLib.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) { return ((class_1297) this).field_6012; } // entity age
}
