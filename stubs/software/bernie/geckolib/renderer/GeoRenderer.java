// Stand-in for GeckoLib 4 (GeoRenderer): the render steps shared by the renderers, in GeckoLib's order, drawing no geometry.
package software.bernie.geckolib.renderer;

import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default class_2960 getTextureLocation(T animatable) { return getGeoModel().getTextureResource(animatable); }

    default class_1921 getRenderType(T animatable, class_2960 texture, @Nullable class_4597 bufferSource, float partialTick) {
        return class_1921.method_23578(texture); // entity cutout, no cull
    }

    // Draws nothing: only asks the buffer source for the layer, so it is recorded.
    default void reRender(BakedGeoModel model, class_4587 poseStack, class_4597 bufferSource, T animatable, class_1921 renderType, class_4588 buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        bufferSource.getBuffer(renderType);
    }

    // One render: bake, controllers, setCustomAnimations, texture, render type, buffer, then each layer.
    default void defaultRender(class_4587 poseStack, T animatable, @Nullable class_1297 entity, class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
        GeoModel<T> model = getGeoModel();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
        AnimationState<T> state = new AnimationState<>(animatable, partialTick);
        state.setData(DataTickets.ENTITY, entity);
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, 0, entity == null ? 0 : entity.method_36455()));
        model.handleAnimations(animatable, System.identityHashCode(entity), state); // instance id: one per entity
        class_2960 texture = getTextureLocation(animatable);
        class_1921 renderType = getRenderType(animatable, texture, bufferSource, partialTick);
        class_4588 buffer = bufferSource.getBuffer(renderType);
        for (GeoRenderLayer<T> layer : getRenderLayers())
            layer.render(poseStack, animatable, baked, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
    }
}
