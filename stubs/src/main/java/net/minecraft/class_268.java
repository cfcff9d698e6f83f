// Stand-in for the game: Team (prefix and suffix around member names).
package net.minecraft;

public class class_268 extends class_270 {
    private class_2561 prefix = class_2561.method_43473(), suffix = class_2561.method_43473();

    public void method_1138(class_2561 prefix) { this.prefix = prefix; }
    public void method_1139(class_2561 suffix) { this.suffix = suffix; }

    @Override public class_5250 method_1198(class_2561 name) { return class_2561.method_43473().method_10852(prefix).method_10852(name).method_10852(suffix); }

    public static class_5250 method_1142(class_270 team, class_2561 name) { return team == null ? name.method_27661() : team.method_1198(name); }
}
