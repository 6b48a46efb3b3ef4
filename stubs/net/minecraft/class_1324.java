// Stand-in for Minecraft 1.21.1 (intermediary class_1324, EntityAttributeInstance): base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    public final class_6880<class_1320> attribute;
    public double base;
    public final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.base = attribute.comp_349().base();
    }

    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }
    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }
    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }

    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    // base plus ADD_VALUE, then ADD_MULTIPLIED_BASE of that, then each ADD_MULTIPLIED_TOTAL
    public double method_6194() {
        double d = base;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) d += m.comp_2449();
        double e = d;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) e += d * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) e *= 1 + m.comp_2449();
        // Returned unclamped, unlike Minecraft, which passes the total through the attribute's
        // clamp and so keeps ranged attributes within their minimum and maximum.
        return e;
    }
}
