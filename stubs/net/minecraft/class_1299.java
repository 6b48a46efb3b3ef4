// Stand-in for Minecraft 1.21.1 (intermediary class_1299, EntityType): a factory and a size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = reg("player", class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6f, 1.8f));
    public static final class_1299<class_1667> field_6122 = reg("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5f, 0.5f));
    public static final class_1299<class_1308> field_6051 = reg("zombie", class_1300.<class_1308>method_5903(class_1308::new, class_1311.field_6302).method_17687(0.6f, 1.95f));

    public final class_4049<T> factory;
    /**
     * Only width and height are kept; the builder takes no eye height, so each entity derives one
     * from height.
     */
    public final float width, height;

    public class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> reg(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f;

        private class_1300(class_4049<T> factory) { this.factory = factory; }

        /**
         * The spawn group is dropped, whereas Minecraft's type keeps it.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory); }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, width, height); }
    }
}
