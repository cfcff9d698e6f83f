package norvirex.uk.daduncs.module.modules.sword;

import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.imixin.IKeyBinding;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.MathUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_243;
import net.minecraft.class_2824;

public final class AutoWTap extends Module implements PacketSendListener, TickListener {
    private final range delay = new range(
            EncryptedString.of("Delay"), 20.0, 200.0, 1.0, 50.0, 80.0
    );
    
    private final number chance = new number(
            EncryptedString.of("Chance"), 0.0, 100.0, 100.0, 1.0
    );
    
    private final bool inAir = new bool(
            EncryptedString.of("In Air"), false
    ).setDescription(EncryptedString.of("Whether it should W tap in air"));
    
    private final bool humanize = new bool(
            EncryptedString.of("Humanize"), true
    ).setDescription(EncryptedString.of("randomizes timings not that its gonna bipass shi"));
    
    // State management
    private final TimerUtils tapTimer = new TimerUtils();
    private boolean tapScheduled = false;
    private boolean isTapping = false;
    private int tapTicksRemaining = 0;
    private int currentDelay = 50;
    
    public AutoWTap() {
        super(
                EncryptedString.of("Auto WTap"),
                EncryptedString.of("Automatically W Taps for you so the opponent takes more knockback"),
                -1, 
                Category.SWORD
        );
        addSettings(delay, chance, inAir, humanize);
    }
    
    @Override
    public void onEnable() {
        eventManager.add(PacketSendListener.class, this);
        eventManager.add(TickListener.class, this);
        resetState();
        super.onEnable();
    }
    
    @Override
    public void onDisable() {
        eventManager.remove(PacketSendListener.class, this);
        eventManager.remove(TickListener.class, this);
        resetState();
        super.onDisable();
    }
    
    private void resetState() {
        if (mc.field_1690 != null) {
            ((IKeyBinding) mc.field_1690.field_1894).resetPressed();
        }
        tapScheduled = false;
        isTapping = false;
        tapTicksRemaining = 0;
    }
    
    
    private boolean isHoldingForward() {
        if (mc.field_1690 == null) return false;
        return ((IKeyBinding) mc.field_1690.field_1894).isActuallyPressed();
    }
    
    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            resetState();
            return;
        }
        
        // Don't process if GUI is open
        if (mc.field_1755 != null) {
            resetState();
            return;
        }
        
        boolean forwardDown = isHoldingForward();
        
        if (!forwardDown) {
            if (isTapping) {
                ((IKeyBinding) mc.field_1690.field_1894).resetPressed();
                isTapping = false;
            }
            tapScheduled = false;
            return;
        }
        
        if (tapScheduled) {
            mc.field_1690.field_1894.method_23481(false);
            mc.field_1724.method_5728(false);
            
            isTapping = true;
            tapScheduled = false;
            
            tapTicksRemaining = humanize.getValue() ? (MathUtils.randomInt(1, 10) <= 8 ? 1 : 2) : 1;
            tapTimer.reset();
            
            return;
        }
        
        // Handle active tap
        if (isTapping) {
            tapTicksRemaining--;
            
            if (tapTicksRemaining <= 0 || tapTimer.delay(currentDelay)) {
                ((IKeyBinding) mc.field_1690.field_1894).resetPressed();
                isTapping = false;
            }
        }
    }
    
    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (mc.field_1724 == null) return;
        
        if (event.packet instanceof class_2824 packet) {
                 // Check if we should activate
                 packet.method_34209(new class_2824.class_5908() {
                     @Override
                     public void method_34219(class_1268 hand) {}
                     
                     @Override
                     public void method_34220(class_1268 hand, class_243 pos) {}
                     
                     @Override
                     public void method_34218() {
                         // Check if holding forward
                         if (!isHoldingForward()) return;
                         
                         // Check if sprinting
                         if (!mc.field_1724.method_5624()) return;
                         
                         // Skip if in air or jumping while inAir is disabled
                         if (!inAir.getValue() && !mc.field_1724.method_24828()) return;
                         if (mc.field_1690.field_1903.method_1434() && !inAir.getValue()) return;
                         
                         // Check chance
                         if (MathUtils.randomInt(1, 100) > chance.getValueInt()) return;
                         
                         // Schedule the tap
                         currentDelay = delay.getRandomValueInt();
                         tapScheduled = true;
                     }
                 });
        }
    }
}
