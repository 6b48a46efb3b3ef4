// Stand-in for Minecraft 1.21.1 (intermediary class_2499, NbtList): a list of tags of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public byte method_10711() { return 9; }
    public byte elementType() { return items.isEmpty() ? 0 : items.get(0).method_10711(); }
    public class_2520 get(int i) { return items.get(i); }
    public int size() { return items.size(); }
    /**
     * set takes a tag of any type here, unlike Minecraft's NbtList, which throws when it differs
     * from the list's type.
     */
    public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    public class_2520 remove(int i) { return items.remove(i); }

    public void add(int i, class_2520 e) {
        if (!items.isEmpty() && e.method_10711() != elementType()) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + elementType());
        items.add(i, e);
    }

    public String method_10608(int i) { return i >= 0 && i < size() && get(i) instanceof class_2519 s ? s.value() : ""; }
}
