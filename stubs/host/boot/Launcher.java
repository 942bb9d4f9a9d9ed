// Stand-in for Fabric Loader's launch: reads fabric.mod.json files, boots Mixin, runs the host in the game class loader.
package host.boot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static final List<String> ENTRYPOINTS = new ArrayList<>(), MIXIN_CONFIGS = new ArrayList<>();
    private static GameClassLoader loader;

    private Launcher() {}

    /** The `main` entrypoint classes of every fabric.mod.json, in class path order. */
    public static List<String> entrypoints() { return Collections.unmodifiableList(ENTRYPOINTS); }

    public static synchronized ClassLoader boot() {
        if (loader != null) return loader;
        try {
            ClassLoader parent = Launcher.class.getClassLoader();
            for (Enumeration<URL> e = parent.getResources("fabric.mod.json"); e.hasMoreElements(); ) {
                try (Reader r = new InputStreamReader(e.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
                    if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has("main"))
                        for (JsonElement ep : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
                            ENTRYPOINTS.add(ep.isJsonObject() ? ep.getAsJsonObject().get("value").getAsString() : ep.getAsString());
                    // Every listed config is added, including object entries marked with an
                    // "environment", which Fabric Loader skips when launching on the other side.
                    if (mod.has("mixins"))
                        for (JsonElement m : mod.getAsJsonArray("mixins"))
                            MIXIN_CONFIGS.add(m.isJsonObject() ? m.getAsJsonObject().get("config").getAsString() : m.getAsString());
                }
            }
            loader = new GameClassLoader(parent);
            MixinBootstrap.init();
            // The Mixin side is fixed to SERVER here, whereas Fabric Loader sets it to client or
            // server from the environment it launches in.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            MIXIN_CONFIGS.forEach(Mixins::addConfiguration);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            if (MixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer");
            return loader;
        } catch (Exception e) {
            throw new IllegalStateException("host boot failed", e);
        }
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader game = boot();
        Thread.currentThread().setContextClassLoader(game);
        try {
            Class.forName("host.Host", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
