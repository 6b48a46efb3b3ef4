/*
 * Supplies GeckoLib with the mutant armor's geometry, texture and animation files, and adjusts
 * bones every frame from the wearer's IMutantPlayer state. getAnimationName picks the stage 2
 * initiation animation, a custom animation reported by the player, or the default stage 1 loop.
 * setCustomAnimations copies head rotation, then eases the body, spike and arm bones toward
 * targets derived from the player's texture frame. The texture comes from the shared
 * CURRENT_TEXTURE field, so one assignment changes it for every armor drawn through this model.
 */
package evbevan.client.model;

import evbevan.entity.IMutantPlayer;
import evbevan.item.MutantArmorItem;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class MutantArmorModel extends GeoModel<MutantArmorItem>  {

    /**
     * Public, static and mutable, so whoever assigns it switches the texture for all uses of this
     * model; it starts at the stage 1 frame 0 image.
     */
    public static class_2960 CURRENT_TEXTURE = class_2960.method_60655("the-forms-evo", "textures/armor/stage1_0.png");

    @Override
    public class_2960 getModelResource(MutantArmorItem object) {
        return class_2960.method_60655("the-forms-evo", "geo/spike_stage1.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MutantArmorItem object) {
        return CURRENT_TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(MutantArmorItem object) {
        return class_2960.method_60655("the-forms-evo", "animations/spike_stage1.animation.json");
    }
    /**
     * An active stage 2 timer wins over any custom animation. A null or "empty" custom animation,
     * or a non-mutant entity, falls back to spike.stage1.
     */
    public String getAnimationName(class_1297 entity) {
        if (entity instanceof IMutantPlayer player) {

            // 1. SEKWENCJA STAGE 2
            if (player.getStage2InitTimer() > 0) {
                return "spike.stage2_inicjation";
            }

            // 2. ZWYKŁE ANIMACJE
            String customAnim = player.getCurrentAnimation();
            if (customAnim != null && !customAnim.equals("empty")) {
                return customAnim;
            }
        }

        // 3. STAN POCZĄTKOWY (Domyślny)
        return "spike.stage1";
    }

    @Override
    public void setCustomAnimations(MutantArmorItem animatable, long instanceId, AnimationState<MutantArmorItem> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        class_1297 entity = animationState.getData(DataTickets.ENTITY);

        if (entity instanceof IMutantPlayer player) {
            GeoBone body = this.getAnimationProcessor().getBone("bipedBody");
            GeoBone leftArm = this.getAnimationProcessor().getBone("bipedLeftArm");
            GeoBone rightArm = this.getAnimationProcessor().getBone("bipedRightArm");
            GeoBone head = this.getAnimationProcessor().getBone("bipedHead");

            GeoBone spikes = this.getAnimationProcessor().getBone("spikes");

            boolean isSlim = false;
            // Sprawdza, czy gracz ma "slim" (Alex) szkielet
            if (entity instanceof class_742 clientPlayer) {
                // Only client player entities are checked for the slim skin model; any other
                // entity keeps an arm offset of 0.
                isSlim = clientPlayer.method_52814().comp_1629() == class_8685.class_7920.field_41122;
            }

            // Przesunięcie ramion dla modelu slim
            float slimOffset = isSlim ? 0.5f : 0.0f;

            boolean isInStage2Cutscene = player.getStage2InitTimer() > 0;
            EntityModelData extraData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // === OBRÓT GŁOWY (stopnie na radiany) ===
            if (head != null && extraData != null && !isInStage2Cutscene) {
                // 0.017453292 is π/180, converting degrees to radians. During the stage 2 cutscene
                // the head is left to the animation instead.
                head.setRotX(extraData.headPitch() * 0.017453292F);
                head.setRotY(extraData.netHeadYaw() * 0.017453292F);
            }
            // --- KONFIGURACJA WARTOŚCI ---
            float time = entity.field_6012 + animationState.getPartialTick();
            float frame = player.getTextureFrame();

            // Domyślne wartości
            float targetBodyScaleX = 1.0f;
            float targetBodyScaleY = 1.0f;
            float targetSpikeScale = 1.0f;

            float targetSpikeRotZ = 0.0f;
            float targetArmPosX = 0.0f;

            // Frames above 14 count as stage 3 and frames above 7 as stage 2. In each band, t
            // ramps from 0 to 1 across 7 frames; for example, frame 17.5 gives t = 0.5.
            if (frame > 14.0f) {
                // Stage 3
                float t = class_3532.method_15363((frame - 14.0f) / 7.0f, 0.0f, 1.0f);

                // The breathing amplitude of 0.015 is multiplied by t, so it fades in with the
                // stage 3 ramp rather than starting at full strength.
                float breathingWave = (float) Math.sin(time * 0.12f) * 0.015f * t;
                targetBodyScaleX = 1.0f + (t * 0.20f) + breathingWave;
                targetBodyScaleY = 1.0f + breathingWave;

                // The spike scale is the inverse of the body's width growth; at t = 1 the body is
                // 1.2 wide and the spikes 1/1.2, about 0.83.
                targetSpikeScale = 1.0f / (1.0f + (t * 0.20f));

                // DZWENIENIE: Powolne, miarowe wychylanie kolcami (+/- 0.02 do 0.05 radiana)
                targetSpikeRotZ = (float) Math.cos(time * 0.08f) * (0.02f + (t * 0.03f));

                // Rozstawianie rąk nieco mocniej na boki
                targetArmPosX = t * 0.03f;

            } else if (frame > 7.0f) {
                // Stage 2
                float t = class_3532.method_15363((frame - 7.0f) / (14.0f - 7.0f), 0.0f, 1.0f);

                // DZWENIENIE: Delikatne chybotanie (0.02 radiana)
                targetSpikeRotZ = (float) Math.cos(time * 0.08f) * (0.02f * t);
                // Bez zmiany targetArmPosX, ręce w pozycji domyślnej (0.0).
            }

            // --- APLIKOWANIE RUCHU ---

            // Aplikowanie skalowania ciała i kolców
            if (body != null) {
                // Each frame moves the bone 15% of the way from its current value toward the
                // target, so changes ease in over several frames; for example, a scale of 1.0
                // aiming at 1.2 becomes 1.03 after one frame.
                body.setScaleX(class_3532.method_16439(0.15f, body.getScaleX(), targetBodyScaleX));
                body.setScaleY(class_3532.method_16439(0.15f, body.getScaleY(), targetBodyScaleY));
            }
            if (spikes != null) {
                spikes.setScaleX(class_3532.method_16439(0.15f, spikes.getScaleX(), targetSpikeScale));
                spikes.setRotZ(class_3532.method_16439(0.15f, spikes.getRotZ(), targetSpikeRotZ));
            }

            // Pozycja rąk (odejmujemy X dla prawej, aby rozsunąć łokcie)
            if (!isInStage2Cutscene) {
                if (rightArm != null) {
                    // Dodajemy wartość slimOffset do -targetArmPosX
                    rightArm.setPosX(class_3532.method_16439(0.15f, rightArm.getPosX(), -targetArmPosX + slimOffset));
                }
                if (leftArm != null) {
                    // Odejmujemy wartość slimOffset od targetArmPosX
                    leftArm.setPosX(class_3532.method_16439(0.15f, leftArm.getPosX(), targetArmPosX - slimOffset));
                }
            }
        }
    }
}
