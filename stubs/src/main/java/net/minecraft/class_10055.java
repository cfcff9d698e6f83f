// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_10055 extends class_10017 {
    public int field_53528;
    public float field_53446;
    public float field_53447;
    public float field_53448;
    public class_8685 field_53520;
    public boolean field_53532;
}
