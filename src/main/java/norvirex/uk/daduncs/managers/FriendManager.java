package norvirex.uk.daduncs.managers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.class_1657;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Friend names, kept in friends.json in the profile folder.
 */
public final class FriendManager {
    private final Path file;
    private final List<String> friends = new ArrayList<>();

    public FriendManager(Path profileFolder) {
        this.file = profileFolder.resolve("friends.json");
        try {
            if (Files.isRegularFile(file)) {
                for (JsonElement e : JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    friends.add(e.getAsString());
                }
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isFriend(class_1657 player) {
        return player != null && isFriend(player.method_7334().name());
    }

    public boolean isFriend(String name) {
        for (String friend : friends) {
            if (friend.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    public List<String> getShownFriends() {
        return friends;
    }

    public void addFriend(String name) {
        if (name == null || name.isBlank() || isFriend(name)) return;
        friends.add(name);
        save();
    }

    public void removeFriend(String name) {
        if (friends.removeIf(f -> f.equalsIgnoreCase(name))) save();
    }

    private void save() {
        try {
            JsonArray array = new JsonArray();
            friends.forEach(array::add);
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Gson().toJson(array), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }
}
