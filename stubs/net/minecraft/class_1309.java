// Stand-in for Minecraft 1.21.1 (intermediary class_1309, LivingEntity): health, damage, effects, attributes, item use.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float maxHealth = 20f, health = 20f;
    public boolean dead;
    public class_1799 mainHand = class_1799.field_8037;
    public final Map<class_1304, class_1799> armor = new EnumMap<>(class_1304.class);
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    protected class_1799 activeStack = class_1799.field_8037;
    protected int useLeft;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        for (class_6880<class_1320> a : class_5134.ALL) attributes.put(a, new class_1324(a));
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    public class_1799 method_5998(class_1268 hand) { return mainHand; }
    public float method_6032() { return health; }
    public final float method_6063() { return maxHealth; }
    public void setHealth(float h) { health = Math.max(0, Math.min(h, maxHealth)); }
    public void method_6025(float amount) { if (health > 0) setHealth(health + amount); }

    // keeps the stronger or longer of two instances of one effect
    public final boolean method_6092(class_1293 e) {
        class_1293 old = effects.get(e.effect);
        if (old != null && (e.amplifier < old.amplifier || e.amplifier == old.amplifier && e.duration <= old.duration)) return false;
        effects.put(e.effect, e);
        return true;
    }

    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // starts using the stack in the hand: a countdown of the item's use time
    public void method_6019(class_1268 hand) {
        class_1799 s = method_5998(hand);
        if (s.method_7960()) return;
        activeStack = s;
        useLeft = s.method_7909().method_7881(s, this);
    }


    // the use finished: the item's finishUsing result goes back into the hand
    protected void method_6040() {
        if (activeStack.method_7960()) return;
        class_1799 s = activeStack;
        activeStack = class_1799.field_8037;
        useLeft = 0;
        class_1799 r = s.method_7909().method_7861(s, world, this);
        if (mainHand == s) mainHand = r;
    }

    // lowers health; at 0 the entity dies and the attacker gets onKilledOther (server only)
    public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || dead || amount <= 0) return false;
        setHealth(health - amount);
        if (health <= 0) {
            dead = true;
            if (!(this instanceof class_1657)) method_31472();
            class_1297 attacker = source.method_5529();
            if (attacker != null && world instanceof class_3218 sw) attacker.method_5874(sw, this);
        }
        return true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> --e.duration <= 0);
        // the client's countdown does not finish by itself: the server's consume reaches it
        if (useLeft > 0 && --useLeft == 0 && !world.field_9236) method_6040();
    }
}
