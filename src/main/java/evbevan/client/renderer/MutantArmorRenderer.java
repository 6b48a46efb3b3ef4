/*
 * Renders the mutant armor through GeckoLib, picking a per-frame base texture from the wearing
 * player's continuous texture-frame value and adding two extra layers: glowmask passes for eyes
 * and body, and a spike model that grows while the player charges. The frame value is split into
 * three bands of width 7 (0–7, 7–14, 14–21), and each band is mapped to a frame index 0–7 within
 * one stage's texture set. getTextureLocation and the glow layer use the same banding, except that
 * the glow layer gives stage 2 initiation priority over the band. All per-frame state is read from
 * getCurrentEntity cast to IMutantPlayer; for any other entity neither layer draws and the base
 * texture falls back to MutantArmorModel.CURRENT_TEXTURE.
 */
package evbevan.client.renderer;

import evbevan.client.model.MutantArmorModel;
import evbevan.client.model.SpikeProjectileModel;
import evbevan.entity.IMutantPlayer;
import evbevan.item.MutantArmorItem;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Renderer for mutant armor items.
 */
public class MutantArmorRenderer extends GeoArmorRenderer<MutantArmorItem> {

    /**
     * Both layers are built once per renderer instance and read the wearer fresh on every render
     * call, so they keep no per-player state of their own.
     */
    public MutantArmorRenderer() {
        super(new MutantArmorModel());

        // Add glowmask render layer to make eyes glow
        addRenderLayer(new GeoRenderLayer<MutantArmorItem>(this) {
            @Override
            public void render(class_4587 poseStack, MutantArmorItem animatable, BakedGeoModel bakedModel,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer,
                               float partialTick, int packedLight, int packedOverlay) {

                // Get current entity (the player wearing the armor)
                class_1297 entity = MutantArmorRenderer.this.getCurrentEntity();

                // A wearer that is not an IMutantPlayer gets no glowmask at all, because both
                // textures are only chosen inside this branch.
                if (entity instanceof IMutantPlayer mutant) {
                    float textureFrame = mutant.getTextureFrame();
                    
                    class_2960 eyesTexture = null;
                    class_2960 bodyTexture = null;

                    // This flag does not affect which texture is chosen; it only forces six glow
                    // passes further down, and it wins over stage 2 initiation when both are true.
                    boolean isStage1Initiation = "spike.stage1_inicjation".equals(mutant.getCurrentAnimation())
                            || mutant.getInitiationTimer() > 0;

                    // A positive stage 2 timer overrides the frame bands, so the stage 2 glowmask
                    // is shown even while textureFrame is still in the stage 1 range.
                    boolean isStage2Initiation = mutant.getStage2InitTimer() > 0;

                    // Ranges: Stage 1 (0.0 - 7.0), Stage 2 (7.0 - 14.0), Stage 3 (14.0 - 21.0)
                    
                    if (isStage2Initiation) {
                        // Stage 2 Initiation uses Stage 2 frames 0-7
                        int frameIndex = (int) Math.floor(Math.max(0.0f, textureFrame - 7.0f));
                        // The max with 0 before the floor pins low values to frame 0, e.g.
                        // textureFrame 3.0 gives max(0, -4.0) = 0, while 9.6 gives floor(2.6) = 2
                        // (stage2_2) and 15.5 gives 8, clamped to 7.
                        frameIndex = Math.max(0, Math.min(7, frameIndex));
                        eyesTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage2_" + frameIndex + "_glowmask_eyes.png");
                        bodyTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage2_" + frameIndex + "_glowmask_body.png");
                    }
                    else if (textureFrame > 14.0f) {
                        // Stage 3 uses Stage 3 animation frames 0-7
                        int frameIndex = (int) Math.floor(textureFrame - 14.0f);
                        // The test is strict, so exactly 14.0 falls to the stage 2 branch and
                        // resolves to stage2_7; 14.5 gives stage3_0 and 21.0 gives stage3_7.
                        frameIndex = Math.max(0, Math.min(7, frameIndex));
                        eyesTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage3_" + frameIndex + "_glowmask_eyes.png");
                        bodyTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage3_" + frameIndex + "_glowmask_body.png");
                    }
                    else if (textureFrame > 7.0f) {
                        // Stage 2 uses Stage 2 animation frames 0-7
                        int frameIndex = (int) Math.floor(textureFrame - 7.0f);
                        // As above, exactly 7.0 stays in the stage 1 branch (stage1_7); 7.3 gives
                        // floor(0.3) = 0, which is stage2_0.
                        frameIndex = Math.max(0, Math.min(7, frameIndex));
                        eyesTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage2_" + frameIndex + "_glowmask_eyes.png");
                        bodyTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage2_" + frameIndex + "_glowmask_body.png");
                    }
                    else if (textureFrame >= 0.0f) {
                        // Stage 1 and Initiation animation uses Stage 1 animation frames 0-7
                        int frameIndex = (int) Math.floor(textureFrame);
                        // A negative textureFrame matches no branch, so both textures stay null
                        // and neither glowmask is drawn.
                        frameIndex = Math.max(0, Math.min(7, frameIndex));
                        eyesTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage1_" + frameIndex + "_glowmask_eyes.png");
                        bodyTexture = class_2960.method_60655("the-forms-evo",
                            "textures/armor/stage1_" + frameIndex + "_glowmask_body.png");
                    }

                    if (eyesTexture != null) {
                        // Use the eye glow render type
                        class_1921 glowRenderType = class_1921.method_23026(eyesTexture);
                        // The buffer is fetched once here and reused by every pass in the loop
                        // below.
                        class_4588 glowBuffer = bufferSource.getBuffer(glowRenderType);

                        // Determine how many times to add to the buffer to make the glow brighter
                        int glowPasses = 1;
                        if (isStage1Initiation) {
                            // Stage 1 Wielowarstwowa eksplozja (6 warstw) for the initiation
                            glowPasses = 6;
                        } else if (isStage2Initiation) {
                            // Dynamicznie rosnąca i coraz gęstsza eksplozja do końca inicjacji
                            int timer = mutant.getStage2InitTimer();
                            // The pass count rises as the timer value falls: 250 gives 1, 150
                            // gives 2, 100 gives 4, and 60 (not above 60) gives 8.
                            if (timer > 210) glowPasses = 1;
                            else if (timer > 130) glowPasses = 2;
                            else if (timer > 60) glowPasses = 4;
                            else glowPasses = 8;
                        }
                        
                        // Force full light to override player lighting for the glow effect
                        int fullBright = 0xF000F0;
                        
                        // Each pass redraws the whole baked model into the same buffer with the
                        // 0xF000F0 light value, so the passes stack on identical geometry and
                        // ignore the wearer's packedLight.
                        for (int i = 0; i < glowPasses; i++) {
                            // Render with pure white (-1)
                            getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                                    glowRenderType, glowBuffer, partialTick, fullBright,
                                    class_4608.field_21444, 0xFFFFFFFF);
                        }
                    }

                    // Render body glowmask with pulsing brightness
                    if (bodyTexture != null) {
                        // The body glow uses the same render type factory as the eyes, but it is
                        // drawn in a single pass with a grey tint instead of white.
                        class_1921 bodyRenderType = class_1921.method_23026(bodyTexture);
                        class_4588 bodyBuffer = bufferSource.getBuffer(bodyRenderType);
                        
                        // Prześwitywanie pancerza (pulsujące)
                        float time = entity.field_6012 + partialTick;
                        // The sine output in [-1, 1] is mapped to [0, 1]; with a rate of 0.11 per
                        // tick, one full pulse lasts 2π / 0.11 ≈ 57 ticks of the entity's tick
                        // counter.
                        float pulse = (float)(Math.sin(time * 0.11f) * 0.5f + 0.5f);
                        float tintFactor = 0.25f + (pulse * 0.53f); // Od 25% do 78% nasycenia koloru
                        
                        // All three channels use the same factor, so the tint is always grey: 0.25
                        // gives 63 and 0.78 gives 198.
                        int rVal = (int)(255 * tintFactor);
                        int gVal = (int)(255 * tintFactor);
                        int bVal = (int)(255 * tintFactor);
                        int aVal = 255; // Pełna gęstość piksela
                        
                        // Packed as ARGB with opaque alpha; for example tintFactor 0.515 gives 131
                        // = 0x83 per channel, which is 0xFF838383.
                        int packedBodyColor = (aVal << 24) | (rVal << 16) | (gVal << 8) | bVal;
                        
                        // The light value passed here equals fullBright, so the body glowmask also
                        // ignores the wearer's lighting.
                        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                                bodyRenderType, bodyBuffer, partialTick, 0x00F000F0,
                                class_4608.field_21444, packedBodyColor);
                    }
                }
            }
        });

        // Add spike render layer to show an expanding spike charging at the arm
        addRenderLayer(new GeoRenderLayer<MutantArmorItem>(this) {
            // The spike model is created once with the layer and is only used to look up its baked
            // geometry.
            private final SpikeProjectileModel spikeGeoModel = new SpikeProjectileModel();

            @Override
            public void render(class_4587 poseStack, MutantArmorItem animatable, BakedGeoModel bakedModel,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer,
                               float partialTick, int packedLight, int packedOverlay) {

                class_1297 entity = MutantArmorRenderer.this.getCurrentEntity();
                // Returns before any pose change, so early exits leave the pose stack untouched.
                if (!(entity instanceof IMutantPlayer mutant)) return;

                // Only render when actively charging
                if (!mutant.isChargingSpike()) return;

                // Charge is full after 30 ticks
                int chargeTicks = mutant.getSpikeChargeTicks();
                // Progress is linear in ticks and capped: 15 ticks give 0.5, and 30 or more give
                // 1.0.
                float chargeProgress = Math.min(chargeTicks / 30.0f, 1.0f);
                // With 30 ticks for a full charge, 0 or 1 tick (1/30 ≈ 0.033) is skipped, and
                // drawing starts at 2 ticks (≈ 0.067).
                if (chargeProgress < 0.05f) return;

                class_2960 spikeModelLoc = class_2960.method_60655("the-forms-evo", "geo/spike_projectile.geo.json");
                BakedGeoModel spikeBaked = spikeGeoModel.getBakedModel(spikeModelLoc);
                // A missing baked model is checked before the push, so returning here cannot leave
                // an unmatched push on the stack.
                if (spikeBaked == null) return;

                // The push here is paired with the pop at the end, and there is no return in
                // between, so the translate and scale never leak into the armor's other rendering.
                poseStack.method_22903();

                // Move to the spike position on the arm
                poseStack.method_46416(-0.3125f, 1.075f, 0.0f);

                // Scale grows linearly with charge up to 0.6
                float spikeScale = chargeProgress * 0.6f;

                // The translation is applied before the scale, so the spike's anchor point stays
                // the same at every size; at 15 ticks the scale is 0.3.
                poseStack.method_22905(spikeScale, spikeScale, spikeScale);

                class_2960 spikeTex = class_2960.method_60655("the-forms-evo",
                        "textures/entity/spike_projectile.png");
                class_1921 spikeRenderType = class_1921.method_23578(spikeTex);
                class_4588 spikeBuffer = bufferSource.getBuffer(spikeRenderType);

                // Unlike the glow layers, the spike uses the wearer's packedLight, so it is lit
                // like the rest of the armor.
                getRenderer().reRender(spikeBaked, poseStack, bufferSource, animatable,
                        spikeRenderType, spikeBuffer, partialTick, packedLight,
                        class_4608.field_21444,
                        0xFFFFFFFF);

                poseStack.method_22909();
            }
        });
    }

    /**
     * Uses the same three bands as the glow layer but ignores both initiation timers, so the base
     * texture always follows textureFrame alone; a negative value falls through to the fallback.
     */
    @Override
    public class_2960 getTextureLocation(MutantArmorItem animatable) {
        class_1297 entity = getCurrentEntity();
        
        if (entity instanceof IMutantPlayer mutant) {
            float textureFrame = mutant.getTextureFrame();
            
            // Stage 3 animation frames 0-7 map to Continuous values 14.0-21.0
            if (textureFrame > 14.0f) {
                // For example, textureFrame 17.2 gives floor(3.2) = 3, which is stage3_3.
                int frameIndex = (int) Math.floor(textureFrame - 14.0f);
                frameIndex = Math.max(0, Math.min(7, frameIndex));
                return class_2960.method_60655("the-forms-evo", 
                    "textures/armor/stage3_" + frameIndex + ".png");
            }
            // Stage 2 animation frames 0-7 map to Continuous values 7.0-14.0
            else if (textureFrame > 7.0f) {
                int frameIndex = (int) Math.floor(textureFrame - 7.0f);
                frameIndex = Math.max(0, Math.min(7, frameIndex));
                return class_2960.method_60655("the-forms-evo", 
                    "textures/armor/stage2_" + frameIndex + ".png");
            }
            // Stage 1 animation frames 0-7 map to Continuous values 0.0-7.0
            else if (textureFrame >= 0.0f) {
                // For example, textureFrame 4.9 gives frame 4, which is stage1_4.
                int frameIndex = (int) Math.floor(textureFrame);
                frameIndex = Math.max(0, Math.min(7, frameIndex));
                return class_2960.method_60655("the-forms-evo", 
                    "textures/armor/stage1_" + frameIndex + ".png");
            }
        }
        
        // Fallback
        return MutantArmorModel.CURRENT_TEXTURE;
    }

    @Override
    public class_1921 getRenderType(MutantArmorItem animatable, class_2960 texture,
                                   class_4597 bufferSource, float partialTick) {
        // The render type depends only on the texture passed in; bufferSource and partialTick are
        // not used.
        return class_1921.method_23580(texture);
    }

    /**
     * Keeps all bones visible regardless of slot.
     */
    protected void applyBoneVisibilityBySlot(class_1304 currentSlot) {
        // Intentionally left empty to prevent bone hiding
    }
}
