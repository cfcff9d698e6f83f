package norvirex.uk.daduncs.utils.rotation;

/**
 * The rotation sent to the server while the camera keeps the real one. The player mixins swap
 * yaw()/pitch() in around movement, movement packets and item use; between beginMove and endMove
 * real() holds the camera yaw, so the movement keys can be turned to match.
 */
public final class SilentRot {
    private static boolean on;
    private static float yaw, pitch;
    private static boolean moving;
    private static float real;

    private SilentRot() {}

    public static boolean on() { return on; }
    public static float yaw() { return yaw; }
    public static float pitch() { return pitch; }

    public static void set(float yaw, float pitch) {
        SilentRot.yaw = yaw;
        SilentRot.pitch = pitch;
        on = true;
    }

    public static void off() {
        on = false;
    }

    public static void beginMove(float realYaw) {
        real = realYaw;
        moving = true;
    }

    public static void endMove() {
        moving = false;
    }

    public static boolean moving() { return moving; }
    public static float real() { return real; }
}
