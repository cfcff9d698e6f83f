// Stand-in for the game: ScreenHandler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();
    private int revision;

    protected class_1703(int syncId) { field_7763 = syncId; }

    protected class_1735 method_7621(class_1735 slot) { slot.field_7874 = field_7761.size(); field_7761.add(slot); return slot; }
    public int method_37421() { return revision; }

    /**
     * Only swap clicks act here, with no slot checks, while the game handles every action type.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        revision++;
        if (action == class_1713.field_7791) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1661 inv = player.method_31548();
            class_1799 other = inv.method_5438(button);
            inv.method_5447(button, slot.method_7677());
            slot.method_7673(other);
        }
    }
}
