package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Anim;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_6880;

public final class EffectsHud extends norvirex.uk.daduncs.module.Module implements HudListener {

    private static final int WIDTH = 136;
    private static final int ROW = 16 + 1;
    private static final class_2960 POT = class_2960.method_60655("system", "textures/gui/pot.png");

    private final bool hideAmbient = new bool(EncryptedString.of("Hide Beacon"), true);
    private final bool outline = new bool(EncryptedString.of("Outline"), false);
    private final number size = new number(EncryptedString.of("Size"), 50, 200, 100, 5);
    private final Anim show = new Anim(0f, 7f);
    private final Map<class_6880<class_1291>, Anim> rows = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> last = new HashMap<>();

    public EffectsHud() {
        super(EncryptedString.of("Effects Hud"), EncryptedString.of("Shows what potions you have"), -1, Category.RENDER);
        addSettings(hideAmbient, outline, size);
        HudEditor.register(this);
    }

    @Override
    public void onEnable() {
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        show.snap(0f);
        rows.clear();
        last.clear();
        super.onDisable();
    }

    @Override
    public void onRenderHud(HudEvent event) {
        if (mc.field_1724 == null) return;
        sync();

        class_332 context = event.context;
        float delta = mc.method_61966().method_60636() / 20f;
        show.to(rows.isEmpty() && !HudEditor.editing() ? 0f : 1f);
        show.update(delta);
        if (show.get() <= .06f) return;

        List<class_6880<class_1291>> order = new ArrayList<>(rows.keySet());
        order.sort(Comparator.comparingInt(key -> last.get(key).method_5584()).reversed());

        float fade = show.get();
        float stack = 0f;
        int width = Math.max(WIDTH, 9 + TextRenderer.smallBoldWidth(EncryptedString.of("Effects")) + 12 + 13 + 9);
        for (class_6880<class_1291> key : order) {
            Anim grow = rows.get(key);
            grow.update(delta);
            stack += ROW * grow.get();
            String name = key.comp_349().method_5560().getString().toLowerCase();
            width = Math.max(width, 25 + TextRenderer.smallWidth(name) + 10 + TextRenderer.smallWidth(format(last.get(key).method_5584())) + 9);
        }

        int x = HudEditor.x(this, 8);
        int y = HudEditor.y(this, 8);
        int height = Math.round((25f + stack) * (.9f + .1f * show.overshoot()));
        HudEditor.push(context, size.getValueFloat() / 100f, x, y);
        HudEditor.bounds(this, x, y, width, height);
        if (ClickGUI.hudGlass.getValue()) Render2D.drawBubble(context, x, y, width, height, 12f, Theme.SHEEN, 7f, .35f, 0x66101010, fade);
        else Render2D.drawGlassRoundRect(context, x, y, width, height, 12f, Theme.SHEEN, Theme.BLUR, Theme.surface, fade);
        if (outline.getValue()) Render2D.drawRoundOutline(context, x, y, width, height, 12f, 1f, Theme.fade(Theme.accent, fade));
        TextRenderer.drawSmallBold(EncryptedString.of("Effects"), context, x + 9, y + 11, Theme.fade(Theme.text, fade));
        Render2D.drawRoundImage(context, x + width - 22, y + 5, 13, 13, 0f, POT, Theme.fade(Theme.accent, fade));
        Render2D.drawRoundRect(context, x + 9, y + 20, width - 18, 1, .5f, Theme.fade(Theme.divider, fade));

        context.method_44379(x, y + 21, x + width, y + height);
        float row = y + 23;
        for (class_6880<class_1291> key : order) {
            float open = rows.get(key).get();
            float alpha = fade * open;
            int top = Math.round(row);
            String name = key.comp_349().method_5560().getString().toLowerCase();
            String time = format(last.get(key).method_5584());
            context.method_52707(class_10799.field_56883, class_329.method_71644(key), x + 9, top + 3, 13, 13, Theme.fade(0xFFFFFFFF, alpha));
            TextRenderer.drawSmall(name, context, x + 25, top + 8, Theme.fade(Theme.text, alpha));
            TextRenderer.drawSmall(time, context, x + width - 9 - TextRenderer.smallWidth(time), top + 8, Theme.fade(Theme.accent, alpha));
            row += ROW * open;
        }
        context.method_44380();
        HudEditor.pop(context);
    }

    private void sync() {
        List<class_6880<class_1291>> active = new ArrayList<>();
        for (class_1293 effect : mc.field_1724.method_6026()) {
            if (hideAmbient.getValue() && effect.method_5591()) continue;
            active.add(effect.method_5579());
            last.put(effect.method_5579(), effect);
            rows.computeIfAbsent(effect.method_5579(), key -> new Anim(0f, 11f)).to(1f);
        }

        // expired effects collapse first and are dropped once fully closed
        rows.forEach((key, grow) -> { if (!active.contains(key)) grow.to(0f); });
        rows.entrySet().removeIf(entry -> entry.getValue().target() == 0f && entry.getValue().get() <= .01f);
        last.keySet().retainAll(rows.keySet());
    }

    private static String format(int ticks) {
        int seconds = ticks / 20;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }
}
