// Stand-in for the game: Util. Opening a link starts no browser; the link is kept in opened.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class class_156 {
    public static long method_658() { return System.nanoTime() / 1_000_000L; }
    public static class_158 method_668() { return class_158.field_1133; }

    public enum class_158 {
        field_1133;

        public final List<URI> opened = new ArrayList<>();

        public void method_673(URI uri) { opened.add(uri); }
    }
}
