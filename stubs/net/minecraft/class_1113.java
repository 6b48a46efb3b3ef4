// Stand-in for Minecraft 1.21.1 (intermediary class_1113, SoundInstance): what is played, how loud, at what pitch.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775(); // getId

    float method_4781(); // getVolume

    float method_4782(); // getPitch
}
