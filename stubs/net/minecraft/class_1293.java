// Stand-in for Minecraft 1.21.1 (intermediary class_1293, StatusEffectInstance): effect, ticks left, amplifier.
package net.minecraft;

public class class_1293 {
    public final class_6880<class_1291> effect;
    /**
     * Nothing here counts it down, unlike Minecraft, where the instance lowers it each tick as the
     * effect updates.
     */
    public int duration;
    public final int amplifier;
    public final boolean ambient, showParticles, showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public String toString() { return effect.comp_349().id() + " x" + (amplifier + 1) + " " + duration + "t"; }
}
