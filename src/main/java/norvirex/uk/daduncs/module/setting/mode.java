/*
 * Selection over all constants of an enum, stored as an index into their list; getMode reads it
 * back and cycle steps through with wraparound.
 */
package norvirex.uk.daduncs.module.setting;

import java.util.Arrays;
import java.util.List;

public final class mode<T extends Enum<T>> extends Setting<mode<T>> {
    public int index;
    private final List<T> possibleValues;
    private final int originalValue;

    public mode(CharSequence name, T defaultValue, Class<T> type) {
        super(name);
        T[] values = type.getEnumConstants();
        possibleValues = Arrays.asList(values);
        // indexOf yields -1 for null or an absent value, and that index is also kept as
        // originalValue.
        index = possibleValues.indexOf(defaultValue);
        originalValue = index;
    }

    public T getMode() {
        return possibleValues.get(index);
    }

    public void setMode(T value) {
        index = possibleValues.indexOf(value);
    }

    public void setModeIndex(int modeIndex) {
        // Out-of-range indices are ignored and the current one stays.
        if (modeIndex >= 0 && modeIndex < possibleValues.size()) {
            index = modeIndex;
        }
    }

    public int getModeIndex() {
        return index;
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public void cycle() {
        // With three constants the index goes 0, 1, 2, then back to 0.
        if (index < possibleValues.size() - 1) {
            index++;
        } else {
            index = 0;
        }
    }

    public boolean isMode(T value) {
        return this.index == this.possibleValues.indexOf(value);
    }
}
