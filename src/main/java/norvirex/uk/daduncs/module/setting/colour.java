/*
 * Colour setting kept as hue, saturation and brightness floats from 0 to 1. setValue splits a
 * packed RGB int into these, and getValue rebuilds an opaque int through pack; the starting int
 * stays as originalValue.
 */
package norvirex.uk.daduncs.module.setting;

public final class colour extends Setting<colour> {
    private float hue; // 0 - 1
    private float saturation; // 0 - 1
    private float brightness; // 0 - 1
    private final int originalValue;

    public colour(CharSequence name, int value) {
        super(name);
        originalValue = value;
        setValue(value);
    }

    public int getOriginalValue() {
        return originalValue;
    }

    public float getHue() {
        return this.hue;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public float getBrightness() {
        return this.brightness;
    }

    public void setHue(float value) {
        // Capped just below 1, keeping hue in the same [0, 1) range that wrap produces.
        this.hue = Math.max(0, Math.min(0.9999f, value));
    }

    public void setSaturation(float value) {
        this.saturation = clamp(value);
    }

    public void setBrightness(float value) {
        this.brightness = clamp(value);
    }

    public int getValue() {
        return pack(this.hue, this.saturation, this.brightness);
    }

    public void setValue(int value) {
        // Bits above the low 24, such as alpha, are dropped.
        int red = value >> 16 & 0xFF;
        int green = value >> 8 & 0xFF;
        int blue = value & 0xFF;
        int max = Math.max(red, Math.max(green, blue));
        int min = Math.min(red, Math.min(green, blue));
        int delta = max - min;
        this.brightness = max / 255.0f;
        // Black (max 0) gets saturation 0, which avoids dividing by zero.
        this.saturation = max == 0 ? 0.0f : delta / (float)max;
        // Greys have no hue, so it is set to 0 and the sector step is skipped.
        if (delta == 0) {
            this.hue = 0.0f;
            return;
        }
        float sector;
        // The sector is measured from the largest channel, e.g. 0xFF8000 gives red 255, green 128,
        // blue 0, delta 255, so sector = 128/255 ≈ 0.502 and hue ≈ 0.084.
        if (max == red) {
            sector = (float)(green - blue) / delta;
        } else if (max == green) {
            sector = 2.0f + (float)(blue - red) / delta;
        } else {
            sector = 4.0f + (float)(red - green) / delta;
        }
        // A red-dominant colour with blue above green gives a negative sector, e.g. -0.5/6, which
        // wrap turns into about 0.917.
        this.hue = wrap(sector / 6.0f);
    }

    public static int pack(float hue, float saturation, float brightness) {
        // Hue times 6 picks one of six sectors; hue 0.084 gives sector 0 and fraction 0.502, so
        // red 1, green 0.502, blue 0, which is 0xFF8000 again.
        float scaled = wrap(hue) * 6.0f;
        int sector = (int)scaled;
        float fraction = scaled - sector;
        // Both inputs are clamped in place, so out-of-range values act as 0 or 1.
        float top = brightness = clamp(brightness);
        float low = brightness * (1.0f - (saturation = clamp(saturation)));
        float falling = brightness * (1.0f - saturation * fraction);
        float rising = brightness * (1.0f - saturation * (1.0f - fraction));
        float red = 0.0f;
        float green = 0.0f;
        float blue = 0.0f;
        switch (sector % 6) {
            case 0: {
                red = top;
                green = rising;
                blue = low;
                break;
            }
            case 1: {
                red = falling;
                green = top;
                blue = low;
                break;
            }
            case 2: {
                red = low;
                green = top;
                blue = rising;
                break;
            }
            case 3: {
                red = low;
                green = falling;
                blue = top;
                break;
            }
            case 4: {
                red = rising;
                green = low;
                blue = top;
                break;
            }
            default: {
                red = top;
                green = low;
                blue = falling;
            }
        }
        // Alpha is always set to 0xFF.
        return 0xFF000000 | Math.round(red * 255.0f) << 16 | Math.round(green * 255.0f) << 8 | Math.round(blue * 255.0f);
    }

    private static float wrap(float value) {
        // Java's % keeps the sign, so a negative remainder is raised by 1, e.g. -0.25 becomes
        // 0.75.
        value %= 1.0f;
        if (value < 0.0f) {
            ++value;
        }
        return value;
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
