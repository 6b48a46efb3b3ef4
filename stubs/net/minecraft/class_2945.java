// Stand-in for Minecraft 1.21.1 (intermediary class_2945, DataTracker): keyed values with ids per class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) { this.values = values; }

    // next id after the class's last one, or after its nearest registered superclass's
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> cls, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Integer last = LAST_IDS.get(c);
            if (last != null) { id = last + 1; break; }
        }
        LAST_IDS.put(cls, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unregistered tracked data " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unregistered tracked data " + key.id());
        values.put(key.id(), value);
    }

    // copies the values another tracker holds for the ids both have (server to client sync)
    public void copyFrom(class_2945 other) {
        other.values.forEach((id, v) -> { if (values.containsKey(id)) values.put(id, v); });
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new TreeMap<>();

        public class_9222(class_9221 entity) {}

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data.id())) throw new IllegalArgumentException("Duplicate id value for " + data.id());
            values.put(data.id(), value);
            return this;
        }

        public class_2945 build() { return new class_2945(values); }
    }
}
