// Stand-in for Minecraft 1.21.1 (intermediary class_1921, RenderLayer): a layer name and its texture, if any.
package net.minecraft;

public class class_1921 extends class_4668 {
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    public final class_2960 texture; // null for layers without a texture

    private class_1921(String name, class_2960 texture) { super(name); this.texture = texture; }

    public static class_1921 method_23580(class_2960 t) { return new class_1921("entity_translucent", t); }

    public static class_1921 method_23026(class_2960 t) { return new class_1921("eyes", t); }

    public static class_1921 method_23578(class_2960 t) { return new class_1921("entity_cutout_no_cull", t); }

    public static class_1921 method_23581() { return CUTOUT; }

    @Override
    public String toString() { return texture == null ? field_21363 : field_21363 + "[" + texture + "]"; }
}
