package norvirex.uk.daduncs.render.renderers.pipeline;

import lombok.Getter;

/**
 * Initialises all custom {@link PipelineRegistry} pipelines.
 */
public final class PipelineInitializer {

    @Getter
    private static boolean initialized = false;

    /**
     * The flag is set before registration, so a second call does nothing even if the first
     * registration threw.
     */
    public static void init() {
        if (initialized) return;
        initialized = true;
        PipelineRegistry.init();
    }

    private PipelineInitializer() {
    }
}
