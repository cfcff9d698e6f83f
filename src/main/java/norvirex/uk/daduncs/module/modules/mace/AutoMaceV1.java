package norvirex.uk.daduncs.module.modules.mace;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.gui.Notice;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.crystal.HitManager;
import norvirex.uk.daduncs.module.modules.sword.AimAssist;
import norvirex.uk.daduncs.module.modules.sword.TriggerBot;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.RotationUtils;
import norvirex.uk.daduncs.utils.TimerUtils;
import norvirex.uk.daduncs.utils.WorldUtils;
import norvirex.uk.daduncs.utils.rotation.Rotation;
import norvirex.uk.daduncs.utils.rotation.SilentAim;
import norvirex.uk.daduncs.utils.rotation.SilentRot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2868;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3966;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

public final class AutoMaceV1 extends Module implements TickListener, AttackListener, HudListener {

    private final number delay = new number(EncryptedString.of("Delay"), 0, 1000, 200D, 1D);
    private final number height = new number(EncryptedString.of("Height"), 0.5D, 5D, 1.5D, 0.1D);
    private final bool switchBack = new bool(EncryptedString.of("Switch Back"), true);
    private final bool breachSwap = new bool(EncryptedString.of("Breach Swap"), true);
    private final bool aim = new bool(EncryptedString.of("Aim"), true);
    private final number aimSpeed = new number(EncryptedString.of("Aim Speed"), 50, 2000, 1000, 10);
    private final bool silent = new bool(EncryptedString.of("Silent Rotations"), false).setDescription(EncryptedString.of("Aims server side only, your camera doesn't move"));
    private final range silentSpeed = new range(EncryptedString.of("Silent Speed"), 0D, 600D, 1D, 100D, 150D);
    private final bool spam = new bool(EncryptedString.of("Spam"), true);

    private static final int SLAM = 1;
    private static final int DONE = 2;
    private static final int SLAM_WAIT = 3;

    private static final int BREAK_WAIT = 40;

    private final TimerUtils timer = new TimerUtils();
    private final double[] gcd = new double[2];
    private class_1657 target;
    private boolean wasOnGround;
    private boolean jumped;
    private boolean swung;
    private boolean holding;
    private int step;
    private int broke;
    private int slamWait;
    private int prevSlot = -1;

    public AutoMaceV1() {
        super(EncryptedString.of("AutoMaceV1"), EncryptedString.of("A simple auto mace Zephyrine made"), -1, Category.MACE);
        addSettings(this.delay, this.height, this.switchBack, this.breachSwap, this.aim, this.aimSpeed, this.silent, this.silentSpeed, this.spam);
    }

