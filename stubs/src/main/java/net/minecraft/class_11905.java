// Stand-in for the game: CharInput.
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
    /**
     * Unlike the game's check, this one lets the section sign (167) through.
     */
    public boolean method_74227() { return comp_4793 >= 32 && comp_4793 != 127; }
    public String method_74226() { return Character.toString(comp_4793); }
}
