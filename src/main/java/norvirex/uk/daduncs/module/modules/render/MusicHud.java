/*
 * Draws a now-playing panel for the MediaManager's current track, showing the cover, title,
 * artist, a progress bar and the elapsed and remaining times. The panel fades in while a track
 * exists or the hud editor is open. Each frame onRenderHud eases four Anim values (visibility,
 * progress, panel width and cover offset) toward targets taken from the track and the detached
 * flag. It then draws between HudEditor push and pop and reports its bounds. claim and grip form a
 * drag gesture in the editor: claim records a press on the cover, and grip, run from each drawn
 * frame, toggles detached once the hold passes TORN. onEnable starts the media manager before
 * subscribing to hud events.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Anim;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.managers.MediaManager;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.function.ToIntFunction;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class MusicHud extends norvirex.uk.daduncs.module.Module implements HudListener {
    /**
     * TORN is how long, in ms, the cover must be held before a drag moves it.
     */
    private static final int MIN_W = 168, MAX_W = 290, HEIGHT = 66, ART = 56, BAR = 7, TORN = 1000, GAP = 4;

    private final bool outline = new bool(EncryptedString.of("Outline"), false);
    private final number size = new number(EncryptedString.of("Size"), 50.0, 200.0, 100.0, 5.0);

    private final Anim show = new Anim(0f, 6f);
    private final Anim bar = new Anim(0f, 8f);
    private final Anim grow = new Anim(MIN_W, 7f);
    private final Anim slide = new Anim(0f, 9f);

    /**
     * holding is set by claim and cleared by grip or onDisable; grabbed and grabX are the press
     * time and mouse x, and grabX is moved after each toggle so the next toggle needs a fresh move
     * past GAP.
     */
    private boolean holding, detached;
    private long grabbed;
    private int grabX;

    public MusicHud() {
        super(EncryptedString.of("Music Hud"), EncryptedString.of("Shows what you are listening to"), -1, Category.RENDER);
        addSettings(outline, size);
        HudEditor.register(this);
    }

    @Override
    public void onEnable() {
        norvirex.uk.daduncs.System.INSTANCE.getMediaManager().start();
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        // Snapping to 0 makes a later enable fade in from hidden instead of resuming a half-shown
        // panel.
        show.snap(0);
        holding = false;
        super.onDisable();
    }

    @Override
    public boolean claim(int mouseX, int mouseY) {
        int x = HudEditor.x(this, 8), y = HudEditor.y(this, 300);
        int art = x + Math.round(slide.get());
        // The hit box is the same ART square drawn for the cover at x + slide + GAP + 1, so it
        // follows the cover when it slides out.
        if (mouseX >= art + GAP + 1 && mouseX <= art + GAP + 1 + ART && mouseY >= y + GAP + 1 && mouseY <= y + GAP + 1 + ART) {
            holding = true;
            grabbed = System.currentTimeMillis();
            grabX = mouseX;
            return true;
        }
        return false;
    }

    @Override
    public void onRenderHud(HudEvent event) {
        MediaManager media = norvirex.uk.daduncs.System.INSTANCE.getMediaManager();
        MediaManager.Track track = media.getTrack();
        class_332 context = event.context;

        float delta = mc.method_61966().method_60636() / 20f;
        boolean wanted = !track.empty() || HudEditor.editing();
        show.to(wanted ? 1f : 0f);
        show.update(delta);
        // Below this threshold nothing is drawn, so grip does not run and no bounds are reported
        // for the frame.
        if (show.get() <= 0.06f) return;
        grip();
        float fade = show.get();

        int x = HudEditor.x(this, 8), y = HudEditor.y(this, 300);
        HudEditor.push(context, size.getValueFloat() / 100f, x, y);

        String title = track.empty() ? "nothing playing" : track.title();
        String artist = track.empty() ? "" : track.artist();
        int elapsed = media.elapsed(), length = track.duration();

        slide.to(detached ? -70f : 0);
        slide.update(delta);
        int torn = Math.round(slide.get());
        // Attached, the text starts at 69, which clears the cover's right edge at 4 + 1 + 56 = 61
        // by 8; detached, the cover has slid away and text starts at GAP + 5.
        int column = detached ? GAP + 5 : 69;
        int want = column + TextRenderer.smallBoldWidth(title) + 7;
        int least = detached ? 108 : MIN_W;
        // Attached, with a 120-wide title: want = 69 + 120 + 7 = 196, which lies within 168..290,
        // so the target is 196. A 300-wide title gives 290, and fit shortens it. Detached, a
        // 50-wide title gives 66, which is raised to 108.
        grow.to(Math.max(least, Math.min(MAX_W, want)));
        grow.update(delta);
        int wide = Math.round(grow.get());

        glass(context, x, y, wide, HEIGHT, fade);
        // The detached cover gets its own square panel at the slide offset, which eases to -70, so
        // it glides out left of the main panel.
        if (detached) glass(context, x + torn, y, HEIGHT, HEIGHT, fade);

        class_2960 cover = media.getCover();
        if (cover != null) Render2D.drawRoundImage(context, x + torn + GAP + 1, y + GAP + 1,
                ART, ART, 9, cover, Theme.fade(0xFFFFFFFF, fade));
        else Render2D.drawRoundRect(context, x + torn + GAP + 1, y + GAP + 1,
                ART, ART, 9, Theme.fade(0x59FFFFFF, fade));

        // span is the width shared by the title, the artist and the progress bar; right keeps 7
        // pixels of margin inside wide.
        int left = x + column, right = x + wide - GAP * 2 + 1, span = right - left;

        TextRenderer.drawTiny(EncryptedString.of("now playing"), context, left, y + 13, Theme.fade(Theme.muted, fade));
        TextRenderer.drawSmallBold(fit(title, span, TextRenderer::smallBoldWidth),
                context, left, y + 22, Theme.fade(Theme.text, fade));
        TextRenderer.drawSmall(fit(artist, span, TextRenderer::smallWidth),
                context, left, y + 33, Theme.fade(Theme.muted, fade));

        // An unknown length of 0 leaves the bar empty and blanks the remaining-time text.
        bar.to(length > 0 ? (float) elapsed / length : 0f);
        bar.update(delta);
        float done = span * Math.min(1f, bar.get());
        float round = BAR / 2f;
        Render2D.drawRoundRect(context, left, y + 44, span, BAR, round, Theme.fade(Theme.off, fade));
        // Fills under half a pixel are skipped, and Math.max(done, BAR) keeps any visible fill at
        // least as wide as its rounded ends.
        if (done > 0.5f) Render2D.drawRoundRect(context, left, y + 44, Math.max(done, BAR), BAR, round,
                Theme.fade(Theme.accent, fade));

        String from = clock(elapsed);
        String rest = length > 0 ? "-" + clock(length - elapsed) : "";
        // Aligns the bottom of the time text with y + 4 + 1 + 56 + 4 = y + 65, just inside the
        // 66-high panel.
        int foot = y + GAP + 1 + ART + GAP - TextRenderer.tinyHeight();
        TextRenderer.drawTiny(from, context, left, foot, Theme.fade(Theme.muted, fade));
        TextRenderer.drawTiny(rest, context, right - TextRenderer.tinyWidth(rest), foot, Theme.fade(Theme.muted, fade));

        // Because slide is negative when detached, edge is the leftmost of the panel and the
        // cover, so the editor bounds enclose both.
        int edge = Math.min(x, x + torn);
        HudEditor.bounds(this, edge, y, (x + wide) - edge, HEIGHT);
        HudEditor.pop(context);
    }

    private void glass(class_332 context, int x, int y, int width, int height, float fade) {
        if (ClickGUI.hudGlass.getValue())
            Render2D.drawBubble(context, x, y, width, height, 12, Theme.SHEEN, 7, 0.35f, 0x66101010, fade);
        else Render2D.drawGlassRoundRect(context, x, y, width, height, 12, Theme.SHEEN, Theme.BLUR, Theme.surface, fade);
        if (outline.getValue()) Render2D.drawRoundOutline(context, x, y, width, height, 12, 1.0f,
                Theme.fade(Theme.accent, fade));
    }

    // Holding the cover in the hud editor for a second lets it be dragged left to detach or right to reattach
    private void grip() {
        if (!HudEditor.editing() || !holding) {
            holding = false;
            return;
        }
        // Releasing ends the drag and saves the profile once per release, not once per toggle.
        if (!HudEditor.held()) {
            holding = false;
            norvirex.uk.daduncs.System.INSTANCE.getProfileManager().saveProfile();
            return;
        }
        // Dragging only takes effect after the cover has been held for TORN ms.
        if (System.currentTimeMillis() - grabbed < TORN) return;
        int moved = HudEditor.mouseX() - grabX;
        // With grabX 100, moving to 95 gives moved -5 < -4, so the cover detaches and grabX
        // becomes 95; reattaching then needs the mouse past 99.
        if (!detached && moved < -GAP) {
            detached = true;
            grabX = HudEditor.mouseX();
            Sounds.play(Sounds.COLLAPSE);
        } else if (detached && moved > GAP) {
            detached = false;
            grabX = HudEditor.mouseX();
            Sounds.play(Sounds.COLLAPSE);
        }
    }

    private static String fit(String text, int room, ToIntFunction<CharSequence> width) {
        // Text that already fits is returned unchanged, and null becomes "".
        if (text == null || text.isEmpty() || width.applyAsInt(text) <= room) return text == null ? "" : text;
        String cut = text;
        while (cut.length() > 1 && width.applyAsInt(cut + "...") > room) cut = cut.substring(0, cut.length() - 1);
        return cut.trim() + "...";
    }

    private static String clock(int ms) {
        // Negative input is clamped to 0; 75000 ms gives "1:15", and minutes do not roll into
        // hours, so 3725000 gives "62:05".
        int seconds = Math.max(0, ms) / 1000;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }
}
