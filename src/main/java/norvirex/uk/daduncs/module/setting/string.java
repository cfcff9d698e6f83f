/*
 * Text setting with a current value and the default it was created with; value is public and also
 * changeable through setValue.
 */
package norvirex.uk.daduncs.module.setting;

public final class string extends Setting<string> {
    public String value;
    private final String originalValue;

    public string(CharSequence name, String defaultValue) {
        super(name);
        this.value = defaultValue;
        this.originalValue = defaultValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
