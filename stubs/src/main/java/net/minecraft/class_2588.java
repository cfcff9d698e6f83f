// Stand-in for the game: TranslatableTextContent (no language is loaded, so the key is shown, as the game does for a missing key).
package net.minecraft;

public class class_2588 implements class_7417 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) { this.key = key; this.args = args; }

    public String method_11022() { return key; }
    public Object[] method_11023() { return args; }
    @Override public String asString() { return key; }
}
