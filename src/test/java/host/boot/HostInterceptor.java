package host.boot;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import org.junit.platform.launcher.LauncherInterceptor;

/** Boots the host once, so that test classes are defined by the game class loader with the mod's mixins applied. */
public class HostInterceptor implements LauncherInterceptor {
    /**
     * The host boots when the launcher creates this interceptor, before any test class is loaded.
     */
    private final ClassLoader game = boot();

    /** The tests start from an empty world folder. */
    private static ClassLoader boot() {
        if (Files.exists(Path.of("world")))
            try (Stream<Path> files = Files.walk(Path.of("world"))) {
                // Reverse order puts each folder's contents before the folder itself, so folders
                // are empty when deleted. A failed delete is ignored.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        return Launcher.boot();
    }

    @Override
    public <T> T intercept(Invocation<T> invocation) {
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        // Classes looked up through the context loader during the run come from the game loader.
        // The old loader is restored even if the invocation throws.
        thread.setContextClassLoader(game);
        try {
            return invocation.proceed();
        } finally {
            thread.setContextClassLoader(old);
        }
    }

    @Override
    public void close() {
    }
}
