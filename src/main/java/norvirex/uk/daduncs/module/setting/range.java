package norvirex.uk.daduncs.module.setting;

import java.util.concurrent.ThreadLocalRandom;

public final class range extends Setting<range> {
    private final double min;
    private final double max;
    private final double increment;
    private final double originalMinValue;
    private final double originalMaxValue;
    private double minValue;
    private double maxValue;

    public range(CharSequence name, double min, double max, double increment, double defaultMin, double defaultMax) {
        super(name);
        this.min = min;
        this.max = max;
        this.increment = increment;
        this.minValue = this.originalMinValue = defaultMin;
        this.maxValue = this.originalMaxValue = defaultMax;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getIncrement() {
        return increment;
    }

    public double getOriginalMinValue() {
        return originalMinValue;
    }

    public double getOriginalMaxValue() {
        return originalMaxValue;
    }

    public int getRandomValueInt() {
        int lo = (int) Math.round(minValue), hi = (int) Math.round(maxValue);
        return hi <= lo ? lo : ThreadLocalRandom.current().nextInt(lo, hi + 1);
    }

    public float getRandomValueFloat() {
        return maxValue <= minValue ? (float) minValue
                : (float) ThreadLocalRandom.current().nextDouble(minValue, maxValue);
    }
}
