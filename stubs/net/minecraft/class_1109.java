// Stand-in for Minecraft 1.21.1 (intermediary class_1109, PositionedSoundInstance): a sound event with volume and pitch.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final float volume, pitch;

    public class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound, 0.25F, pitch); } // master (UI)

    @Override
    public class_2960 method_4775() { return sound.method_14833(); }

    @Override
    public float method_4781() { return volume; }

    @Override
    public float method_4782() { return pitch; }
}
