// Stand-in for Minecraft 1.20.1 MutableComponent (class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class class_5250 implements class_2561 {
    private final String text, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formats = new ArrayList<>();

    class_5250(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String getText() { return text; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args; }
    public List<class_124> getFormats() { return formats; }
    public List<class_2561> getSiblings() { return siblings; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }
    public class_5250 method_27692(class_124 format) { formats.add(format); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }

    /** Own contents, without siblings. */
    public String contents() {
        if (key == null) return text;
        String pattern = class_2561.TRANSLATIONS.getOrDefault(key, key);
        if (args.length == 0) return pattern;
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = args[i] instanceof class_2561 c ? c.getString() : args[i];
        // String.format takes any Java specifier, while the game's translations read only %s and
        // %n$s; a failing pattern comes back unfilled.
        try { return String.format(pattern, a); } catch (RuntimeException e) { return pattern; }
    }

    public String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    public class_5250 method_27661() {
        class_5250 c = new class_5250(text, key, args);
        c.formats.addAll(formats);
        for (class_2561 s : siblings) c.siblings.add(s.method_27661());
        return c;
    }

    public boolean equals(Object o) {
        return o instanceof class_5250 m && Objects.equals(text, m.text) && Objects.equals(key, m.key)
                && java.util.Arrays.equals(args, m.args) && siblings.equals(m.siblings) && formats.equals(m.formats);
    }
    public int hashCode() { return Objects.hash(text, key, siblings, formats); }
    public String toString() { return getString(); }
}
