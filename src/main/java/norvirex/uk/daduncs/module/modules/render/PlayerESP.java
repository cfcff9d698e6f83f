package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.GameRenderListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.RenderUtils;

import java.awt.Color;

import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_7833;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class PlayerESP extends norvirex.uk.daduncs.module.Module implements GameRenderListener {
    private final colour color = new colour(of("Color"), 0xFFFFFFFF);
    private final number fill = new number(of("Fill"), 0, 1, 0.2, 0.05);
    private final number width = new number(of("Width"), 1, 6, 1.5, .5);

    public PlayerESP() {
        super(of("Player ESP"), of("Highlights other players through walls"), -1, Category.RENDER);
        addSettings(color, fill, width);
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
        float delta = mc.method_61966().method_60637(true);
        Color line = new Color(color.getValue(), true);
        Color inside = new Color(line.getRed(), line.getGreen(), line.getBlue(), (int) (fill.getValue() * 255));

        event.matrices.method_22903();
        event.matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
        event.matrices.method_22907(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180f));
        event.matrices.method_22904(-eye.field_1352, -eye.field_1351, -eye.field_1350);
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724) continue;
            class_243 pos = player.method_30950(delta);
            class_238 box = player.method_5829().method_989(pos.field_1352 - player.method_23317(), pos.field_1351 - player.method_23318(), pos.field_1350 - player.method_23321());
            RenderUtils.renderFilledBox(event.matrices, (float) box.field_1323, (float) box.field_1322, (float) box.field_1321,
                    (float) box.field_1320, (float) box.field_1325, (float) box.field_1324, inside);
            RenderUtils.renderBoxOutline(event.matrices, box, line, width.getValueFloat());
        }
        event.matrices.method_22909();
    }
}
