/*
 * Serves as the base class for every test here. Before each test it runs the mod's entrypoints,
 * closes any client screen, sets the camera view, releases all keys, starts a server and runs one
 * tick. It then stops any cutscene and clears the server's chat output, so tests do not see each
 * other's leftovers. The helpers read mutant data through the server and client players, advance
 * the client by ticks and run commands with full permission.
 */
package evbevan;

import evbevan.client.CutsceneManager;
import evbevan.entity.IMutantPlayer;

import net.fabricmc.loader.agent.ModLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_5498;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once, as the game does, and gives each test a fresh integrated server and client.
 */
public abstract class GameFixture {
    protected MinecraftServer server;
    protected class_310 client;

    @BeforeEach
    void startGame() {
        ModLoader.runEntrypoints();
        client = class_310.method_1551();
        client.method_1507(null);
        client.field_1690.method_31043(class_5498.field_26664);
        // Each key is released, and its queued presses are drained until none remain, so a press
        // cannot leak into the next test.
        for (class_304 key : class_304.ALL) { client.setKeyHeld(key.code, false); while (key.method_1436()) { } }
        server = MinecraftServer.start();
        tick(1);
        // Stopping the cutscene and clearing the output after the first tick means every test
        // starts with no cutscene and nothing said.
        CutsceneManager.stop();
        MinecraftServer.OUTPUT.clear();
    }

    protected IMutantPlayer mutant() { return (IMutantPlayer) server.player; }
    protected IMutantPlayer clientMutant() { return (IMutantPlayer) client.field_1724; }

    protected void tick(int n) { for (int i = 0; i < n; i++) client.runTick(); }

    /**
     * Commands run at permission level 4, the highest level the tests use, so they are never
     * refused for permission.
     */
    protected void command(String line) { server.runCommand(line, 4); }

    /**
     * Matches a substring against every line said since setup, so an earlier line still satisfies
     * a later check.
     */
    protected boolean said(String fragment) { return MinecraftServer.OUTPUT.stream().anyMatch(l -> l.contains(fragment)); }
}
