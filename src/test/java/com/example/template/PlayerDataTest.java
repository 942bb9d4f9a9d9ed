/*
 * Checks that the mod's player data, a talent level and a rune panel tablet, survives leaving and
 * rejoining and then a death and respawn, reading it back through Play.data.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1294;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class PlayerDataTest {
    private static void assertKept(String name) {
        // Fails with the whole data tag as the message when REGEN is not 2.
        class_2487 data = Play.data(name);
        assertEquals(2, data.method_10562("Talents").method_10550("REGEN"), data.toString());
        assertEquals("puyu:spirit_vision_jade_tablet", data.method_10562("RunePanel").method_10554("Items", 10).method_10602(5).method_10558("id"));
    }

    @Test
    void playerDataIsSavedOnLeaveLoadedOnJoinAndKeptAcrossARespawn() {
        // The tablet goes to panel slot 5 through menu slot 37 before Dana leaves.
        Play.run("join Dana {TemplateModData:{Talents:{REGEN:2}}}", "packet Dana puyu:open_rune_panel",
                "give Dana puyu:spirit_vision_jade_tablet 1 0", "click Dana 37", "click Dana 5", "close Dana", "leave Dana", "join Dana");
        assertKept("Dana");
        // A respawn gives a new player object, so the tablet's effect is checked on that one.
        Play.run("kill Dana", "respawn Dana", "tick");
        assertKept("Dana");
        assertTrue(Play.player("Dana").method_6059(class_1294.field_5925), "the new player's tablet acts");
        Play.run("leave Dana");
    }
}
