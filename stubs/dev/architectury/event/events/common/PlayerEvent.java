// Stand-in for Architectury API's PlayerEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_3222;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop(PlayerJoin.class);
    Event<PlayerQuit> PLAYER_QUIT = EventFactory.createLoop(PlayerQuit.class);
    Event<PlayerRespawn> PLAYER_RESPAWN = EventFactory.createLoop(PlayerRespawn.class);
    Event<PlayerClone> PLAYER_CLONE = EventFactory.createLoop(PlayerClone.class);

    interface PlayerJoin { void join(class_3222 player); }

    interface PlayerQuit { void quit(class_3222 player); }

    interface PlayerRespawn { void respawn(class_3222 newPlayer, boolean conqueredEnd); }

    interface PlayerClone { void clone(class_3222 oldPlayer, class_3222 newPlayer, boolean wonGame); }
}
