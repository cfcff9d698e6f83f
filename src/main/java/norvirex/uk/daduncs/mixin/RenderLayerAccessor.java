package norvirex.uk.daduncs.mixin;

import net.minecraft.class_12247;
import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1921.class)
public interface RenderLayerAccessor {
    @Invoker("method_75940")
    static class_1921 invokeOf(String name, class_12247 setup) {
        throw new AssertionError();
    }
}
