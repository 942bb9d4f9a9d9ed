package com.example.template;

import com.example.template.extension.PlayerExtension;
import host.Host;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/** Runs action lines in the host, as players would, and reads what the mod keeps on a player. */
final class Play {
    private static final Path CONFIG = Path.of("config", "puyu.json");
    /**
     * The file is read only on the first config call. Later overrides then restore the real
     * defaults, not an earlier override.
     */
    private static String defaults;

    private Play() {}

    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        // Outputs are joined in order with no separator.
        for (String line : lines) out.append(Host.exec(line));
        return out.toString();
    }

    static class_3222 player(String name) { return Host.player(name); }

    static class_2487 data(String name) { return ((PlayerExtension) Host.player(name)).getPersistentData(); }

    /** Writes these settings over the defaults into config/puyu.json and has an operator run /puyu reload; close() restores the defaults. */
    static AutoCloseable config(String json) {
        // The host must be running before the reload command can be executed.
        Host.start();
        try {
            if (defaults == null) defaults = Files.readString(CONFIG);
            Files.writeString(CONFIG, json);
            reload();
            return () -> { Files.writeString(CONFIG, defaults); reload(); };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void reload() {
        // Reloading needs an operator, so a temporary one joins, runs it and leaves.
        run("join ConfigAdmin op", "as ConfigAdmin /puyu reload", "leave ConfigAdmin");
    }
}
