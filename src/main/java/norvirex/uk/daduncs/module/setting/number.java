package norvirex.uk.daduncs.module.setting;

public final class number extends Setting<number> {
    private final double min;
    private final double max;
    private final double increment;
    private final double originalValue;
    private double value;

    public number(CharSequence name, double min, double max, double defaultValue, double increment) {
        super(name);
        this.min = min;
        this.max = max;
        this.increment = increment;
        this.originalValue = defaultValue;
        this.value = defaultValue;
    }

    public double getValue() {
        return value;
    }

    public int getValueInt() {
        return (int) value;
    }

    public float getValueFloat() {
        return (float) value;
    }

    public long getValueLong() {
        return (long) value;
    }

    /**
     * Clamps to [min, max] and snaps to the step counted from min.
     */
    public void setValue(double value) {
        double v = Math.max(min, Math.min(max, value));
        if (increment > 0) v = Math.min(max, min + Math.round((v - min) / increment) * increment);
        this.value = v;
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

    public double getOriginalValue() {
        return originalValue;
    }
}
