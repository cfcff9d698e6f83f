// Stand-in for the game: AbstractTeam.
package net.minecraft;

public abstract class class_270 {
    public abstract class_5250 method_1198(class_2561 name);
}
