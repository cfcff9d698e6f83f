// Stand-in for the game's renderer (Minecraft): RenderTickCounter keeps the frame time it is given.
package net.minecraft;

public class class_9779 {
    private float deltaTicks = 1.0F;
    private float tickProgress = 1.0F;

    public void set(float deltaTicks, float tickProgress) {
        this.deltaTicks = deltaTicks;
        this.tickProgress = tickProgress;
    }

    public float method_60636() {
        return deltaTicks;
    }

    /**
     * Ignores ignoreFreeze, which the game's counter consults while ticks are frozen.
     */
    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }

    public float method_60638() {
        return deltaTicks;
    }
}
