// Stand-in for the game: ClientPlayNetworkHandler (keeps the player list).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 extends class_8673 {
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private final GameProfile profile;

    public class_634(class_310 client, class_2535 connection, GameProfile profile) { super(client, connection); this.profile = profile; }

    public GameProfile method_2879() { return profile; }
    public Collection<class_640> method_2880() { return playerList.values(); }
    public class_640 method_2871(UUID id) { return playerList.get(id); }
    /**
     * This is not a game method, because the game fills this list from player-info packets.
     */
    public void addPlayer(class_640 entry) { playerList.put(entry.method_2966().id(), entry); }
}
