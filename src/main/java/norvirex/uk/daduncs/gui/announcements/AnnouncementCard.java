/*
 * Draws a collapsible card with a header (logo, title, optional UPDATE tag, refresh icon and
 * chevron) and a body holding an update button and a support button. render is called every frame:
 * it advances the open and update animations, builds a Layout from the caller's x, y and width,
 * draws the head, then clips and draws the body to the current animated height. click rebuilds the
 * same Layout from the same geometry, so both must be passed identical x, y and width for hits to
 * line up with what was drawn. The open flag, the Anim fields and the refresh rotation are kept on
 * the instance across frames. A static resetConfig also restores module states and setting
 * defaults.
 */
package norvirex.uk.daduncs.gui.announcements;

import norvirex.uk.daduncs.font.Fonts;
import norvirex.uk.daduncs.gui.Anim;
import norvirex.uk.daduncs.gui.Frame;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.managers.UpdateManager;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.ModuleManager;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.module.setting.string;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * Keeps per-card animation and open state between frames, so one instance serves one card for its
 * whole lifetime.
 */
public final class AnnouncementCard {

    /**
     * Icon textures; drawIcon spins CHEVRON and REFRESH about their centres, the others are drawn
     * still inside buttons.
     */
    private static final class_2960 LOGO =
            class_2960.method_60655("system", "textures/gui/client_icon.png");
    private static final class_2960 CHEVRON =
            class_2960.method_60655("system", "textures/gui/chevron.png");
    private static final class_2960 REFRESH =
            class_2960.method_60655("system", "textures/gui/refresh.png");
    private static final class_2960 DOWNLOAD =
            class_2960.method_60655("system", "textures/gui/download.png");
    private static final class_2960 SUPPORT =
            class_2960.method_60655("system", "textures/gui/support.png");

    /**
     * Collapsed height in pixels; the body begins below it and height() never drops under this
     * value.
     */
    private static final int HEAD = 38;
    private static final int PADDING = 12;
    private static final int BUTTON_HEIGHT = 26;
    private static final int BUTTON_GAP = 6;
    private static final float BUTTON_RADIUS = 9f;
    private static final float ICON_SIZE = 13f;
    private static final float LABEL_ICON_SIZE = 12f;
    private static final int BUTTON_FILL = 0xDB1C1C1F;
    private static final int BUTTON_FILL_HOVER = 0xDB27272B;

    /**
     * openAnim trails the open flag and drives body height, chevron angle and the 0.6 gate for
     * body input; updateAnim reveals the update row.
     */
    private final Anim openAnim = new Anim(0f, 9f);
    private final Anim updateAnim = new Anim(0f, 9f);
    private final Anim headHover = new Anim(0f, 10f);
    private final Anim chevronHover = new Anim(0f, 14f);
    private final Anim refreshHover = new Anim(0f, 14f);
    private final Anim updateHover = new Anim(0f, 12f);
    private final Anim discordHover = new Anim(0f, 12f);

    /**
     * open is the target state; wasHovered lets the hover sound play once when the pointer enters
     * the head instead of every frame.
     */
    private boolean open;
    private boolean wasHovered;
    /**
     * refreshTurn counts the refresh icon's rotation in whole turns; refreshTarget is the whole
     * turn it eases towards.
     */
    private float refreshTurn;
    private float refreshTarget;

    /**
     * Eased open amount scales the body. With updateAnim at 0 the body is 4 + 26 + 12 = 42, so
     * fully open gives 80; with the update row it adds 32 for 112. Half open: ease(0.5) = 0.875,
     * giving 38 + 36.75, rounded to 75.
     */
    public int height() {
        return Math.round(HEAD + ease(openAnim.get()) * getBodyHeight());
    }

