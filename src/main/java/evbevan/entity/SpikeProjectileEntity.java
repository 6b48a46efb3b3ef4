/*
 * Thrown spike projectile that damages a living entity it hits, or lodges in a block and stays
 * still until it expires. Each tick it either counts down while lodged or runs normal flight and
 * leaves a server-side dust trail. The `stuck` flag set on block impact switches the tick path,
 * and `power` from the owner constructor scales hit damage. The entity discards itself after 60
 * ticks of flight, after 100 lodged ticks, or on any entity hit.
 */
package evbevan.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1682;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SpikeProjectileEntity extends class_1682 implements GeoEntity {

    /**
     * Damage multiplier supplied by the thrower; 1.0 when built by the registry constructor.
     */
    private float power = 1.0f;
    private boolean stuck = false;
    private int stuckTimer = 0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SpikeProjectileEntity(class_1299<? extends class_1682> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Used when a living entity fires the spike; gravity is switched off at spawn, so the spike
     * flies straight.
     */
    public SpikeProjectileEntity(class_1937 world, class_1309 owner, float power) {
        super(ModEntities.SPIKE_PROJECTILE, owner, world);
        this.power = power;
        this.method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    protected class_1792 getDefaultItem() {
        return class_1802.field_8145;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        class_1297 target = entityHitResult.method_17782();
        class_1297 owner = this.method_24921();

        if (target instanceof class_1309 && owner instanceof class_1657) {
            // Linear in power: power 1.0 gives 3 + 3 = 6 damage, power 2.0 gives 9. The hit counts
            // as player damage, so only player-owned spikes deal damage.
            float damage = 3.0f + (power * 3.0f);
            class_1282 source = this.method_48923().method_48802((class_1657) owner);
            target.method_5643(source, damage);
        }
        // Removal is unconditional, so hitting a non-living entity or having a non-player owner
        // still consumes the spike.
        this.method_31472();
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        super.method_24920(blockHitResult);
        // Setting this makes the next tick skip all movement and collision logic.
        this.stuck = true;

        // Zeroing velocity and keeping gravity off holds the spike at the impact point, because
        // the lodged tick path never calls the parent tick again.
        this.method_18800(0.0, 0.0, 0.0);
        this.method_5875(true);

        // Particles are only spawned from the server world, which sends them to nearby clients.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_2390 greyDust = new class_2390(new Vector3f(0.35f, 0.35f, 0.38f), 0.6f);
            serverWorld.method_14199(greyDust, this.method_23317(), this.method_23318(), this.method_23321(), 5, 0.1, 0.1, 0.1, 0.01);
        }
    }

    @Override
    public void method_5773() {
        // While lodged the spike lives 100 more ticks; it is discarded on the 101st, and the early
        // return keeps flight particles and the age limit from running.
        if (this.stuck) {
            this.stuckTimer++;
            if (this.stuckTimer > 100) this.method_31472();
            return;
        }

        // Parent tick moves the spike and checks collisions, which may call the hit handlers above
        // and set `stuck`.
        super.method_5773();

        // Procedural Particle Trail (Server Side)
        if (this.method_37908() instanceof class_3218 serverWorld && this.field_6012 % 2 == 0) {
            // Grey metallic trail with occasional cyan spark
            class_2390 greyTrail = new class_2390(new Vector3f(0.35f, 0.35f, 0.38f), 0.3f);
            class_2390 cyanSpark = new class_2390(new Vector3f(0.0f, 0.6f, 0.65f), 0.2f);

            serverWorld.method_14199(greyTrail, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.02, 0.02, 0.02, 0.0);
            // The trail block runs on even ages, so a grey puff appears every 2 ticks and a cyan
            // spark every 4, e.g. grey at ages 2, 4, 6 and cyan at 4 and 8.
            if (this.field_6012 % 4 == 0) {
                serverWorld.method_14199(cyanSpark, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.01, 0.01, 0.01, 0.0);
            }
        }

        // Caps flight at 60 ticks of age, so a spike that hits nothing removes itself.
        if (this.field_6012 > 60) this.method_31472();
    }

    public boolean isStuck() {
        return this.stuck;
    }
}
