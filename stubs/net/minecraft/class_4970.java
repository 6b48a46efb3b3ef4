// Stand-in for Minecraft 1.21.1 (intermediary class_4970, AbstractBlock): keeps its settings.
package net.minecraft;

import java.util.function.ToIntFunction;

/**
 * Settings keep opacity, hardness and luminance only; Minecraft's also carry resistance, sounds,
 * collision.
 */
public abstract class class_4970 {
    public final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public static class class_2251 {
        public boolean opaque = true;
        public float hardness = 1.5f;
        public ToIntFunction<class_2680> luminance = s -> 0;

        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_22488() { opaque = false; return this; }
        public class_2251 method_9618() { hardness = 0; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
    }
}
