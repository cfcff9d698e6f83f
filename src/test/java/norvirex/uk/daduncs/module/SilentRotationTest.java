package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.mixin.InputAccessor;
import norvirex.uk.daduncs.mixin.KeyboardInputMixin;
import norvirex.uk.daduncs.utils.RotationUtils;
import norvirex.uk.daduncs.utils.rotation.Rotation;
import norvirex.uk.daduncs.utils.rotation.SilentAim;
import norvirex.uk.daduncs.utils.rotation.SilentRot;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_745;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.lang.reflect.Method;

import static org.junit.jupiter.api.Assertions.*;

// The server-side rotation SilentAim drives and the movement keys KeyboardInputMixin turns to match it.
class SilentRotationTest extends ModuleFixture {
    @AfterEach
    void release() {
        SilentAim.stop(this);
        SilentRot.off();
        SilentRot.endMove();
    }

    @Test
    void silentAimTurnsTheServerRotationToTheTargetAndBack() throws Exception {
        class_745 target = enemy(3, 0, 0);
        assertTrue(SilentAim.rotateTo(this, target, 1e5f, 1e5f, 180));
        Thread.sleep(20);
        SilentAim.rotateTo(this, target, 1e5f, 1e5f, 180);
        Rotation want = RotationUtils.getDirection(player, target.method_5829().method_1005());
        assertTrue(SilentRot.on());
        assertEquals(want.yaw(), SilentRot.yaw(), 0.2);
        assertEquals(want.pitch(), SilentRot.pitch(), 0.2);
        assertEquals(0f, player.method_36454());
        Thread.sleep(20);
        SilentAim.rotateBack(this, 1e5f, 1e5f);
        assertFalse(SilentRot.on());
    }

    @Test
    void forwardKeyBecomesStrafeWhenTheServerYawIsTurnedNinetyDegrees() throws Exception {
        KeyboardInputMixin input = new KeyboardInputMixin() {};
        ((InputAccessor) input).setMovementVector(new class_241(0, 1));
        SilentRot.set(90, 0);
        SilentRot.beginMove(0);
        Method tail = KeyboardInputMixin.class.getDeclaredMethod("onTickTail", CallbackInfo.class);
        tail.setAccessible(true);
        tail.invoke(input, new CallbackInfo("method_3129", false));
        // Facing -x, a left strafe moves +z, where W points with the camera at yaw 0.
        class_241 moved = input.method_3128();
        assertEquals(1f, moved.field_1343, 1e-6);
        assertEquals(0f, moved.field_1342, 1e-6);
        class_10185 keys = input.field_54155;
        assertTrue(keys.comp_3161());
        assertFalse(keys.comp_3159());
    }
}
