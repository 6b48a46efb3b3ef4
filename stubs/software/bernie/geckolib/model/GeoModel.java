// Stand-in for GeckoLib 4 (GeoModel): resources of a model, its baked bones (read from the geo JSON) and its processor.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Reads the geo JSON from the classpath in place of GeckoLib's resource cache.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private final Map<class_2960, Optional<BakedGeoModel>> bakedModels = new HashMap<>(); // per resource
    private BakedGeoModel currentModel;

    public abstract class_2960 getModelResource(T animatable);
    public abstract class_2960 getTextureResource(T animatable);
    public abstract class_2960 getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    // Reads assets/<ns>/<path> once per resource (null when missing); a newly asked model becomes the processor's.
    public BakedGeoModel getBakedModel(class_2960 location) {
        // A missing resource gives null and no model switch, where the real model throws.
        BakedGeoModel model = bakedModels.computeIfAbsent(location, this::load).orElse(null);
        if (model != null && model != currentModel) processor.setActiveModel(currentModel = model);
        return model;
    }

    private Optional<BakedGeoModel> load(class_2960 location) {
        InputStream in = getClass().getClassLoader().getResourceAsStream("assets/" + location.method_12836() + "/" + location.method_12832());
        if (in == null) return Optional.empty();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Only bone names and parents are read; cubes, pivots and initial rotations are
            // ignored.
            JsonObject geo = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            JsonArray json = geo.has("bones") ? geo.getAsJsonArray("bones") : new JsonArray();
            Map<String, GeoBone> byName = new HashMap<>();
            for (JsonElement e : json) byName.put(name(e), new GeoBone(name(e)));
            List<GeoBone> top = new ArrayList<>();
            for (JsonElement e : json) {
                JsonElement parent = e.getAsJsonObject().get("parent");
                GeoBone parentBone = parent == null ? null : byName.get(parent.getAsString());
                (parentBone == null ? top : parentBone.getChildBones()).add(byName.get(name(e)));
            }
            return Optional.of(new BakedGeoModel(top));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String name(JsonElement bone) { return bone.getAsJsonObject().get("name").getAsString(); }

    // Runs each controller's handler for this instance, then the model's custom animations.
    @SuppressWarnings("unchecked")
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // No keyframes reach the bones and no timing is kept, unlike the real model.
        AnimatableManager<T> manager = (AnimatableManager<T>) animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) controller.process(animationState);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {} // hook for subclasses
}
