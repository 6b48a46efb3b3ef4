/*
 * Gives GeckoLib one fixed geometry file and one texture for every spike projectile, regardless of
 * the instance passed in, and reports no animation resource.
 */
package evbevan.client.model;

import evbevan.entity.SpikeProjectileEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class SpikeProjectileModel extends GeoModel<SpikeProjectileEntity> {
    @Override
    public class_2960 getModelResource(SpikeProjectileEntity object) {
        return class_2960.method_60655("the-forms-evo", "geo/spike_projectile.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SpikeProjectileEntity object) {
        return class_2960.method_60655("the-forms-evo", "textures/entity/spike_projectile.png");
    }

    @Override
    public class_2960 getAnimationResource(SpikeProjectileEntity object) {
        return null; // Nie potrzebujemy animacji dla statycznego obiektu
    }
}
