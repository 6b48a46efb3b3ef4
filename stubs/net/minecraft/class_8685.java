// Stand-in for Minecraft 1.21.1 (intermediary class_8685, SkinTextures): the skin texture and arm model.
package net.minecraft;

public record class_8685(class_2960 comp_1626, class_8685.class_7920 comp_1629) { // texture, model
    public class_8685(class_7920 model) { // the default skin of that model
        this(class_2960.method_60655("minecraft", "textures/entity/player/" + (model == class_7920.field_41122 ? "slim/alex.png" : "wide/steve.png")), model);
    }

    public enum class_7920 { field_41122, field_41123 } // SLIM, WIDE
}
