// Stand-in for Architectury API's TickEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

public interface TickEvent<T> {
    Event<ServerLevelTick> SERVER_LEVEL_POST = EventFactory.createLoop(ServerLevelTick.class);
    Event<Player> PLAYER_POST = EventFactory.createLoop(Player.class);

    void tick(T instance);

    interface LevelTick<T extends class_1937> extends TickEvent<T> {}

    interface ServerLevelTick extends LevelTick<class_3218> {}

    interface Player extends TickEvent<class_1657> {}
}
