// Stand-in for the game (Minecraft): player skin data.
package net.minecraft;

public enum class_7920 {
    field_41122("slim"),
    field_41123("wide");

    private final String name;

    class_7920(String name) {
        this.name = name;
    }

    public String method_52856() {
        return name;
    }
}
