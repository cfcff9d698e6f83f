// Stand-in for the game: Team.
package net.minecraft;

public class class_268 extends class_270 {
    /**
     * Adds no prefix, suffix or color, unlike the game.
     */
    @Override public class_5250 method_1198(class_2561 name) { return name.method_27661(); }

    public static class_5250 method_1142(class_270 team, class_2561 name) { return team == null ? name.method_27661() : team.method_1198(name); }
}
