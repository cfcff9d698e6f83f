// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_1007 {
    public void method_62604(class_11890 player, class_10055 state, float tickProgress) {
        state.field_53528 = player.method_5628();
        state.field_53325 = player.method_23317();
        state.field_53326 = player.method_23318();
        state.field_53327 = player.method_23321();
        if (player instanceof class_742 client) state.field_53520 = client.method_52814();
    }
}
