package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.GameRenderListener;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.RenderUtils;

import java.awt.Color;

import net.minecraft.class_1923;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_3719;
import net.minecraft.class_4184;
import net.minecraft.class_7833;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class StorageEsp extends norvirex.uk.daduncs.module.Module implements GameRenderListener {
    private static final int CHEST = 0xFF9A6A3A, ENDER_CHEST = 0xFF5B3A73, BARREL = 0xFF8B5A2B, SHULKER = 0xFF9A7AAE;

    private final bool chests = new bool(of("Chests"), true);
    private final bool enderChests = new bool(of("Ender Chests"), true);
    private final bool barrels = new bool(of("Barrels"), true);
    private final bool shulkers = new bool(of("Shulkers"), true);
    private final number fill = new number(of("Fill"), 0, 1, 0.2, 0.05);
    private final number width = new number(of("Width"), 1, 6, 1.5, .5);

    public StorageEsp() {
        super(of("Storage Esp"), of("Boxes chests, ender chests, barrels and shulkers through walls"), -1, Category.RENDER);
        addSettings(chests, enderChests, barrels, shulkers, fill, width);
    }

    @Override
    public void onEnable() {
        eventManager.add(GameRenderListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(GameRenderListener.class, this);
        super.onDisable();
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        class_4184 camera = mc.field_1773.method_19418();
        class_243 eye = camera.method_71156();
        event.matrices.method_22903();
        event.matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
        event.matrices.method_22907(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180f));
        event.matrices.method_22904(-eye.field_1352, -eye.field_1351, -eye.field_1350);

        // barrels do not tick, so the loaded chunks are scanned as Esp does
        int chunks = mc.field_1690.method_38521();
        class_1923 center = mc.field_1724.method_31476();
        for (int x = center.field_9181 - chunks; x <= center.field_9181 + chunks; x++) for (int z = center.field_9180 - chunks; z <= center.field_9180 + chunks; z++) {
            class_2818 chunk = mc.field_1687.method_2935().method_2857(x, z, class_2806.field_12803, false);
            if (chunk == null) continue;
            for (class_2586 blockEntity : chunk.method_12214().values()) {
                int color = color(blockEntity);
                if (color == 0) continue;
                Color line = new Color(Theme.lerp(color, Theme.accent, .55f), true);
                class_238 box = new class_238(blockEntity.method_11016());
                RenderUtils.renderFilledBox(event.matrices, (float) box.field_1323, (float) box.field_1322, (float) box.field_1321, (float) box.field_1320,
                        (float) box.field_1325, (float) box.field_1324, new Color(line.getRed(), line.getGreen(), line.getBlue(), (int) (fill.getValue() * 255)));
                RenderUtils.renderBoxOutline(event.matrices, box, line, width.getValueFloat());
            }
        }
        event.matrices.method_22909();
    }

    private int color(class_2586 blockEntity) {
        return switch (blockEntity) {
            case class_2595 chest -> chests.getValue() ? CHEST : 0;
            case class_2611 enderChest -> enderChests.getValue() ? ENDER_CHEST : 0;
            case class_3719 barrel -> barrels.getValue() ? BARREL : 0;
            case class_2627 shulker -> shulkers.getValue() ? SHULKER : 0;
            default -> 0;
        };
    }
}
