/*
 * Replaces the armor drawing of the armor feature renderer for entities that implement
 * IMutantPlayer, as long as they are mutated or their texture frame is above -0.9. For such an
 * entity, vanilla drawing is cancelled for every slot. Only in the field_6174 slot does one shared
 * MutantArmorRenderer draw the mutant armor stack. The texture comes from the floored frame and is
 * published through the static MutantArmorModel.CURRENT_TEXTURE before the buffer for it is
 * requested.
 */
package evbevan.mixin;

import evbevan.client.model.MutantArmorModel;
import evbevan.client.renderer.MutantArmorRenderer;
import evbevan.entity.IMutantPlayer;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_970.class)
public abstract class ArmorFeatureRendererMixin<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {


    /**
     * Created on first use and then shared by every instance of this mixin, so its per-draw setup
     * must be redone before each draw.
     */
    @Unique private static MutantArmorRenderer cachedMutantRenderer;

    public ArmorFeatureRendererMixin(class_3883<T, M> context) {
        super(context);
    }

    @Inject(method = "method_4169", at = @At("HEAD"), cancellable = true)
    private void injectMutantArmor(class_4587 matrices, class_4597 vertexConsumers, T entity, class_1304 slot, int light, A model, CallbackInfo ci) {
        // The frame test keeps the override on for an entity that is not mutated: a frame of 0.0
        // passes, while -1.0 leaves vanilla armor in place.
        if (entity instanceof IMutantPlayer mutant && (mutant.isMutated() || mutant.getTextureFrame() > -0.9f)) {
            // Chest slot: render the mutant armor here, every other slot is skipped
            if (slot == class_1304.field_6174) {
                class_1799 mutantStack = mutant.getMutantArmorStack();

                if (cachedMutantRenderer == null) cachedMutantRenderer = new MutantArmorRenderer();
                
                // Must come before the draw call below, since it hands the renderer this entity,
                // stack, slot and the model from method_17165.
                cachedMutantRenderer.prepForRender(entity, mutantStack, slot, this.method_17165());

                // Texture selection: frames 0-7 stage 1, 8-14 stage 2, above that stage 3
                int frame = (int) Math.floor(mutant.getTextureFrame());
                // Worked values: frame 3 gives stage1_3, frame 10 gives stage2_3, frame 20 gives
                // stage3_6, and frame 30 is clamped to stage3_7; a frame of -0.5 floors to -1 and
                // is clamped to stage1_0.
                if (frame > 14) {
                    int stage3Frame = Math.max(0, Math.min(frame - 14, 7));
                    MutantArmorModel.CURRENT_TEXTURE = class_2960.method_60655("the-forms-evo", "textures/armor/stage3_" + stage3Frame + ".png");
                } else if (frame > 7) {
                    int stage2Frame = Math.max(0, Math.min(frame - 7, 7));
                    MutantArmorModel.CURRENT_TEXTURE = class_2960.method_60655("the-forms-evo", "textures/armor/stage2_" + stage2Frame + ".png");
                } else {
                    int stage1Frame = Math.max(0, Math.min(frame, 7));
                    MutantArmorModel.CURRENT_TEXTURE = class_2960.method_60655("the-forms-evo", "textures/armor/stage1_" + stage1Frame + ".png");
                }

                // The buffer is fetched only after CURRENT_TEXTURE is set, so its render layer is
                // built for the texture just chosen.
                class_4588 brush = vertexConsumers.getBuffer(class_1921.method_23580(MutantArmorModel.CURRENT_TEXTURE));
                
                // Drawn with the field_21444 overlay and a color of -1, which sets every bit of
                // the packed color.
                cachedMutantRenderer.method_2828(
                    matrices, 
                    brush,
                    light, 
                    class_4608.field_21444, 
                    -1
                );
            }
            // Cancelling outside the slot test means the other slots of an affected entity draw no
            // armor at all.
            ci.cancel();
        }
    }
}
