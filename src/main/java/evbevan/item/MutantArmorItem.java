/*
 * Animated armor piece whose GeckoLib animation is chosen each pass from the wearer's mutation
 * state. The controller reads the wearing entity, and if it is an `IMutantPlayer` that is mutated
 * or still in a texture transition it plays the animation name the player reports, holding its
 * last frame. Rendering goes through one lazily created `MutantArmorRenderer` per provider.
 */
package evbevan.item;

import evbevan.client.renderer.MutantArmorRenderer;
import evbevan.entity.IMutantPlayer;

import java.util.function.Consumer;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MutantArmorItem extends class_1738 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MutantArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(material, type, settings);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller "mutation_controller" has a transition time of 0, so switching animation
        // snaps with no blending.
        controllers.add(new AnimationController<>(this, "mutation_controller", 0, state -> {
            var entity = state.getData(DataTickets.ENTITY);

            // A texture frame above -0.9 counts as still transforming, so a frame of -1 stops the
            // animation while 0 or higher keeps it running even if the mutated flag is already
            // false.
            if (entity instanceof IMutantPlayer mutant) {
                // Only animate if the player is actually mutated or in the transformation phase
                if (mutant.isMutated() || mutant.getTextureFrame() > -0.9f) {

                    // Force reset if needed for rapid stage transitions
                    if (mutant.consumesAnimReset()) {
                        // Done before reading the animation name so a repeated or re-entered stage
                        // animation restarts from frame 0 instead of staying on its held final
                        // frame.
                        state.getController().forceAnimationReset();
                    }

                    String animToPlay = mutant.getCurrentAnimation();

                    // "empty" means no animation; it falls through to STOP like a non-mutant
                    // wearer.
                    if (!animToPlay.equals("empty")) {
                        // Special Timing for Stage 1 Transformation Animation
                        if ("spike.stage1_inicjation".equals(animToPlay)) {
                            // Play the stage 1 transformation at a slower speed
                            state.getController().setAnimationSpeed(0.525f);
                        } else {
                            // Speed must be set back to 1.0 explicitly because the controller
                            // keeps the last speed it was given.
                            state.getController().setAnimationSpeed(1.0);
                        }

                        // Play-and-hold leaves the pose on the final frame until the player
                        // reports a different name or a reset is forced.
                        return state.setAndContinue(RawAnimation.begin().thenPlayAndHold(animToPlay));
                    }
                }
            }
            // Non-player wearers, an unmutated player with a frame at or below -0.9, and "empty"
            // all stop the controller.
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GeoArmorRenderer<?> renderer;

            @Nullable
            @Override
            public <T extends class_1309> class_572<?> getGeoArmorRenderer(@Nullable T livingEntity, class_1799 itemStack, @Nullable class_1304 equipmentSlot, @Nullable class_572<T> original) {
                // Created on first request and reused for every wearer and stack this provider
                // serves.
                if (renderer == null) {
                    renderer = new MutantArmorRenderer();
                }
                return renderer;
            }
        });
    }
}
