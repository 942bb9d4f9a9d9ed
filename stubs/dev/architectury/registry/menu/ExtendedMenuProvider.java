// Stand-in for Architectury API's ExtendedMenuProvider.
package dev.architectury.registry.menu;

import net.minecraft.class_2540;
import net.minecraft.class_3908;

public interface ExtendedMenuProvider extends class_3908 {
    void saveExtraData(class_2540 buf);
}
