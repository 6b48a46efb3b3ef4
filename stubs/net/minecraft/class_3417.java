// Stand-in for Minecraft 1.21.1 (intermediary class_3417, SoundEvents): the sounds the mod plays, by id.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14627 = of("entity.experience_orb.pickup");
    public static final class_3414 field_14600 = of("entity.arrow.shoot");
    public static final class_3414 field_14978 = of("block.brewing_stand.brew");
    public static final class_3414 field_14671 = of("entity.ender_dragon.growl");
    public static final class_3414 field_15222 = of("entity.generic.extinguish_fire");
    public static final class_3414 field_14940 = of("entity.generic.hurt");
    public static final class_3414 field_14579 = of("entity.spider.death");
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete");
    public static final class_3414 field_38068 = of("entity.warden.heartbeat");
    public static final class_3414 field_14792 = of("entity.wither.spawn");
    public static final class_6880.class_6883<class_3414> field_14564 = new class_6880.class_6883<>(of("ambient.cave"));

    /**
     * These events are plain unregistered records, unlike the game's, which go into the sound
     * event registry.
     */
    private static class_3414 of(String path) { return new class_3414(class_2960.method_60655("minecraft", path)); }
}
