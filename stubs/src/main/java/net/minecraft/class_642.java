// Stand-in for the game: ServerInfo.
package net.minecraft;

public class class_642 {
    public String field_3752, field_3761;
    private byte[] favicon;

    public class_642(String name, String address) { field_3752 = name; field_3761 = address; }

    /**
     * Nothing in this stub sets the favicon, so this is always null, unlike the game's, where a
     * server ping can fill it.
     */
    public byte[] method_49306() { return favicon; }
}
