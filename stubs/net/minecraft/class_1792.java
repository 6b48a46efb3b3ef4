// Stand-in for Minecraft 1.21.1 (intermediary class_1792, Item): settings and the use hooks items override.
package net.minecraft;

public class class_1792 implements class_1935 {
    public final int maxCount;

    public class_1792(class_1793 settings) { maxCount = settings.maxCount; }

    public class_1792 method_8389() { return this; }
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); }
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }
    /**
     * These ignore any food component, where Minecraft eats the food on finishing and gives its
     * eating time as the use time.
     */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; }
    public int method_7881(class_1799 stack, class_1309 user) { return 0; }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public String toString() {
        class_2960 id = class_7923.field_41178.getId(this);
        return id == null ? "item" : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
