// Stand-in for the game: LivingEntity.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health = 20.0F, absorption;
    private class_1268 activeHand;
    private boolean gliding;
    private class_1309 attacking;
    private int lastAttackTime;
    private int field_6228;
    public int field_6235, field_6254 = 10;
    public float field_6283, field_6220, field_6241, field_6259;
    public boolean field_6252;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    /**
     * Fixed, where the game reads the max health attribute.
     */
    public float method_6063() { return 20.0F; }
    public float method_6067() { return absorption; }
    public boolean method_29504() { return health <= 0.0F; }
    @Override public boolean method_5805() { return super.method_5805() && !method_29504(); }
    /**
     * Fixed, where the game reads the scale attribute.
     */
    public float method_55693() { return 1.0F; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    public void method_6019(class_1268 hand) { activeHand = hand; }
    public boolean method_6115() { return activeHand != null && !method_6030().method_7960(); }
    public class_1799 method_6030() { return activeHand == null ? class_1799.field_8037 : method_5998(activeHand); }
    public void method_6021() { activeHand = null; }
    public boolean method_6039() { return method_6115() && method_6030().method_7909() instanceof class_1819; }
    public boolean method_6128() { return gliding; }
    public void method_61418(boolean gliding) { this.gliding = gliding; }
    /**
     * The hand is ignored and no swing timer starts, unlike the game.
     */
    public void method_6104(class_1268 hand) { field_6252 = true; }

    public class_1309 method_6052() { return attacking; }
    public int method_6083() { return lastAttackTime; }
    public void method_6114(class_1297 target) { if (target instanceof class_1309 l) attacking = l; lastAttackTime = field_6012; }

    public Collection<class_1293> method_6026() { return effects.values(); }
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    /**
     * Replaces an effect of the same type outright, where the game merges them; nothing counts
     * durations down.
     */
    public void method_6092(class_1293 effect) { effects.put(effect.method_5579(), effect); }

    /**
     * No gravity, medium drag or collision, unlike the game.
     */
    public void method_6007() {
        if (field_6228 > 0) field_6228--;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_18799(v.method_1021(0.91));
    }

    @Override public void method_5773() {
        method_22862();
        super.method_5773();
        field_6220 = field_6283;
        field_6259 = field_6241;
        if (field_6235 > 0) field_6235--;
        method_6007();
    }
}
