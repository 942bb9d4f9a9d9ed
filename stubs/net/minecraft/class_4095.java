// Stand-in for Minecraft 1.20.1 Brain (class_4095): memories with expiry, no behaviours.
package net.minecraft;

import java.util.*;

public class class_4095<E extends class_1309> {
    private final Map<class_4140<?>, Object> memories = new LinkedHashMap<>();
    private final Map<class_4140<?>, Long> expiry = new HashMap<>();
    private long time;
    public <U> void method_18875(class_4140<U> type) { memories.remove(type); expiry.remove(type); }
    public <U> void method_18878(class_4140<U> type, U value) { memories.put(type, value); expiry.remove(type); }
    public <U> void method_24525(class_4140<U> type, U value, long ttl) { memories.put(type, value); expiry.put(type, time + ttl); }
    /**
     * Any memory type is accepted; the game's Brain throws when reading a type it was not created
     * with.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    /** One tick: memories whose time ran out are forgotten. */
    public void tick() { time++; expiry.entrySet().removeIf(e -> { if (e.getValue() <= time) { memories.remove(e.getKey()); return true; } return false; }); }
}
