// Stand-in for Architectury API's LootEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_2960;
import net.minecraft.class_55;
import net.minecraft.class_60;

public interface LootEvent {
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = EventFactory.createLoop(ModifyLootTable.class);

    interface ModifyLootTable { void modifyLootTable(class_60 lootDataManager, class_2960 id, LootTableModificationContext context, boolean builtin); }

    interface LootTableModificationContext {
        void addPool(class_55 pool);

        default void addPool(class_55.class_56 pool) { addPool(pool.method_355()); }
    }
}
