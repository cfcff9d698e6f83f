// Stand-in for the game: PlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_11890 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    private boolean creative;
    private int lastAttackedTicks;
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public class_1536 field_7513;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.id());
    }

    public GameProfile method_7334() { return profile; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.name()); }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hunger; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_68878() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; abilities.field_7478 = creative; }
    /**
     * Fixed, where the game reads the block interaction range attribute.
     */
    public double method_55754() { return 4.5; }

    @Override public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_7391() : inventory.method_5438(slot.inventorySlot);
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot == class_1304.field_6173 ? inventory.method_67532() : slot.inventorySlot, stack);
    }

    /**
     * The divisor is fixed at 5 ticks, where the game uses attack speed; two ticks after a reset,
     * baseTime 0.5 gives 0.5.
     */
    public float method_7261(float baseTime) { return class_3532.method_15363((lastAttackedTicks + baseTime) / 5.0F, 0.0F, 1.0F); }
    public void method_7350() { lastAttackedTicks = 0; }
    public void method_7324(class_1297 target) { method_6114(target); method_7350(); }
    public void method_7346() { field_7512 = field_7498; }

    @Override public void method_5773() {
        lastAttackedTicks++;
        cooldowns.method_7903();
        super.method_5773();
    }
}
