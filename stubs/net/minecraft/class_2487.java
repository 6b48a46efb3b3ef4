// Stand-in for Minecraft 1.21.1 (intermediary class_2487, NbtCompound): named tags.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    public final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte method_10711() { return 10; }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }
    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public int method_10550(String key) { return entries.get(key) instanceof class_2497 i ? i.value() : 0; }
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.value() : ""; }

    // the list under key if its elements are of the type (or it is empty), else a new empty list
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.elementType() == type) ? l : new class_2499();
    }

    public String toString() { return entries.toString(); }
}
