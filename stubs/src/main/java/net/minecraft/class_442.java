// Stand-in for the game: TitleScreen.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43469("narrator.screen.title")); }

    /**
     * Only two of the game's title screen buttons are built here.
     */
    @Override protected void method_25426() {
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), b -> field_22787.method_1507(new class_500(this))).method_46434(x, y + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> field_22787.method_1592()).method_46434(x + 102, y + 72, 98, 20).method_46431());
    }

    @Override public boolean method_25422() { return false; }
}
