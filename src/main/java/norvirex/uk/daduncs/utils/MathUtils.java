package norvirex.uk.daduncs.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class MathUtils {
    private MathUtils() {}

    // Both ends included.
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
