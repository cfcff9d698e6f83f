package norvirex.uk.daduncs.module.modules.sword;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_1294;

public final class Sprint extends Module implements TickListener {
    public Sprint() {
        super(
            EncryptedString.of("Sprint"),
            EncryptedString.of("Keeps you sprinting at all times"),
            -1,
            Category.SWORD
        );
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        
        // Clean up sprint state
        if (mc.field_1724 != null && mc.field_1690 != null) {
            mc.field_1690.field_1867.method_23481(false);
        }
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1690 == null) return;
        
        // Don't process if GUI is open
        if (mc.field_1755 != null) return;
        
        // Only auto-sprint if we're safe to do so
        if (canSprintSafely()) {
            // Hold sprint key - let Minecraft handle the actual sprinting
            mc.field_1690.field_1867.method_23481(true);
        } else {
            mc.field_1690.field_1867.method_23481(false);
        }
    }
    
    /**
     * Check if it's safe to auto-sprint
     */
    private boolean canSprintSafely() {
        if (mc.field_1724 == null) return false;
        
        // Needs forward movement input
        if (!mc.field_1724.field_3913.method_20622()) return false;
        
        // Not while sneaking
        if (mc.field_1724.method_5715()) return false;
        
        // Not while colliding horizontally
        if (mc.field_1724.field_5976) return false;
        
        // Not without enough food, unless abilities allow it
        if (mc.field_1724.method_7344() != null && !mc.field_1724.method_7344().method_75882()
                && !mc.field_1724.method_31549().field_7478) {
            return false;
        }
        
        // Not with the blocking status effect
        if (mc.field_1724.method_6059(class_1294.field_5919)) return false;
        
        // Not while riding
        if (mc.field_1724.method_5765()) return false;
        
        return true;
    }
}
