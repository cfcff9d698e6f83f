package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.imixin.IKeyBinding;
import norvirex.uk.daduncs.utils.KeyUtils;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_304.class)
public abstract class KeyBindingMixin implements IKeyBinding {
    @Shadow
    private class_3675.class_306 field_1655;

    @Shadow
    public abstract void method_23481(boolean pressed);

    @Override
    public boolean isActuallyPressed() {
        return KeyUtils.isKeyPressed(field_1655.method_1444());
    }

    @Override
    public void resetPressed() {
        method_23481(isActuallyPressed());
    }
}
