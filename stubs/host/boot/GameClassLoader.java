// Stand-in for Fabric Loader's knot class loader: defines game, mod and host classes child-first, through Mixin.
package host.boot;

import java.io.IOException;

public class GameClassLoader extends ClassLoader {
    private static final String[] CHILD_FIRST = {"net.minecraft.", "com.example.template.", "dev.architectury.", "com.mojang.brigadier.", "net.fabricmc.", "host."};

    static { registerAsParallelCapable(); }

    public GameClassLoader(ClassLoader parent) { super("game", parent); }

    static boolean childFirst(String name) {
        if (name.startsWith("host.boot.")) return false;
        for (String p : CHILD_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!childFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                if (name.startsWith("com.example.template.mixin.")) throw new ClassNotFoundException("mixin class " + name + " is not loadable");
                byte[] bytes;
                try {
                    bytes = MixinService.readClass(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = MixinService.transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
