package norvirex.uk.daduncs.gui;

public final class Anim {
	private float value;
	private float target;
	private final float rise;
	private final float fall;

	public Anim(float value) {
		this(value, 12.0F);
	}

	public Anim(float value, float stiffness) {
		this(value, stiffness, stiffness);
	}

	// rise drives motion upward; fall drives motion downward
	public Anim(float value, float rise, float fall) {
		this.value = value;
		this.target = value;
		this.rise = rise;
		this.fall = fall;
	}

	public void to(float value) {
		target = value;
	}

	public void snap(float value) {
		this.value = value;
		this.target = value;
	}

	public float get() {
		return value;
	}

	public float target() {
		return target;
	}

	public boolean done() {
		// Within this tolerance, update snaps value onto target.
		return Math.abs(target - value) < 0.0005F;
	}

	// exponential approach by stiffness, frame-rate independent
	public void update(float ignored) {
		if (done()) {
			value = target;
			return;
		}
		float rate = target > value ? rise : fall;
		// Rate 12 with a delta of 0.05 gives alpha = 1 - e^-0.6 ≈ 0.45 of the remaining gap.
		float alpha = 1.0F - (float) Math.exp(-rate * Frame.delta());
		value += (target - value) * alpha;
	}

	// eased curve of the clamped value that briefly passes 1 before settling
	public float overshoot() {
		float t = Math.max(0.0F, Math.min(1.0F, value));
		if (t <= 0.0F || t >= 1.0F) {
			return t;
		}
		float p = t - 1.0F;
		// At t = 0.5, p = -0.5 gives 1 - 0.275 + 0.3 = 1.025. At t = 0 the curve is exactly 0.
		return 1.0F + 2.2F * p * p * p + 1.2F * p * p;
	}
}
