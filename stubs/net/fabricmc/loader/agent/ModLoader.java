// Stand-in for Fabric Loader's entrypoint runner: calls fabric.mod.json's "main" then "client" entrypoints, once per JVM.
package net.fabricmc.loader.agent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class ModLoader {
    private static boolean done;

    public static synchronized void runEntrypoints() {
        if (done) return;
        done = true;
        JsonObject points = MixinAgent.modJson().getAsJsonObject("entrypoints");
        for (Object o : create(points, "main")) ((ModInitializer) o).onInitialize();
        // The "client" entrypoints always run here, after "main"; Fabric Loader runs them only on
        // a client.
        for (Object o : create(points, "client")) ((ClientModInitializer) o).onInitializeClient();
    }

    private static java.util.List<Object> create(JsonObject points, String kind) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        JsonArray names = points == null ? null : points.getAsJsonArray(kind);
        if (names != null) for (JsonElement e : names) {
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            try {
                out.add(Class.forName(name, true, AgentMixinService.LOADER).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException x) { throw new IllegalStateException("Cannot create entrypoint " + name, x); }
        }
        return out;
    }
}
