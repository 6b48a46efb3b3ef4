// Stand-in for Minecraft 1.21.1 (intermediary class_2583, Style): color (rgb or null), bold, italic.
package net.minecraft;

public record class_2583(Integer color, Boolean bold, Boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, null, null); // EMPTY

    public class_2583 method_36139(int rgb) { return new class_2583(rgb, bold, italic); }
    public class_2583 method_10977(class_124 f) { return f == null || f.color == null ? this : method_36139(f.color); }
    public class_2583 method_10982(Boolean b) { return new class_2583(color, b, italic); }

    // what formatted(f) applies: a color, bold or italic
    public class_2583 with(class_124 f) {
        return f == class_124.field_1067 ? method_10982(true) : f == class_124.field_1056 ? new class_2583(color, bold, true) : method_10977(f);
    }
}
