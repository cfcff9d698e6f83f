/*
 * Draws and drives the config panel: three action buttons (save, import, reset) above one row per
 * config, each row with export and delete buttons. render lays everything out and records each
 * row's bounds in hits, which click then tests. click therefore depends on an earlier render for
 * row hits and for actionX, actionY and the widths. A row click selects and applies a config, and
 * a second click on the same row within 350 ms opens an inline rename field, which pressed and
 * type edit until finishRename commits it. Timestamps such as savedAt and resetArmedAt drive
 * short-lived labels and the two-step reset.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.managers.ConfigManager;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import org.lwjgl.glfw.GLFW;

public final class ConfigList {

    private static final class_2960 BIN = class_2960.method_60655("system", "textures/gui/delete.png");
    private static final class_2960 EXPORT = class_2960.method_60655("system", "textures/gui/export.png");
    private static final class_2960 UNKNOWN_SERVER = class_2960.method_60656("textures/misc/unknown_server.png");

    private static final class_2960 SAVE = class_2960.method_60655("system", "textures/gui/save.png");
    private static final class_2960 IMPORT = class_2960.method_60655("system", "textures/gui/download.png");
    private static final class_2960 RESET = class_2960.method_60655("system", "textures/gui/reset.png");

    /**
     * Horizontal inset applied on both sides of the action bar and of every row.
     */
    private static final int PAD = 14;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 2;
    /**
     * Width of the export and delete hit cells in a row, one less than the row height so the cells
     * are nearly square.
     */
    private static final int BUTTON_WIDTH = ROW_HEIGHT - 1;
    private static final int ACTION_HEIGHT = 26;
    private static final int ACTION_GAP = 6;
    private static final float ACTION_RADIUS = 9f;
    /**
     * Button fills are blended from ACTION_FILL toward ACTION_FILL_HOVER by the hover amount.
     */
    private static final int ACTION_FILL = 0xDB1C1C1F;
    private static final int ACTION_FILL_HOVER = 0xDB27272B;
    private static final int DANGER = 0xFFFF8A8A;
    /**
     * CONFIRM_MS is how long a first reset click stays armed; FEEDBACK_MS is how long "Saved",
     * "Imported", "Failed", "Reset" and the copied message stay visible.
     */
    private static final long CONFIRM_MS = 3000L;
    private static final long FEEDBACK_MS = 1600L;

    /**
     * Rebuilt on every render in getConfigs order, so click tests rows top to bottom against the
     * last drawn layout.
     */
    private final List<Hit> hits = new ArrayList<>();
    private final Anim saveHover = new Anim(0f, 12f);
    private final Anim importHover = new Anim(0f, 12f);
    private final Anim resetHover = new Anim(0f, 12f);
    private final Sprite saveCheck = new Sprite("checkmark");
    private final Sprite importCheck = new Sprite("checkmark");
    private final Sprite resetCheck = new Sprite("checkmark");

    /**
     * Written by render and read again by click, so a click before the first render tests against
     * zeros.
     */
    private int actionX, actionY, actionWidth, resetWidth;
    /**
     * All start at 0, so now minus 0 is far beyond every window and no feedback shows until an
     * action happens.
     */
    private long savedAt, importedAt, importFailedAt;
    private long resetArmedAt, resetDoneAt;

    /**
     * Name of the highlighted row; it is cleared on delete of that config and by a click that hits
     * nothing.
     */
    private String selected;
    /**
     * Used only by clickRow to detect a double click on the same name.
     */
    private String lastClicked;
    private long lastClickAt;

    /**
     * Name of the config being renamed, or null when no field is open; text is the edit buffer and
     * cursor an index from 0 to text.length().
     */
    private String renaming;
    private String text = "";
    private int cursor;
    /**
     * True when the whole text is selected, so the next typed text, Backspace or Delete replaces
     * all of it.
     */
    private boolean highlighted;

    /**
     * Name of the row that shows the copied message, together with when the export happened.
     */
    private String copied;
    private long copiedAt;

    /**
     * 32 is the 26 px action bar plus the 6 px gap used in render; with 3 configs this gives 32 +
     * 3 * 22 = 98.
     */
    public int height() {
        return 32 + manager().getConfigs().size() * (ROW_HEIGHT + ROW_GAP);
    }

    public boolean renaming() {
        return renaming != null;
    }

    public void render(class_332 context, int x, int y, int width, int mouseX, int mouseY, float fade) {
        // Clearing here stops rows of deleted configs or an old layout from still taking clicks.
        hits.clear();

        actionX = x + PAD;
        actionY = y;
        int span = width - PAD * 2;
        // With width 300, span is 272, actionWidth is (272 - 12) / 3 = 86 and resetWidth is 272 -
        // 92 * 2 = 88, so the reset button absorbs the integer-division remainder and the three
        // fill the span exactly.
        actionWidth = (span - ACTION_GAP * 2) / 3;
        resetWidth = span - (actionWidth + ACTION_GAP) * 2;
        renderActions(context, mouseX, mouseY, fade);
        y += ACTION_HEIGHT + 6;

        for (ConfigManager.Config config : manager().getConfigs()) {
            renderRow(context, config, x + PAD, y, width - PAD * 2, mouseX, mouseY, fade);
            y += ROW_HEIGHT + ROW_GAP;
        }
    }

    private int importX() {
        return actionX + actionWidth + ACTION_GAP;
    }

    private int resetX() {
        return actionX + (actionWidth + ACTION_GAP) * 2;
    }

    private void renderActions(class_332 context, int mouseX, int mouseY, float fade) {
        long now = System.currentTimeMillis();
        int impX = importX();
        int resX = resetX();

        saveHover.to(overAction(actionX, actionWidth, mouseX, mouseY) ? 1f : 0f);
        saveHover.update(0f);
        importHover.to(overAction(impX, actionWidth, mouseX, mouseY) ? 1f : 0f);
        importHover.update(0f);
        resetHover.to(overAction(resX, resetWidth, mouseX, mouseY) ? 1f : 0f);
        resetHover.update(0f);

        boolean saved = now - savedAt < FEEDBACK_MS;
        // Below 95 px the shorter label is used; at 86 px this shows "Save".
        String saveText = saved ? "Saved" : actionWidth < 95 ? "Save" : "Save Config";
        renderAction(context, actionX, actionWidth, saved ? saveCheck.get() : SAVE, saveText,
                saved ? Theme.accent : Theme.text, saveHover.get(), fade);

        boolean importing = manager().isImporting();
        boolean imported = now - importedAt < FEEDBACK_MS;
        boolean importFailed = now - importFailedAt < FEEDBACK_MS;
        // Browsing wins while the dialog is open, then Imported, then Failed, then the idle label;
        // while browsing the button is drawn fully hovered.
        String importText = importing ? "Browsing..." : imported ? "Imported"
                : importFailed ? "Failed"
                : actionWidth < 95 ? "Import" : "Import Config";
        int importColour = imported ? Theme.accent : importFailed ? DANGER
                : importing ? Theme.accent : Theme.text;
        renderAction(context, impX, actionWidth, imported ? importCheck.get() : IMPORT, importText,
                importColour, importing ? 1f : importHover.get(), fade);

        boolean armed = now - resetArmedAt < CONFIRM_MS;
        boolean done = now - resetDoneAt < FEEDBACK_MS;
        // Done takes priority over armed; a performed reset also zeroes resetArmedAt, so only
        // "Reset" shows afterwards.
        String resText = done ? "Reset" : armed
                ? (resetWidth < 95 ? "Confirm" : "Click to confirm")
                : resetWidth < 95 ? "Reset" : "Reset Config";
        int resColour = done ? Theme.accent : armed ? DANGER : Theme.text;
        renderAction(context, resX, resetWidth, done ? resetCheck.get() : RESET, resText,
                resColour, armed ? 1f : resetHover.get(), fade);
    }

    private void renderAction(class_332 context, int x, int width, class_2960 icon, String text,
                              int colour, float hover, float fade) {
        int fill = Theme.lerp(ACTION_FILL, ACTION_FILL_HOVER, hover);
        Render2D.drawBlurRoundRect(context, x, actionY, width, ACTION_HEIGHT,
                ACTION_RADIUS, 1f, Theme.BLUR * fade, fill, fade);

        // At hover 0 the label is the colour faded to 0.85, at hover 1 the full colour, and the
        // result is then faded by the panel fade.
        int labelColour = Theme.fade(Theme.lerp(Theme.fade(colour, 0.85f), colour, hover), fade);
        float centerX = x + width / 2f;
        float centerY = actionY + ACTION_HEIGHT / 2f;
        // Icon 12 px plus a 6 px gap plus the label width is centred, then clamped to start at
        // least 4 px inside the left edge so a long label overflows to the right.
        float content = 12 + 6 + TextRenderer.buttonWidth(text);
        float left = centerX - content / 2f;
        if (left < x + 4f) {
            left = x + 4f;
        }

        Render2D.drawRoundImage(context, left, centerY - 6f, 12f, 12f, 0f, icon, labelColour);
        TextRenderer.drawButton(text, context, left + 12f + 6f, centerY, labelColour);
    }

    private boolean overAction(int x, int width, int mouseX, int mouseY) {
        // Both edges count as inside.
        return mouseX >= x && mouseX <= x + width
                && mouseY >= actionY && mouseY <= actionY + ACTION_HEIGHT;
    }

    private void renderRow(class_332 context, ConfigManager.Config config, int x, int y, int width,
                           int mouseX, int mouseY, float fade) {
        Hit hit = new Hit(config, x, y, width);
        hits.add(hit);

        boolean overBin = hit.overBin(mouseX, mouseY);
        boolean overExport = hit.overExport(mouseX, mouseY);
        // The row does not show hover while the pointer is over one of its buttons.
        boolean overRow = !overBin && !overExport && hit.overRow(mouseX, mouseY);

        int background = Theme.field;
        // Selection colour takes priority over hover colour.
        if (config.name().equals(selected)) {
            background = Theme.lerp(Theme.field, Theme.accent, 0.26f);
        } else if (overRow) {
            background = Theme.lerp(Theme.field, Theme.cardHover, 0.4f);
        }
        Render2D.drawRoundRect(context, x, y, width, ROW_HEIGHT, 6f, Theme.fade(background, fade * 0.8f));

        class_2960 icon = manager().getIcon(config);
        Render2D.drawRoundImage(context, x + 4, y + 3, 14f, 14f, 4f,
                icon != null ? icon : UNKNOWN_SERVER, Theme.fade(0xFFFFFFFF, fade));

        int textX = x + 24;
        // Shows the rename field, else the copied message during its window, else the name, in
        // accent colour for the active config.
        if (config.name().equals(renaming)) {
            renderField(context, textX, y, fade);
        } else if (config.name().equals(copied) && System.currentTimeMillis() - copiedAt < FEEDBACK_MS) {
            TextRenderer.drawSmall("Config copied to clipboard", context, textX, y + 9, Theme.fade(Theme.accent, fade));
        } else {
            int colour = manager().isActive(config) ? Theme.accent : Theme.text;
            TextRenderer.drawSmall(config.name(), context, textX, y + 9, Theme.fade(colour, fade));
        }

        icon(context, EXPORT, hit.exportX(), y, overExport, Theme.fade(overExport ? Theme.text : Theme.muted, fade));
        icon(context, BIN, hit.binX(), y, overBin, overBin ? Theme.fade(0xFFFF7A7A, fade * 0.85f) : Theme.fade(Theme.muted, fade));
    }

    private void renderField(class_332 context, int x, int y, float fade) {
        // The selection box is drawn only when all text is selected and there is text to cover.
        if (highlighted && !text.isEmpty()) {
            Render2D.drawRoundRect(context, x - 2, y + 4, TextRenderer.smallWidth(text) + 4, 12f, 3f,
                    Theme.fade(Theme.accent, fade * 0.35f));
        }
        TextRenderer.drawSmall(text, context, x, y + 9, Theme.fade(Theme.text, fade));
        // The caret blinks on in even 500 ms intervals and is hidden while the text is selected.
        if (!highlighted && (System.currentTimeMillis() / 500L) % 2 == 0) {
            int caret = x + TextRenderer.smallWidth(text.substring(0, cursor));
            Render2D.drawRoundRect(context, caret, y + 5, 1f, 10f, 0f, Theme.fade(Theme.text, fade));
        }
    }

    private static void icon(class_332 context, class_2960 texture, int x, int y, boolean hovered, int colour) {
        // Hovered icons grow from 13 to 15 px and stay centred in their cell.
        float size = hovered ? 15f : 13f;
        Render2D.drawRoundImage(context, x + (BUTTON_WIDTH - size) / 2f,
                y + (ROW_HEIGHT - size) / 2f, size, size, 0f, texture, colour);
    }

    /**
     * Action buttons are tested first, then rows in order, with each row's delete and export cells
     * before the row body so those cells win inside a row. A click that hits nothing commits any
     * rename, clears the selection and returns false.
     */
    public boolean click(int mouseX, int mouseY) {
        if (overAction(actionX, actionWidth, mouseX, mouseY)) {
            finishRename();
            save();
            return true;
        }
        if (overAction(importX(), actionWidth, mouseX, mouseY)) {
            finishRename();
            importFile();
            return true;
        }
        if (overAction(resetX(), resetWidth, mouseX, mouseY)) {
            finishRename();
            reset();
            return true;
        }
        for (Hit hit : hits) {
            if (hit.overBin(mouseX, mouseY)) {
                finishRename();
                delete(hit.config);
                return true;
            }
            if (hit.overExport(mouseX, mouseY)) {
                finishRename();
                export(hit.config);
                return true;
            }
            if (hit.overRow(mouseX, mouseY)) {
                // clickRow decides itself whether to commit, so a click inside the field being
                // renamed keeps it open.
                return clickRow(hit.config);
            }
        }
        finishRename();
        selected = null;
        return false;
    }

    /**
     * Saves the profile and the config, then starts the Saved feedback; an empty active name gives
     * the notice without a suffix.
     */
    public void save() {
        Sounds.play(Sounds.CLICK);
        norvirex.uk.daduncs.System.INSTANCE.getProfileManager().saveProfile();
        manager().save();
        savedAt = System.currentTimeMillis();
        saveCheck.play();
        String active = manager().getActiveName();
        Notice.show("Saved config" + (active.isEmpty() ? "" : ": " + active));
    }

    private void importFile() {
        // Ignored while a dialog is already open, so only one import runs at a time.
        if (manager().isImporting()) {
            return;
        }
        Sounds.play(Sounds.CLICK);
        // On success the Imported feedback starts; on failure a non-blank message is shown with
        // the Failed label, and a failure with null or blank info does nothing.
        manager().openImportDialog((success, info) -> {
            if (success) {
                importedAt = System.currentTimeMillis();
                importCheck.play();
                Sounds.play(Sounds.TOGGLE);
                Notice.show("Imported config: " + info);
            } else if (info != null && !info.isBlank()) {
                importFailedAt = System.currentTimeMillis();
                Sounds.play(Sounds.CLICK);
                Notice.show(info);
            }
        });
    }

    // First click arms the reset, a second click within the confirm window performs it.
    private void reset() {
        long now = System.currentTimeMillis();
        if (now - resetArmedAt < CONFIRM_MS) {
            // Disarming means a third click arms again instead of resetting twice.
            resetArmedAt = 0L;
            manager().reset();
            manager().save();
            resetDoneAt = now;
            resetCheck.play();
            Notice.show("Config reset to defaults");
            return;
        }
        resetArmedAt = now;
        Sounds.play(Sounds.CLICK);
    }

    /**
     * The first click already applies the config; a second click on the same name within 350 ms,
     * for example at 1000 and 1300 ms, opens the rename field with the whole name selected.
     */
    private boolean clickRow(ConfigManager.Config config) {
        String name = config.name();

        // A click inside the open field only drops the select-all so the caret can be used.
        if (name.equals(renaming)) {
            highlighted = false;
            return true;
        }

        finishRename();

        long now = System.currentTimeMillis();
        boolean doubled = name.equals(lastClicked) && now - lastClickAt < 350L;
        lastClicked = name;
        lastClickAt = now;

        if (doubled) {
            renaming = name;
            text = name;
            cursor = name.length();
            highlighted = true;
            Sounds.play(Sounds.CLICK);
            return true;
        }

        selected = name;
        // The row stays selected even when apply fails; only the notice differs.
        boolean loaded = manager().apply(name);
        if (loaded) {
            Sounds.play(Sounds.CLICK);
            Notice.show("Loaded config: " + name);
        } else {
            Sounds.play(Sounds.CLICK);
            Notice.show("Failed to load config: " + name);
        }
        return true;
    }

    public boolean pressed(int key, int modifiers) {
        // While renaming every key is sent to renameKey and consumed.
        if (renaming != null) {
            return renameKey(key, (modifiers & GLFW.GLFW_MOD_CONTROL) != 0);
        }
        // Delete removes the selected config; if that name no longer exists the stale selection is
        // dropped and the key is not consumed.
        if (key == GLFW.GLFW_KEY_DELETE && selected != null) {
            ConfigManager.Config config = find(selected);
            if (config == null) {
                selected = null;
                return false;
            }
            delete(config);
            return true;
        }
        return false;
    }

    public boolean type(String typed) {
        if (renaming == null) {
            return false;
        }
        // Typing over a full selection replaces the whole name.
        if (highlighted) {
            clear();
        }
        // Inserts at the cursor and moves the cursor past the inserted text.
        text = text.substring(0, cursor) + typed + text.substring(cursor);
        cursor += typed.length();
        Sounds.play(Sounds.KEYPRESS, 0.6f);
        return true;
    }

    private boolean renameKey(int key, boolean control) {
        switch (key) {
            // Enter commits the new name, while Escape closes the field without renaming.
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> finishRename();
            case GLFW.GLFW_KEY_ESCAPE -> {
                renaming = null;
                Sounds.play(Sounds.COLLAPSE);
            }
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (highlighted) {
                    clear();
                } else if (control) {
                    // Ctrl+Backspace removes everything from the start of the current word to the
                    // cursor.
                    int start = wordStart();
                    text = text.substring(0, start) + text.substring(cursor);
                    cursor = start;
                } else if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                }
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (highlighted) {
                    clear();
                } else if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                }
            }
            // With all text selected Left jumps to the start and Right to the end; moveCursor also
            // clears the selection.
            case GLFW.GLFW_KEY_LEFT -> moveCursor(highlighted ? 0 : cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> moveCursor(highlighted ? text.length() : cursor + 1);
            case GLFW.GLFW_KEY_HOME -> moveCursor(0);
            case GLFW.GLFW_KEY_END -> moveCursor(text.length());
            // Ctrl+A selects all; without Control the key leaves highlighted as it was.
            case GLFW.GLFW_KEY_A -> highlighted = highlighted || control;
            default -> {
            }
        }
        return true;
    }

    /**
     * The manager's rename returns the new name or null; on null, or when the config is gone,
     * nothing is announced, and the field closes in every case.
     */
    private void finishRename() {
        if (renaming == null) {
            return;
        }
        ConfigManager.Config config = find(renaming);
        String renamed = config != null ? manager().rename(config, text) : null;
        if (renamed != null) {
            selected = renamed;
            Notice.show("Renamed config to: " + renamed);
        }
        renaming = null;
    }

    private void moveCursor(int position) {
        // Keeps the cursor within 0 to text.length() when Left, Right, Home or End overshoot.
        cursor = Math.clamp(position, 0, text.length());
        highlighted = false;
    }

    private void clear() {
        text = "";
        cursor = 0;
        highlighted = false;
    }

    /**
     * Skips spaces left of the cursor, then the word before them; for "my config " with the cursor
     * at 10 it stops at 3, so Ctrl+Backspace leaves "my ".
     */
    private int wordStart() {
        int i = cursor;
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        while (i > 0 && text.charAt(i - 1) != ' ') {
            i--;
        }
        return i;
    }

    private void delete(ConfigManager.Config config) {
        // Clearing first stops a later Delete key from targeting the removed name.
        if (config.name().equals(selected)) {
            selected = null;
        }
        manager().delete(config);
        Sounds.play(Sounds.CLICK);
        Notice.show("Deleted config: " + config.name());
    }

    private void export(ConfigManager.Config config) {
        String json = manager().export(config);
        // A null export means nothing is copied and no message is shown.
        if (json == null) {
            return;
        }
        norvirex.uk.daduncs.System.mc.field_1774.method_1455(json);
        // Makes renderRow show the copied message on this row for FEEDBACK_MS.
        copied = config.name();
        copiedAt = System.currentTimeMillis();
        Sounds.play(Sounds.CLICK);
        Notice.show("Copied " + config.name() + " to clipboard");
    }

    /**
     * Linear search by exact name; returns null when no config matches.
     */
    private ConfigManager.Config find(String name) {
        for (ConfigManager.Config config : manager().getConfigs()) {
            if (config.name().equals(name)) {
                return config;
            }
        }
        return null;
    }

    private static ConfigManager manager() {
        return norvirex.uk.daduncs.System.INSTANCE.getConfigManager();
    }

    /**
     * Row bounds captured at render time; the delete cell sits 4 px inside the right edge with the
     * export cell directly to its left, so with x 14 and width 272 binX is 263 and exportX is 244.
     */
    private record Hit(ConfigManager.Config config, int x, int y, int width) {

        int binX() {
            return x + width - 4 - BUTTON_WIDTH;
        }

        int exportX() {
            return binX() - BUTTON_WIDTH;
        }

        boolean overBin(int mouseX, int mouseY) {
            return inside(binX(), mouseX, mouseY);
        }

        boolean overExport(int mouseX, int mouseY) {
            return inside(exportX(), mouseX, mouseY);
        }

        boolean overRow(int mouseX, int mouseY) {
            return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + ROW_HEIGHT;
        }

        private boolean inside(int buttonX, int mouseX, int mouseY) {
            // Button cells are trimmed by 1 px at the top and bottom of the row.
            return mouseX >= buttonX && mouseX <= buttonX + BUTTON_WIDTH
                    && mouseY >= y + 1 && mouseY <= y + ROW_HEIGHT - 1;
        }
    }
}
