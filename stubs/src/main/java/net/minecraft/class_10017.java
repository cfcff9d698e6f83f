// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_10017 {
    public class_1299<?> field_58171;
    public double field_53325;
    public double field_53326;
    public double field_53327;
    public float field_53330;
    public double field_53332;

    public record class_11680() {
    }

    public static class class_10018 {
    }
}
