// Stand-in for the game: ResourcePackSendS2CPacket.
package net.minecraft;

import java.util.UUID;

public record class_2720(UUID comp_2158, String url, String hash, boolean required) implements class_2596<Object> {}
