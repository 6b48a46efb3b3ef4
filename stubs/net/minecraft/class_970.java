// Stand-in for Minecraft 1.21.1 (intermediary class_970, ArmorFeatureRenderer): each worn armor piece, GeckoLib items through their renderer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Only stacks whose item is a GeoItem are drawn and all other armor is skipped, whereas
 * Minecraft's armor renderer draws any armor item worn in its matching slot.
 */
public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private static final Map<GeoItem, GeoRenderProvider> PROVIDERS = new HashMap<>();
    private final A innerModel, outerModel;

    public class_970(class_3883<T, M> context, A innerModel, A outerModel) {
        super(context);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(class_4587 matrices, class_4597 vertexConsumers, int light, T entity) {
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166})
            method_4169(matrices, vertexConsumers, entity, slot, light, slot == class_1304.field_6172 ? innerModel : outerModel);
    }

    // renderArmor (mixin target); a GeoItem's render provider is asked for once and kept, as GeckoLib does
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void method_4169(class_4587 matrices, class_4597 vertexConsumers, T entity, class_1304 armorSlot, int light, A model) {
        class_1799 stack = entity.armor.get(armorSlot);
        if (stack == null || !(stack.method_7909() instanceof GeoItem geoItem)) return;
        GeoRenderProvider provider = PROVIDERS.computeIfAbsent(geoItem, i -> {
            GeoRenderProvider[] out = new GeoRenderProvider[1];
            geoItem.createGeoRenderer(p -> out[0] = p);
            return out[0];
        });
        if (provider != null && provider.getGeoArmorRenderer(entity, stack, armorSlot, model) instanceof GeoArmorRenderer r) {
            r.prepForRender(entity, stack, armorSlot, model);
            class_1921 layer = r.getRenderType(geoItem, r.getTextureLocation(geoItem), vertexConsumers, 1f);
            r.method_2828(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444, -1);
        }
    }
}
