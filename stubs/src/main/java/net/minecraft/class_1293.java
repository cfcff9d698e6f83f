// Stand-in for the game: StatusEffectInstance.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int duration, amplifier;
    private final boolean ambient;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient) {
        this.type = type; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient;
    }

    public class_6880<class_1291> method_5579() { return type; }
    /**
     * Returns the duration given at construction, which stays fixed here, while the game's
     * instances count it down as the effect ticks.
     */
    public int method_5584() { return duration; }
    public boolean method_5591() { return ambient; }
}
