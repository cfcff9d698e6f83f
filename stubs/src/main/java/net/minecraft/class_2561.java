// Stand-in for the game: Text.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    class_7417 method_10851();
    List<class_2561> method_10855();
    class_2583 method_10866();

    default String getString() {
        StringBuilder b = new StringBuilder(method_10851().asString());
        for (class_2561 s : method_10855()) b.append(s.getString());
        return b.toString();
    }
    default class_5250 method_27662() { return new class_5250(method_10851()); }
    default class_5250 method_27661() {
        class_5250 copy = method_27662().method_10862(method_10866());
        for (class_2561 s : method_10855()) copy.method_10852(s);
        return copy;
    }

    static class_5250 method_43470(String text) { return new class_5250(new class_8828.class_2585(text)); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_2588(key, args)); }
    static class_5250 method_43471(String key) { return method_43469(key); }
    static class_5250 method_43473() { return method_43470(""); }
}
