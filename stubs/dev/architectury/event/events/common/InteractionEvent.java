// Stand-in for Architectury API's InteractionEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public interface InteractionEvent {
    Event<LeftClickBlock> LEFT_CLICK_BLOCK = EventFactory.createEventResult(LeftClickBlock.class);
    Event<RightClickBlock> RIGHT_CLICK_BLOCK = EventFactory.createEventResult(RightClickBlock.class);
    Event<RightClickItem> RIGHT_CLICK_ITEM = EventFactory.createCompoundEventResult(RightClickItem.class);

    interface LeftClickBlock { EventResult click(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face); }

    interface RightClickBlock { EventResult click(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face); }

    interface RightClickItem { CompoundEventResult<class_1799> click(class_1657 player, class_1268 hand); }
}
