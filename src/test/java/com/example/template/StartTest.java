/*
 * Checks startup: after Host.start, the mod's puyu ids are in the game registries, its config file
 * exists and players carry the mod's extension. It then checks that /puyu reload answers only an
 * operator.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1761;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theEntrypointRegistersTheModAndWritesItsConfig() {
        Host.start();
        // Each lookup names a puyu id in a different registry.
        assertNotNull(class_7923.field_41178.method_10223(new class_2960("puyu", "gem_bag")));
        assertTrue(class_7923.field_41175.method_10221(ModBlocks.FORGING_TABLE.get()).toString().equals("puyu:forging_table"));
        assertNotNull(class_7923.field_41181.method_10223(new class_2960("puyu", "forging_table")));
        assertNotNull(class_7923.field_41187.method_10223(new class_2960("puyu", "rune_panel")));
        assertNotNull(class_7923.field_41174.method_10223(new class_2960("puyu", "anti_heal")));
        class_1761 tab = class_7923.field_44687.method_10223(new class_2960("puyu", "puyu_tab"));
        assertNotNull(tab);
        assertTrue(Files.exists(Path.of("config", "puyu.json")));
        Host.exec("join Mia");
        // A player that implements PlayerExtension shows the mixins were applied.
        assertTrue(Host.player("Mia") instanceof com.example.template.extension.PlayerExtension, "mixins applied");
        Host.exec("leave Mia");
    }

    @Test
    void reloadAnswersAnOperatorAndRefusesOthers() {
        // op makes Opal an operator; Pip joins without it.
        Host.exec("join Opal op");
        Host.exec("join Pip");
        assertTrue(Host.exec("as Opal /puyu reload").contains("配置文件已重新加载"));
        String refused = Host.exec("as Pip /puyu reload");
        assertFalse(refused.contains("配置文件已重新加载"));
        // The refusal still names Pip, so a reply reaches the caller.
        assertTrue(refused.contains("Pip"), refused);
        Host.exec("leave Opal");
        Host.exec("leave Pip");
    }
}
