package norvirex.uk.daduncs.gui.muon;

/**
 * A rectangle that grows from and shrinks back to a point, so cards open out
 * of whatever spawned them.
 */
public record Rect(float x, float y, float width, float height) {

    private static final float MIN_SCALE = 0.2f;

    public float right() { return x + width; }

    public float bottom() { return y + height; }

    public float centerX() { return x + width / 2f; }

    public float centerY() { return y + height / 2f; }

    /**
     * All four edges count as inside.
     */
    public boolean contains(double pointX, double pointY) {
        return pointX >= x && pointX <= right() && pointY >= y && pointY <= bottom();
    }

    /** Moves toward the origin and scales down to MIN_SCALE as progress falls to zero. */
    public Rect grow(float originX, float originY, float progress) {
        // Progress 0 gives a fifth of the size centred on the origin; 0.5 gives 0.6 of the size
        // centred halfway. Below zero the size stays at MIN_SCALE, but the centre keeps moving
        // past the origin.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * Math.max(progress, 0f);
        float cx = originX + (centerX() - originX) * progress;
        float cy = originY + (centerY() - originY) * progress;
        return new Rect(cx - width * scale / 2f, cy - height * scale / 2f, width * scale, height * scale);
    }

    /**
     * Compares x, y and width within 0.001; height is not compared.
     */
    public boolean same(Rect other) {
        return Math.abs(x - other.x) < 0.001f && Math.abs(y - other.y) < 0.001f
            && Math.abs(width - other.width) < 0.001f;
    }
}
