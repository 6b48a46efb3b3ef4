package evbevan.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * The entity type registers as a side effect of loading this class. register() is what forces that
 * loading.
 */
public class ModEntities {

    public static final class_1299<SpikeProjectileEntity> SPIKE_PROJECTILE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("the-forms-evo", "spike_projectile"),
            class_1299.class_1300.<SpikeProjectileEntity>method_5903(SpikeProjectileEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_5905("spike_projectile")
    );

    public static void register() {
    }
}
