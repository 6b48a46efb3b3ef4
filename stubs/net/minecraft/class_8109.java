// Stand-in for Minecraft 1.21.1 (intermediary class_8109, DamageSources): builds the sources the mod and harness use.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 attacker) { return new class_1282("player", attacker, attacker); }
    public class_1282 method_48818(class_1297 attacker) { return new class_1282("thorns", attacker, attacker); }
    public class_1282 method_48812(class_1309 attacker) { return new class_1282("mob", attacker, attacker); }
    public class_1282 method_48830() { return new class_1282("generic", null, null); }
}