    public void render(class_332 context, int x, int y, int width,
                       int mouseX, int mouseY, float delta, float alpha) {
        UpdateManager manager = getManager();
        boolean hasUpdate = manager != null && manager.hasUpdate();

        // openAnim, updateAnim and headHover advance only here, so skipping render for a frame
        // freezes the card's animations.
        openAnim.to(open ? 1f : 0f);
        openAnim.update(delta);
        updateAnim.to(hasUpdate ? 1f : 0f);
        updateAnim.update(delta);

        // Built after updateAnim moves so button rows match this frame's body height.
        Layout layout = new Layout(x, y, width);
        int height = height();
        float shown = ease(openAnim.get());

        boolean headHovered = layout.head.isInside(mouseX, mouseY);
        if (headHovered && !wasHovered) {
            Sounds.hover();
        }
        wasHovered = headHovered;
        headHover.to(headHovered ? 1f : 0f);
        headHover.update(delta);

        int accent = legible(Theme.accent);
        int background = Theme.lerp(Theme.card, Theme.cardHover, headHover.get());

        // The background uses the animated height, so the card grows and shrinks with openAnim.
        Render2D.drawBlurRoundRect(context, x, y, width, height, Theme.CARD_ROUND, 1f,
                Theme.BLUR * alpha, background, alpha);

        renderHead(context, layout, x, y, mouseX, mouseY, delta, alpha, accent);

        // Returning here, before the clip starts, keeps the clip begin and end calls paired.
        if (shown <= 0.01f) {
            return;
        }

        // Clip the body to the currently expanded height
        context.method_44379(x, y + HEAD - 2, x + width, y + height);
        // The divider sits 2 px above the head bottom, inside the clipped region, and fades with
        // the open amount.
        Render2D.drawRoundRect(context, x + PADDING, y + HEAD - 2,
                width - PADDING * 2, 1f, 0.5f, Theme.fade(Theme.divider, alpha * shown));
        renderBody(context, layout, mouseX, mouseY, delta, alpha * shown, accent);
        // Ends the clip begun above.
        context.method_44380();
    }

    private void renderHead(class_332 context, Layout layout, int x, int y,
                            int mouseX, int mouseY, float delta, float alpha, int accent) {
        UpdateManager manager = getManager();
        float shown = ease(openAnim.get());

        Render2D.drawRoundImage(context, x + 13, y + 10f, 18f, 18f, 0f, LOGO,
                Theme.fade(accent, alpha));

        // Without a manager the head shows a fixed fallback title.
        String title = manager != null ? manager.getPageTitle() : "About Vexl GG";
        TextRenderer.drawLabelMenu(title, context, x + 37, y + HEAD / 2 - 1,
                Theme.fade(Theme.text, alpha));

        // The tag box exists only when Layout saw an update available.
        if (layout.tag != null) {
            Box tag = layout.tag;
            Render2D.drawRoundRect(context, tag.x, tag.y, tag.width, tag.height,
                    6.5f, Theme.fade(accent, alpha * 0.22f));
            TextRenderer.drawTiny("UPDATE", context, (int) (tag.x + 6f),
                    y + HEAD / 2 - 1, Theme.fade(accent, alpha));
        }

        boolean chevronHovered = layout.chevron.isInside(mouseX, mouseY);
        chevronHover.to(chevronHovered ? 1f : 0f);
        chevronHover.update(delta);
        if (chevronHover.get() > 0.01f) {
            Render2D.drawCircle(context, layout.chevron.getCenterX(),
                    layout.chevron.getCenterY(), 11f,
                    Theme.fade(Theme.field, alpha * 0.55f * chevronHover.get()));
        }
        // The chevron brightens with its own hover, or with half the head hover, whichever is
        // greater.
        int chevronColour = Theme.lerp(Theme.muted, Theme.text,
                Math.max(chevronHover.get(), headHover.get() * 0.5f));
        // Rotates by π times the eased open amount, a half turn when fully open.
        drawIcon(context, CHEVRON, layout.chevron.getCenterX(),
                layout.chevron.getCenterY(), (float) Math.PI * ease(openAnim.get()),
                Theme.fade(chevronColour, alpha));

        // The refresh icon is drawn only while the card is at least partly open.
        if (shown <= 0.01f) {
            return;
        }

        boolean loading = manager != null && manager.isLoading();
        // Hover counts only once the eased open amount passes 0.6, so a half-open card does not
        // light up the icon.
        boolean refreshHovered = shown > 0.6f
                && layout.refresh.isInside(mouseX, mouseY);
        refreshHover.to(refreshHovered ? 1f : 0f);
        refreshHover.update(delta);
        if (refreshHover.get() > 0.01f) {
            Render2D.drawCircle(context, layout.refresh.getCenterX(),
                    layout.refresh.getCenterY(), 11f,
                    Theme.fade(Theme.field, alpha * shown * 0.55f * refreshHover.get()));
        }
        // Spin while loading, then settle on the next full turn
        if (loading) {
            // While loading the icon turns 1.6 turns per unit of Frame.delta, and the target is
            // the next whole turn; at 2.3 turns the target becomes 3, so the icon finishes that
            // turn after loading stops.
            refreshTurn += Frame.delta() * 1.6f;
            refreshTarget = (float) Math.ceil(refreshTurn);
        } else {
            // Exponential approach: each frame closes 1 − e^(−9·dt) of the remaining gap, about
            // 13% at a delta of 0.016, so the icon slows into its target.
            refreshTurn += (refreshTarget - refreshTurn)
                    * (1f - (float) Math.exp(-9f * Frame.delta()));
        }

        int refreshColour = loading ? accent
                : Theme.lerp(Theme.muted, Theme.text, refreshHover.get());
        // Whole turns map to multiples of 2π, so the icon comes to rest upright.
        float refreshAngle = refreshTurn * (float) Math.PI * 2f;
        drawIcon(context, REFRESH, layout.refresh.getCenterX(),
                layout.refresh.getCenterY(), refreshAngle, Theme.fade(refreshColour, alpha * shown));
    }

