package norvirex.uk.daduncs.utils;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4969;

public final class BlockUtils {
    private BlockUtils() {}

    public static boolean isBlock(class_2338 pos, class_2248 block) {
        return class_310.method_1551().field_1687.method_8320(pos).method_26204() == block;
    }

    // A respawn anchor holding at least one charge.
    public static boolean isAnchorCharged(class_2338 pos) {
        return isBlock(pos, class_2246.field_23152)
                && class_310.method_1551().field_1687.method_8320(pos).method_11654(class_4969.field_23153) > 0;
    }
}