    @Override
    public void onEnable() {
        List<String> disabled = new ArrayList<>();
        for (Class<? extends Module> type : List.of(TriggerBot.class, AimAssist.class, HitManager.class, MaceSwap.class)) {
            Module module = System.INSTANCE.getModuleManager().getModule(type);
            if (module != null && module.isEnabled()) {
                module.setEnabled(false);
                disabled.add(module.getName().toString());
            }
        }
        if (!disabled.isEmpty()) {
            Notice.show(join(disabled) + (disabled.size() == 1 ? " was" : " were") + " turned off to not interfere with the AutoMace");
        }

        eventManager.add(TickListener.class, this);
        eventManager.add(AttackListener.class, this);
        eventManager.add(HudListener.class, this);

        this.target = null;
        this.jumped = false;
        this.swung = false;
        this.holding = false;
        this.step = 0;
        this.broke = 0;
        this.slamWait = 0;
        this.prevSlot = -1;
        this.timer.reset();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(AttackListener.class, this);
        eventManager.remove(HudListener.class, this);

        if (this.prevSlot != -1) swapBack();

        this.target = null;
        this.jumped = false;
        this.swung = false;
        this.step = 0;
        this.broke = 0;
        this.slamWait = 0;
        this.prevSlot = -1;
        SilentAim.stop(this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        // while in a menu we want to leave enemies alone
        if (mc.field_1755 != null || mc.field_1724 == null) return;

        trackJump();
        if (this.broke > 0) this.broke--;

        if (this.step == SLAM) {
            slam();
            return;
        }
        if (this.step == DONE || this.prevSlot != -1) {
            swapBack();
            return;
        }

        this.target = findTarget();
        if (this.target == null) return;
        if (System.INSTANCE.getFriendManager().isFriend(this.target)) return;

        int mace = maceSlot();
        int axe = InventoryUtils.getAxeSlot();
        if (mace == -1) return;

        if (!this.spam.getValue()) {
            if (!this.timer.hasReached(this.delay.getValue())) return;
            if (this.swung) return;
        }

        int currentSlot = mc.field_1724.method_31548().method_67532();
        if (!canHit()) return;

        if (this.broke == 0 && shielded(this.target) && axe != -1) {
            this.prevSlot = currentSlot;
            if (selectSlot(axe) && attackTarget(this.target)) {
                this.timer.reset();
                this.broke = BREAK_WAIT;
                this.slamWait = 0;
                this.step = SLAM;
            }
            return;
        }

        if (this.target.field_6235 > 1 && !aboutToLand()) return;

        this.prevSlot = currentSlot;
        if (selectSlot(mace)) {
            // refused in the tick of the switch: the slam step hits with the mace next tick
            if (!attackTarget(this.target)) {
                this.step = SLAM;
                return;
            }
            this.timer.reset();
            this.swung = true;
            this.step = DONE;
        }
    }

    @Override
    public void onAttack(AttackListener.AttackEvent event) {
        if (!this.breachSwap.getValue() || mc.field_1724 == null) return;
        if (this.step != 0 || this.prevSlot != -1 || this.broke > 0) return;
        if (!WorldUtils.isSword(mc.field_1724.method_6047())) return;
        if (maceSlot() == -1) return;
        if (!(mc.field_1765 instanceof class_3966 hit)) return;
        if (!(hit.method_17782() instanceof class_1657 player)) return;
        if (System.INSTANCE.getFriendManager().isFriend(player)) return;
        this.target = player;

        int axe = InventoryUtils.getAxeSlot();
        if (shielded(player) && axe != -1) {
            this.prevSlot = mc.field_1724.method_31548().method_67532();
            if (selectSlot(axe)) {
                this.broke = BREAK_WAIT;
                this.slamWait = 0;
                this.step = SLAM;
            }
            return;
        }

        if (!this.jumped) return;

        int breach = breachSlot();
        if (breach == -1) return;

        this.prevSlot = mc.field_1724.method_31548().method_67532();
        if (selectSlot(breach)) this.step = DONE;
    }

    @Override
    public void onRenderHud(HudListener.HudEvent event) {
        if (mc.field_1724 == null) return;
        if (this.silent.getValue()) {
            silentAim();
            return;
        }

        SilentAim.stop(this);
        if (!this.aim.getValue()) return;
        if (this.target == null || this.target.method_31481() || !this.target.method_5805() || mc.field_1755 != null) return;
        if (!falling() || maceSlot() == -1) return;
        if (mc.field_1724.method_5858(this.target) > 16) return;
        if (held(this.holding ? 0F : -0.15F)) {
            this.holding = true;
            return;
        }

        this.holding = false;
        class_243 baseTarget = this.target.method_5829().method_1005();
        class_243 wanderingTarget = RotationUtils.getWanderingTargetPoint(this.target, baseTarget);
        Rotation look = RotationUtils.getDirection(mc.field_1724.method_33571(), wanderingTarget);
        float seconds = mc.method_61966().method_60638() / 20F;
        float yaw = towards(mc.field_1724.method_36454(), (float) look.yaw(), seconds, 1.0F, 30F);
        float pitch = towards(mc.field_1724.method_36455(), (float) look.pitch(), seconds, 0.4F, 12F);
        Rotation smooth = RotationUtils.applyGCD(mc.field_1724.method_36454(), mc.field_1724.method_36455(), yaw, pitch, this.gcd, true);
        mc.field_1724.method_36456((float) smooth.yaw());
        mc.field_1724.method_36457(class_3532.method_15363((float) smooth.pitch(), -90F, 90F));
    }

    private void silentAim() {
        boolean valid = this.aim.getValue()
                && this.target != null && !this.target.method_31481() && this.target.method_5805()
                && mc.field_1755 == null && falling() && maceSlot() != -1
                && mc.field_1724.method_5858(this.target) <= 16;
        if (valid && SilentAim.rotateTo(this, this.target,
                this.silentSpeed.getRandomValueFloat(), this.silentSpeed.getRandomValueFloat(), 50F)) return;
        SilentAim.rotateBack(this, this.silentSpeed.getRandomValueFloat(), this.silentSpeed.getRandomValueFloat());
    }

    // the look used for reach/raycast, honoring silent rotation
    private class_243 look() {
        if (this.silent.getValue() && SilentRot.on()) return WorldUtils.getPlayerLookVec(SilentRot.yaw(), SilentRot.pitch());
        return WorldUtils.getPlayerLookVec(mc.field_1724);
    }

    private static String join(List<String> names) {
        if (names.size() == 1) return names.get(0);
        return String.join(", ", names.subList(0, names.size() - 1)) + " and " + names.get(names.size() - 1);
    }

    private void trackJump() {
        if (mc.field_1724 == null) return;
        if (mc.field_1724.method_24828()) {
            this.jumped = false;
            this.swung = false;
        } else if (this.wasOnGround && mc.field_1724.method_18798().field_1351 > 0D) {
            this.jumped = true;
        }
        this.wasOnGround = mc.field_1724.method_24828();
    }

    private void slam() {
        if (this.target == null || this.target.method_31481() || !this.target.method_5805()) {
            this.slamWait = 0;
            this.step = DONE;
            return;
        }
        if (++this.slamWait > SLAM_WAIT) {
            this.slamWait = 0;
            this.step = DONE;
            return;
        }
        int mace = maceSlot();
        if (mace == -1) {
            this.slamWait = 0;
            this.step = DONE;
            return;
        }
        if (!canReach()) return;
        if (selectSlot(mace) && attackTarget(this.target)) {
            this.timer.reset();
            this.swung = true;
            this.slamWait = 0;
            this.step = DONE;
        }
    }

    private void swapBack() {
        if (!this.switchBack.getValue() || this.prevSlot == -1) {
            this.prevSlot = -1;
            this.step = 0;
            return;
        }
        if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;
        if (selectSlot(this.prevSlot)) {
            this.prevSlot = -1;
            this.step = 0;
        }
    }

    private class_1657 findTarget() {
        if (mc.field_1687 == null || mc.field_1724 == null) return null;
        class_1657 below = null;
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724 || !player.method_5805()) continue;
            if (mc.field_1724.method_23318() < player.method_23318() + player.method_17682() - 0.5) continue;
            if (Math.hypot(player.method_23317() - mc.field_1724.method_23317(), player.method_23321() - mc.field_1724.method_23321()) > 2.5) continue;
            below = player;
        }
        if (below != null) return below;
        if (mc.field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1657 player && player.method_5805()) return player;
        return null;
    }

    private boolean selectSlot(int slot) {
        if (mc.field_1724 == null || mc.method_1562() == null || slot < 0 || slot > 8) return false;
        if (mc.field_1724.method_31548().method_67532() == slot) return true;
        if (AntibanbyDaduncs.isSlotPending() && AntibanbyDaduncs.getPendingSlot() == slot) return false;
        if (AntibanbyDaduncs.isActionSent()) return false;

        if (mc.field_1724.method_6115() && mc.field_1761 != null) mc.field_1761.method_2897(mc.field_1724);

        // select locally, then sync the slot to the server
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1761 != null) {
            ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
        } else {
            mc.method_1562().method_52787(new class_2868(slot));
        }
        return true;
    }

    private boolean attackTarget(class_1657 target) {
        if (mc.field_1724 == null || mc.field_1761 == null || target == null) return false;
        if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isAttackSent() || AntibanbyDaduncs.isSlotPending() || AntibanbyDaduncs.isMovementSent()) return false;

        mc.field_1761.method_2918(mc.field_1724, target);
        mc.field_1724.method_6104(class_1268.field_5808);
        return true;
    }

    // reach shrinks while falling and while moving fast horizontally
    private double getSafeReach() {
        double safeReach = 2.9D;
        if (!mc.field_1724.method_24828() && mc.field_1724.method_18798().field_1351 < 0) {
            safeReach -= Math.min(0.3D, Math.abs(mc.field_1724.method_18798().field_1351));
        }

        class_243 vel = mc.field_1724.method_18798();
        double horizSpeed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
        if (horizSpeed > 0.05D) {
            safeReach -= Math.min(0.2D, horizSpeed * 0.6D);
        }
        return safeReach;
    }

    private boolean canReach() {
        if (mc.field_1724 == null || this.target == null || this.target.method_31481() || !this.target.method_5805()) return false;

        double safeReach = getSafeReach();
        if (WorldUtils.getEyeToBoxDistance(mc.field_1724, this.target) > safeReach) return false;

        class_243 eye = mc.field_1724.method_33571();
        class_243 end = eye.method_1019(look().method_1021(safeReach));
        class_243 point = this.target.method_5829().method_992(eye, end).orElse(null);
        if (point == null) return false;

        return mc.field_1687.method_17742(new class_3959(eye, point, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mc.field_1724)).method_17783() == class_239.class_240.field_1333;
    }

    private boolean canHit() {
        if (!falling() || !canReach()) return false;
        double head = mc.field_1724.method_23318() - (this.target.method_23318() + this.target.method_17682());
        if (head > -0.5D) return head < this.height.getValue();
        return !this.target.method_24828();
    }

    private boolean held(float grow) {
        class_243 eye = mc.field_1724.method_33571();
        class_243 look = look();
        class_238 box = this.target.method_5829().method_1014(grow);
        return box.method_992(eye, eye.method_1019(look.method_1021(getSafeReach()))).isPresent();
    }

    private boolean shielded(class_1657 target) {
        if (target == null || mc.field_1724 == null) return false;
        if (MaceSwap.isShielding(target)) return true;

        double gap = Math.hypot(target.method_23317() - mc.field_1724.method_23317(), target.method_23321() - mc.field_1724.method_23321());
        return gap < 1D && target.method_6115() && target.method_6030().method_57826(class_9334.field_56396);
    }

    // true on the ground, or when falling into something within two ticks of current velocity
    private boolean aboutToLand() {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;
        if (mc.field_1724.method_24828()) return true;
        if (mc.field_1724.method_18798().field_1351 >= 0D) return false;
        return !mc.field_1687.method_8587(mc.field_1724, mc.field_1724.method_5829().method_989(0D, mc.field_1724.method_18798().field_1351 * 2, 0D));
    }

    private boolean falling() {
        if (mc.field_1724 == null) return false;
        if (mc.field_1724.method_24828()) return false;
        return !mc.field_1724.method_6128() && !mc.field_1724.method_5799() && mc.field_1724.field_6017 > 1.5D;
    }

    private float towards(float from, float to, float seconds, float rate, float cap) {
        float diff = class_3532.method_15393(to - from);
        float factor = 1F - (float) Math.exp(-this.aimSpeed.getValueFloat() * rate * seconds * 0.03F);
        float step = diff * factor;
        float maxStep = cap * Math.max(1F, seconds * 20F);
        step = class_3532.method_15363(step, -maxStep, maxStep);
        return from + step;
    }

    // prefer a mace without Breach, otherwise any mace
    private int maceSlot() {
        int plain = plainMaceSlot();
        return plain != -1 ? plain : InventoryUtils.getMaceSlot();
    }

    private int plainMaceSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_49814) && !hasBreach(stack)) return i;
        }
        return -1;
    }

    private int breachSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_49814) && hasBreach(stack)) return i;
        }
        return -1;
    }

    private static boolean hasBreach(class_1799 stack) {
        for (class_6880<class_1887> enchant : stack.method_58657().method_57534()) {
            if (enchant.method_40225(class_1893.field_50158)) return true;
        }
        return false;
    }
}
