// Stand-in for Minecraft 1.21.1 (intermediary class_7922, DefaultedRegistry): a registry in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unknown ids give null, where Minecraft's returns the registry's default entry.
 */
public class class_7922<T> implements class_2378<T> {
    public final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public T get(class_2960 id) { return entries.get(id); }
    public class_2960 getId(T value) { return ids.get(value); }

    public void add(class_2960 id, T value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        entries.put(id, value);
        ids.put(value, id);
    }
}
