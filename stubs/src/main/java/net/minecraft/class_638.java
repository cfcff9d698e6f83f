// Stand-in for the game: ClientWorld.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_638 extends class_1937 {
    public void method_53875(class_1297 entity) { entities.add(entity); }

    /**
     * A new list is built on every call, whereas the game's client world returns its own live
     * player list.
     */
    public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_742 p && !p.method_31481()) out.add(p);
        return out;
    }

    public class_1657 method_18470(UUID id) {
        for (class_742 p : method_18456()) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public void method_18116() {
        entities.removeIf(class_1297::method_31481);
        for (class_1297 e : new ArrayList<>(entities)) e.method_5773();
    }
}
