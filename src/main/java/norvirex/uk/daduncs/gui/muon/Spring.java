package norvirex.uk.daduncs.gui.muon;

/** Damped spring; damping is the ratio, so below 1 it overshoots and 1 settles without. */
public final class Spring {

    /** Sub-step in seconds, small enough to stay stable at the stiffest spring. */
    private static final float STEP = 1f / 240f;

    private final float stiffness;
    private final float damping;
    private float value;
    private float velocity;
    private float target;

    public Spring(float stiffness, float damping) {
        this.stiffness = stiffness;
        this.damping = damping;
    }

    public void to(float target) {
        this.target = target;
    }

    public void snap(float value) {
        this.value = value;
        this.target = value;
        this.velocity = 0f;
    }

    public void update(float dt) {
        float friction = 2f * damping * (float) Math.sqrt(stiffness);
        for (float left = dt; left > 0f; left -= STEP) {
            float h = Math.min(left, STEP);
            velocity += (stiffness * (target - value) - friction * velocity) * h;
            value += velocity * h;
        }
    }

    public float get() {
        return value;
    }
}
