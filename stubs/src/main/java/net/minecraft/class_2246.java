// Stand-in for the game: Blocks (those the mod names).
package net.minecraft;

/**
 * Blocks here carry only an id, with no settings such as hardness, and join no registry, unlike
 * the game.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10540 = new class_2248("obsidian");
    public static final class_2248 field_9987 = new class_2248("bedrock");
    public static final class_2248 field_10171 = new class_2248("glowstone");
    public static final class_2248 field_23152 = new class_4969("respawn_anchor");
    public static final class_2248 field_10167 = new class_2241("rail");
    public static final class_2248 field_10425 = new class_2241("powered_rail");
    public static final class_2248 field_10025 = new class_2241("detector_rail");
    public static final class_2248 field_10546 = new class_2241("activator_rail");
}
