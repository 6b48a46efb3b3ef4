// Stand-in for Minecraft 1.21.1 (intermediary class_1144, SoundManager): a played sound is printed, not heard.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1144 {
    public void method_4873(class_1113 sound) { // play
        MinecraftServer.say("sound " + sound.method_4775() + " " + sound.method_4781() + " " + sound.method_4782());
    }
}
