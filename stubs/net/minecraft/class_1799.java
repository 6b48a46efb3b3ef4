// Stand-in for Minecraft 1.21.1 (intermediary class_1799, ItemStack): an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /**
     * Null for EMPTY, unlike Minecraft, which gives air for every empty stack.
     */
    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    public void method_7934(int n) { if (this != field_8037) count -= n; }
    public boolean method_7960() { return item == null || count <= 0; }
    public String toString() { return count + " " + item; }
}
