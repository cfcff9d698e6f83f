package norvirex.uk.daduncs.module.setting;

public final class bool extends Setting<bool> {
    private boolean value;
    private final boolean originalValue;

    public bool(CharSequence name, boolean defaultValue) {
        super(name);
        this.value = defaultValue;
        this.originalValue = defaultValue;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void toggle() {
        this.value = !this.value;
    }

    public boolean getOriginalValue() {
        return originalValue;
    }
}
