// Stand-in for Minecraft 1.20.1 StructureTemplateManager (class_3485): reads data/<namespace>/structures/<path>.nbt from the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Optional;

public class class_3485 {
    /** get(id): the template of that structure file, or empty when there is none. */
    public Optional<class_3499> method_15094(class_2960 id) {
        String file = "data/" + id.method_12836() + "/structures/" + id.method_12832() + ".nbt";
        try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(file)) {
            return in == null ? Optional.empty() : Optional.of(new class_3499(class_2507.method_10629(in)));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
    }
}
