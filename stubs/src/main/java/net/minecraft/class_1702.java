// Stand-in for the game: HungerManager.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }
    public boolean method_75882() { return foodLevel > 6; }
}
