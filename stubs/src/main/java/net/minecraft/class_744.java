// Stand-in for the game: Input.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = class_10185.field_54098;
    protected class_241 field_55868 = class_241.field_1340;

    public void method_3129() {}
    public class_241 method_3128() { return field_55868; }
    public boolean method_20622() { return field_55868.field_1342 > 1.0E-5F; }
}