    private void renderBody(class_332 context, Layout layout, int mouseX,
                            int mouseY, float delta, float alpha, int accent) {
        // Body buttons take hover only past 0.6 of the raw open animation, the same gate click
        // uses.
        boolean interactive = openAnim.get() > 0.6f;
        renderUpdateButton(context, layout.update, mouseX, mouseY, delta,
                alpha, accent, interactive);
        renderDiscordButton(context, layout.discord, mouseX, mouseY, delta,
                alpha, interactive);
    }

    private void renderUpdateButton(class_332 context, Box box, int mouseX, int mouseY,
                                    float delta, float alpha, int accent, boolean interactive) {
        // The update row fades with updateAnim, and Layout and getBodyHeight reserve space by the
        // same amount.
        float progress = updateAnim.get();
        if (progress <= 0.01f) {
            return;
        }

        UpdateManager manager = getManager();
        // Hover also needs a live update, so a fading-out button does not highlight.
        boolean hovered = interactive && manager != null && manager.hasUpdate()
                && box.isInside(mouseX, mouseY);
        updateHover.to(hovered ? 1f : 0f);
        updateHover.update(delta);
        // A blank latest version gives the plain "Update" label.
        String latest = manager != null ? manager.getLatestVersion().trim() : "";
        String text = latest.isEmpty() ? "Update" : "Update to " + latest;
        renderButton(context, box, DOWNLOAD, text, accent,
                updateHover.get(), alpha * progress);
    }

    private void renderDiscordButton(class_332 context, Box box, int mouseX, int mouseY,
                                     float delta, float alpha, boolean interactive) {
        boolean hovered = interactive && box.isInside(mouseX, mouseY);
        discordHover.to(hovered ? 1f : 0f);
        discordHover.update(delta);
        renderButton(context, box, SUPPORT, "Support / Our Discord",
                Theme.text, discordHover.get(), alpha);
    }

    private void renderButton(class_332 context, Box box, class_2960 icon, String text,
                              int colour, float hover, float alpha) {
        int fill = Theme.lerp(BUTTON_FILL, BUTTON_FILL_HOVER, hover);
        Render2D.drawBlurRoundRect(context, box.x, box.y, box.width, box.height,
                BUTTON_RADIUS, 1f, Theme.BLUR * alpha, fill, alpha);
        // At rest the label uses the colour faded to 0.85 and moves to the full colour as hover
        // rises.
        int labelColour = Theme.lerp(Theme.fade(colour, 0.85f), colour, hover);
        drawLabel(context, icon, text, box.getCenterX(), box.getCenterY(),
                Theme.fade(labelColour, alpha));
    }

    /**
     * Only the left button is handled. Refresh and tag lie inside the head box, so they are tested
     * first; otherwise a click on them would collapse the card.
     */
    public boolean click(int x, int y, int width, double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }

        Layout layout = new Layout(x, y, width);
        UpdateManager manager = getManager();
        boolean interactive = openAnim.get() > 0.6f;

        if (interactive && layout.refresh.isInside(mouseX, mouseY)) {
            Sounds.play(Sounds.CLICK);
            if (manager != null) {
                manager.fetchAsync();
            }
            // Forces at least one full extra turn even if loading finishes at once; from 4.0 turns
            // the target becomes 5.
            refreshTarget = (float) Math.floor(refreshTurn) + 1f;
            return true;
        }

        // A first click on the tag opens the card; once open, it opens the download URL instead.
        if (layout.tag != null && layout.tag.isInside(mouseX, mouseY)) {
            Sounds.play(Sounds.CLICK);
            if (open && manager != null) {
                manager.openUrl(manager.getDownloadUrl());
            } else {
                open = true;
            }
            return true;
        }

