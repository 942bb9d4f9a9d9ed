// Stand-in for Minecraft 1.20.1 StructureTemplateManager (class_3485): the stand-in reads no structure files, so every template is absent.
package net.minecraft;

import java.util.Optional;

public class class_3485 {
    public Optional<class_3499> method_15094(class_2960 id) { return Optional.empty(); }
}
