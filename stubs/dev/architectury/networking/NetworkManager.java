// Stand-in for Architectury API's NetworkManager (C2S packets a client would send; the host delivers them).
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class NetworkManager {
    private static final Map<String, NetworkReceiver> C2S = new HashMap<>(), S2C = new HashMap<>();

    private NetworkManager() {}

    public enum Side { S2C, C2S }

    public enum Env { CLIENT, SERVER }

    @FunctionalInterface
    public interface NetworkReceiver { void receive(class_2540 buf, PacketContext context); }

    public interface PacketContext {
        class_1657 getPlayer();
        void queue(Runnable runnable);
        Env getEnvironment();
    }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        (side == Side.C2S ? C2S : S2C).put(id.toString(), receiver);
    }

    /** Host: delivers a packet the player's client sent on channel id; false when nothing receives it. */
    public static boolean deliverC2S(class_3222 player, class_2960 id, class_2540 buf) {
        NetworkReceiver r = C2S.get(id.toString());
        if (r == null) return false;
        r.receive(buf, new PacketContext() {
            public class_1657 getPlayer() { return player; }
            // Runs at once; Architectury queues it onto the game's main thread instead.
            public void queue(Runnable runnable) { runnable.run(); }
            public Env getEnvironment() { return Env.SERVER; }
        });
        return true;
    }
}
