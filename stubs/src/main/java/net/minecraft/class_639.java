// Stand-in for the game: ServerAddress.
package net.minecraft;

public record class_639(String host, int port) {
    /**
     * Here a port that does not parse leaves the whole text as the host on port 25565; the game
     * parses with Guava's HostAndPort and returns its invalid address instead.
     */
    public static class_639 method_2950(String address) {
        int i = address.lastIndexOf(':');
        if (i > 0 && address.indexOf(':') == i) {
            try { return new class_639(address.substring(0, i), Integer.parseInt(address.substring(i + 1))); } catch (NumberFormatException ignored) {}
        }
        return new class_639(address, 25565);
    }
}
