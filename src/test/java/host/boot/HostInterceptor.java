package host.boot;

import org.junit.platform.launcher.LauncherInterceptor;

/** Boots the host once, so that test classes are defined by the game class loader with the mod's mixins applied. */
public class HostInterceptor implements LauncherInterceptor {
    private final ClassLoader game = Launcher.boot();

    @Override
    public <T> T intercept(Invocation<T> invocation) {
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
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
