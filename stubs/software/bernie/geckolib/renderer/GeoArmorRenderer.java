// Stand-in for GeckoLib 4 (GeoArmorRenderer): renders a worn GeoItem through GeoRenderer.defaultRender.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_630;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Unlike GeckoLib, uses no game buffer source or frame partial tick and poses no bones from the
 * base model.
 */
@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572 implements GeoRenderer<T> {
    public static class_4597 currentBufferSource; // set by the frame renderer before the world pass (method_2828 gets none)
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected T animatable;
    protected class_1297 currentEntity;
    protected class_1799 currentStack;
    protected class_1304 currentSlot;
    protected class_572<?> baseModel;

    public GeoArmorRenderer(GeoModel<T> model) {
        // Built on an empty model part, where the real renderer bakes the inner-armor layer.
        super(new class_630());
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    public class_1297 getCurrentEntity() { return currentEntity; }
    public class_1799 getCurrentStack() { return currentStack; }
    public class_1304 getCurrentSlot() { return currentSlot; }

    public GeoArmorRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    // Loads what the next method_2828 renders.
    @Deprecated(forRemoval = true)
    @SuppressWarnings("unchecked")
    public void prepForRender(@Nullable class_1297 entity, class_1799 stack, @Nullable class_1304 slot, @Nullable class_572<?> baseModel) {
        this.currentEntity = entity;
        this.currentStack = stack;
        this.currentSlot = slot;
        this.baseModel = baseModel;
        this.animatable = (T) stack.method_7909();
    }

    /**
     * Empty here; the real method hides every bone except those for the worn slot.
     */
    protected void applyBoneVisibilityBySlot(class_1304 currentSlot) {} // no geometry, so nothing to hide

    // Whole ticks only: the partial tick is 0. Without currentBufferSource, layers get the given buffer back.
    @Override
    public void method_2828(class_4587 poseStack, @Nullable class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        if (animatable == null) return; // not prepared
        class_4597 buffers = currentBufferSource != null ? currentBufferSource : renderType -> buffer;
        applyBoneVisibilityBySlot(currentSlot);
        defaultRender(poseStack, animatable, currentEntity, buffers, 0f, packedLight, packedOverlay);
    }
}
