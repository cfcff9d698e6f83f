package norvirex.uk.daduncs.module.modules.client;

import norvirex.uk.daduncs.event.events.ButtonListener;
import norvirex.uk.daduncs.gui.Notice;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bind;

import net.minecraft.class_1657;
import net.minecraft.class_3966;
import org.lwjgl.glfw.GLFW;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class Friends extends Module implements ButtonListener {
    private final bind friendKey = new bind(of("Friend Key"), GLFW.GLFW_MOUSE_BUTTON_MIDDLE, false)
            .setDescription(of("Adds or removes the player you are looking at"));

    public Friends() {
        super(of("Friends"), of("Manage your friends, combat modules leave them alone."), -1, Category.CLIENT);

        addSettings(friendKey);
    }

    @Override
    public void onEnable() {
        eventManager.add(ButtonListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(ButtonListener.class, this);
        super.onDisable();
    }

    @Override
    public void onButtonPress(ButtonEvent event) {
        if (event.action != GLFW.GLFW_PRESS || event.button != friendKey.getKey()) return;
        if (mc.field_1724 == null || mc.field_1755 != null) return;
        if (!(mc.field_1765 instanceof class_3966 hit) || !(hit.method_17782() instanceof class_1657 player)) return;

        var friends = norvirex.uk.daduncs.System.INSTANCE.getFriendManager();
        String name = player.method_7334().name();
        if (friends.isFriend(player)) {
            friends.removeFriend(name);
            Notice.show(name + " was removed from your friends");
        } else {
            friends.addFriend(name);
            Notice.show(name + " was added to your friends");
        }
    }
}
