// Stand-in for Minecraft 1.21.1 (intermediary class_1282, DamageSource): a kind, the direct source and the attacker.
package net.minecraft;

public class class_1282 {
    public final String name;
    private final class_1297 source, attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5529() { return attacker; }
}
