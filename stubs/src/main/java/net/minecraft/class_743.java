// Stand-in for the game: KeyboardInput (movement from the movement key bindings).
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) { this.settings = settings; }

    @Override public void method_3129() {
        field_54155 = new class_10185(settings.field_1894.method_1434(), settings.field_1881.method_1434(), settings.field_1913.method_1434(),
                settings.field_1849.method_1434(), settings.field_1903.method_1434(), settings.field_1832.method_1434(), settings.field_1867.method_1434());
        float x = (field_54155.comp_3161() ? 1 : 0) - (field_54155.comp_3162() ? 1 : 0);
        float y = (field_54155.comp_3159() ? 1 : 0) - (field_54155.comp_3160() ? 1 : 0);
        field_55868 = new class_241(x, y).method_35581();
    }
}
