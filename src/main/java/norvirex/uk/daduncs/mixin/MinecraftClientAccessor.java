package norvirex.uk.daduncs.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_310.class)
public interface MinecraftClientAccessor {

    @Accessor("field_1752")
    int getItemUseCooldown();

    @Accessor("field_1752")
    void setItemUseCooldown(int cooldown);

    @Invoker("method_1583")
    void invokeDoItemUse();
}