        if (layout.head.isInside(mouseX, mouseY)) {
            Sounds.play(Sounds.COLLAPSE);
            open = !open;
            return true;
        }

        // Body buttons ignore clicks while the card is mostly closed or below its current animated
        // bottom.
        if (!interactive || mouseY > y + height()) {
            return false;
        }

        if (manager != null && manager.hasUpdate() && layout.update.isInside(mouseX, mouseY)) {
            Sounds.play(Sounds.CLICK);
            manager.openUrl(manager.getDownloadUrl());
            return true;
        }

        if (layout.discord.isInside(mouseX, mouseY)) {
            Sounds.play(Sounds.CLICK);
            if (manager != null) {
                manager.openUrl("https://invite.example/support");
            }
            return true;
        }

        // Any other left click inside the card is consumed so it does not fall through to controls
        // beneath.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height();
    }

    /**
     * Returns null when the system instance is not set, and every caller checks for that.
     */
    private UpdateManager getManager() {
        return norvirex.uk.daduncs.System.INSTANCE != null
                ? norvirex.uk.daduncs.System.INSTANCE.getUpdateManager() : null;
    }

    /**
     * A 4 px gap, the update row scaled by updateAnim, the support row, then bottom padding.
     */
    private float getBodyHeight() {
        return 4f + updateAnim.get() * (BUTTON_HEIGHT + BUTTON_GAP) + BUTTON_HEIGHT + PADDING;
    }

    /**
     * Used to place the UPDATE tag after the title: the modern setting measures with the menu
     * font, otherwise the game font width is scaled by 1.35.
     */
    private static int getTitleWidth(String title) {
        if (ClickGUI.modern.getValue()) {
            return Fonts.LABEL_MENU.getStringWidth(title);
        }
        return Math.round(class_310.method_1551().field_1772.method_1727(title) * 1.35f);
    }

    /**
     * A zero angle skips the matrix work. Otherwise the origin moves to the icon centre and
     * rotates, and drawing at minus half size spins it about that centre; push and pop restore the
     * matrix for later draws.
     */
    private static void drawIcon(class_332 context, class_2960 texture,
                                 float centerX, float centerY, float angle, int colour) {
        if (angle == 0f) {
            Render2D.drawRoundImage(context, centerX - ICON_SIZE / 2f,
                    centerY - ICON_SIZE / 2f, ICON_SIZE, ICON_SIZE, 0f, texture, colour);
            return;
        }
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(centerX, centerY);
        matrices.rotate(angle);
        Render2D.drawRoundImage(context, -ICON_SIZE / 2f, -ICON_SIZE / 2f,
                ICON_SIZE, ICON_SIZE, 0f, texture, colour);
        matrices.popMatrix();
    }

    /**
     * Centres the icon, a 6 px gap and the text as one group; with 100 px of text the group is 118
     * wide, so it starts 59 px left of centre.
     */
    private static void drawLabel(class_332 context, class_2960 texture, String text,
                                  float centerX, float centerY, int colour) {
        float iconWidth = texture != null ? LABEL_ICON_SIZE + 6f : 0f;
        float left = centerX - (iconWidth + TextRenderer.buttonWidth(text)) / 2f;
        if (texture != null) {
            Render2D.drawRoundImage(context, left, centerY - LABEL_ICON_SIZE / 2f,
                    LABEL_ICON_SIZE, LABEL_ICON_SIZE, 0f, texture, colour);
        }
        TextRenderer.drawButton(text, context, left + iconWidth, centerY, colour);
    }

    // Lightens the colour towards white until it is bright enough to read
    private static int legible(int colour) {
        // Alpha is forced opaque so only the RGB channels affect the result.
        int out = colour | 0xFF000000;
        // At most 12 steps of 14% towards white, stopping as soon as luminance reaches 0.28; the
        // cap keeps the loop bounded.
        for (int i = 0; i < 12 && luminance(out) < 0.28f; i++) {
            out = Theme.lerp(out, 0xFFFFFFFF, 0.14f);
        }
        return out;
    }

    /**
     * Relative luminance with the Rec. 709 channel weights applied to linearised sRGB values.
     */
    private static float luminance(int colour) {
        return 0.2126f * linear((colour >> 16) & 0xFF)
                + 0.7152f * linear((colour >> 8) & 0xFF)
                + 0.0722f * linear(colour & 0xFF);
    }

    /**
     * The sRGB decoding curve: linear below 0.04045, a 2.4 power above.
     */
    private static float linear(int channel) {
        float c = channel / 255f;
        return c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Cubic ease-out on a value clamped to 0..1; ease(0.5) = 1 − 0.125 = 0.875.
     */
    private static float ease(float t) {
        float c = Math.max(0f, Math.min(1f, t));
        return 1f - (1f - c) * (1f - c) * (1f - c);
    }

    /**
     * Plays the click sound even when no module manager exists. ClickGUI stays enabled; every
     * other module is switched off through setEnabled if on, then has its status cleared. A
     * failing setting reset is swallowed so the rest still reset, and syncTheme runs only after
     * all modules are done.
     */
    public static void resetConfig() {
        Sounds.play(Sounds.CLICK);
        if (norvirex.uk.daduncs.System.INSTANCE == null
                || norvirex.uk.daduncs.System.INSTANCE.getModuleManager() == null) {
            return;
        }
        ModuleManager moduleManager = norvirex.uk.daduncs.System.INSTANCE.getModuleManager();
        for (Module module : moduleManager.getModules()) {
            if (module instanceof ClickGUI) {
                module.setEnabledStatus(true);
            } else {
                if (module.isEnabled()) {
                    module.setEnabled(false);
                }
                module.setEnabledStatus(false);
            }

            for (Setting<?> setting : module.getSettings()) {
                try {
                    resetSetting(setting);
                } catch (Exception ignored) {
                }
            }
        }
        ClickGUI.syncTheme();
    }

    /**
     * Each known setting type gets its stored original value back; range resets minimum before
     * maximum, and unmatched types are left unchanged.
     */
    private static void resetSetting(Setting<?> setting) {
        switch (setting) {
            case bool b -> b.setValue(b.getOriginalValue());
            case number n -> n.setValue(n.getOriginalValue());
            case mode<?> m -> m.setModeIndex(m.getOriginalValue());
            case bind k -> k.setKey(k.getOriginalKey());
            case range r -> {
                r.setMinValue(r.getOriginalMinValue());
                r.setMaxValue(r.getOriginalMaxValue());
            }
            case colour c -> c.setValue(c.getOriginalValue());
            case string s -> s.setValue(s.getOriginalValue());
            default -> {}
        }
    }

    /**
     * Hit tests include all four edges.
     */
    private static class Box {
        private final float x;
        private final float y;
        private final float width;
        private final float height;

        private Box(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        private boolean isInside(double mouseX, double mouseY) {
            return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        }

        private float getCenterX() {
            return x + width / 2f;
        }

        private float getCenterY() {
            return y + height / 2f;
        }
    }

    /**
     * An inner class so it can read updateAnim and getManager; it is rebuilt on every render and
     * click rather than cached.
     */
    private class Layout {
        private final Box head;
        private final Box chevron;
        private final Box refresh;
        private final Box tag;
        private final Box update;
        private final Box discord;

        private Layout(int x, int y, int width) {
            UpdateManager manager = getManager();
            head = new Box(x, y, width, HEAD);
            // Both icon boxes are 24 px squares 7 px below the top; refresh sits 26 px left of the
            // chevron.
            chevron = new Box(x + width - 34, y + 7, 24f, 24f);
            refresh = new Box(x + width - 60, y + 7, 24f, 24f);

            if (manager != null && manager.hasUpdate()) {
                // The tag starts 6 px past the title, which is drawn from x + 37, and is 13 px
                // tall, centred on the head.
                int tagWidth = TextRenderer.tinyWidth("UPDATE") + 12;
                int tagX = x + 43 + getTitleWidth(manager.getPageTitle());
                tag = new Box(tagX, y + HEAD / 2f - 7f, tagWidth, 13f);
            } else {
                tag = null;
            }

            float innerWidth = width - PADDING * 2;
            // Rows start 4 px below the head, matching the 4 in getBodyHeight.
            float rowY = y + HEAD + 4f;
            update = new Box(x + PADDING, rowY, innerWidth, BUTTON_HEIGHT);
            // The support row slides down as updateAnim rises; at 0 it takes the update row's
            // place.
            rowY += updateAnim.get() * (BUTTON_HEIGHT + BUTTON_GAP);
            discord = new Box(x + PADDING, rowY, innerWidth, BUTTON_HEIGHT);
        }
    }
}
