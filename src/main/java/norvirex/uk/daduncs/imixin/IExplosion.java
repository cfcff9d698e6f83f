/*
 * Declares a setter that fills an explosion object with a position, power and fire flag.
 */
package norvirex.uk.daduncs.imixin;

import net.minecraft.class_243;

public interface IExplosion {
    void set(class_243 pos, float power, boolean createFire);
}
