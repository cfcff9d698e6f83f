// Stand-in for the game: PlayerAbilities.
package net.minecraft;

public class class_1656 {
    public boolean field_7479, field_7478;
    private float flySpeed = 0.05F;

    public float method_7252() { return flySpeed; }
    public void method_7248(float speed) { flySpeed = speed; }
}
