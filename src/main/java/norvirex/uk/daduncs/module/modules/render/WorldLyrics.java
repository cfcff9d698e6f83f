/*
 * Shows the lyric line that is playing as short word groups floating in world space in front of
 * the player, driven by the render event each frame. `update` reads the current track and elapsed
 * time, asks LyricsManager for the line showing, and splits each new line into queued groups of up
 * to three words. It then releases one group per spawn delay into one of six slots beside the
 * player's view. `draw` drops expired groups and renders each remaining one as a camera-facing
 * billboard, fading it in and out. All of this state (`words`, `queue`, `lastLine`, `lastSpawn`,
 * `seat`) is cleared when there is no track or the module is disabled.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.GameRenderListener;
import norvirex.uk.daduncs.font.Fonts;
import norvirex.uk.daduncs.font.WorldFont;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.managers.LyricsManager;
import norvirex.uk.daduncs.managers.MediaManager;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_7833;

public final class WorldLyrics extends norvirex.uk.daduncs.module.Module implements GameRenderListener {

    // up to 3 words per group, and 3 rows on each side
    private static final int WORDS = 3;
    private static final int ROWS = 3;

    // how far in front of the player, and how far apart things are
    private static final double AHEAD = 2.6;
    private static final double SIDE = 1.15;
    private static final double STEP = 0.34;

    /**
     * This scale is used only in modern font mode; the vanilla path uses 0.032.
     */
    private static final float SCALE = 0.008f;
    private static final float GLOW = 9f;
    /**
     * This is the full tilt range in degrees, so a tilted group leans between −7 and +7.
     */
    private static final float TILT = 14f;

    private final bool artColours = new bool(EncryptedString.of("Art Colors"), false);
    private final number flow = new number(EncryptedString.of("Gradient Speed"), 0, 10, 4, 0.5);
    private final number spawn = new number(EncryptedString.of("Spawn Delay"), 100, 1200, 420, 10);
    private final number lifetime = new number(EncryptedString.of("Lifetime"), 800, 6000, 2400, 100);

    private final List<Word> words = new ArrayList<>();
    private final List<String> queue = new ArrayList<>();
    private final Random random = new Random();

    /**
     * The sentinel means any real line time counts as new. It is reset when the track empties, so
     * the same line is shown again when playback resumes.
     */
    private int lastLine = Integer.MIN_VALUE;
    /**
     * This starts at 0, so the first queued group spawns on the first frame.
     */
    private long lastSpawn;
    /**
     * This counter only grows. `floorMod` in `place` keeps the row in 0–5 even after the int wraps
     * to negative.
     */
    private int seat;

    public WorldLyrics() {
        super(EncryptedString.of("World Lyrics"), EncryptedString.of("your song, floating in front of you"), -1, Category.RENDER);
        addSettings(artColours, flow, spawn, lifetime);
    }

    @Override
    public void onEnable() {
        // The media manager is started before this module listens, so tracks can be read on the
        // first render.
        norvirex.uk.daduncs.System.INSTANCE.getMediaManager().start();
        eventManager.add(GameRenderListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(GameRenderListener.class, this);
        // Both lists are cleared so that re-enabling the module does not show groups or words left
        // over from an earlier song.
        words.clear();
        queue.clear();
        super.onDisable();
    }

    @Override
    public void onGameRender(GameRenderListener.GameRenderEvent event) {
        // Skips the frame without a player or world, since `place` reads the player's yaw and
        // position.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        update();
        draw(event);
    }

    private void update() {
        MediaManager media = norvirex.uk.daduncs.System.INSTANCE.getMediaManager();
        MediaManager.Track track = media.getTrack();
        if (track.empty()) {
            words.clear();
            queue.clear();
            lastLine = Integer.MIN_VALUE;
            return;
        }

        LyricsManager lyrics = norvirex.uk.daduncs.System.INSTANCE.getLyricsManager();
        lyrics.follow(track);
        LyricsManager.Line line = lyrics.showing(media.elapsed());

        // new line? split it into little groups instead of one long sentence
        if (line != null && line.time() != lastLine) {
            lastLine = line.time();
            queue.clear();
            split(line.text());
        }

        // pop one group out at a time
        long now = System.currentTimeMillis();
        // At most one group spawns per frame, and only after the spawn delay in milliseconds has
        // passed since the last one.
        if (!queue.isEmpty() && now - lastSpawn >= spawn.getValue()) {
            lastSpawn = now;
            place(queue.remove(0), now);
        }
    }

    /**
     * Blank text adds nothing. As an example, "a b c d e f g" becomes "a b c", "d e f" and "g".
     */
    private void split(String text) {
        if (text.isBlank()) return;
        String[] bits = text.trim().split("\\s+");
        for (int i = 0; i < bits.length; i += WORDS) {
            queue.add(String.join(" ", Arrays.copyOfRange(bits, i, Math.min(bits.length, i + WORDS))));
        }
    }

    private void place(String text, long now) {
        // Rows 0–2 take the negative side offset and rows 3–5 the positive one. The `row % ROWS`
        // term then raises each group to 0.2, 0.54 or 0.88 above the start point.
        int row = Math.floorMod(seat++, ROWS * 2);
        double side = row < ROWS ? -SIDE : SIDE;
        double yaw = Math.toRadians(mc.field_1724.method_36454());
        // At yaw 0, forward is (0, 0, 1) and the side vector is (−1, 0, 0). Both stay horizontal
        // whatever the pitch.
        class_243 forward = new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
        class_243 left = new class_243(-Math.cos(yaw), 0, -Math.sin(yaw));

        class_243 spot = mc.field_1724.method_33571()
                .method_1019(forward.method_1021(AHEAD))
                .method_1019(left.method_1021(side))
                .method_1031(0, 0.2 + (row % ROWS) * STEP, 0);

        // About 38% of groups get a random tilt; the rest stay level.
        float tilt = random.nextFloat() < 0.38f ? (random.nextFloat() - 0.5f) * TILT : 0f;
        words.add(new Word(text, spot, tilt, now));
        // The oldest group is dropped once there are more than six, which matches the number of
        // slots.
        if (words.size() > ROWS * 2) words.remove(0);
    }

    private void draw(GameRenderListener.GameRenderEvent event) {
        class_4184 camera = mc.field_1773.method_19418();
        if (camera == null || words.isEmpty()) return;

        long now = System.currentTimeMillis();
        long life = (long) lifetime.getValue();
        // Groups older than the lifetime are removed before drawing, so the `gone` value below
        // stays within 0–1.
        words.removeIf(item -> now - item.born() > life);

        MediaManager media = norvirex.uk.daduncs.System.INSTANCE.getMediaManager();
        // Art colours are used only when the setting is on and the media manager reports a nonzero
        // hot colour; otherwise the theme colours are used.
        boolean art = artColours.getValue() && media.getHot() != 0;
        int hot = art ? media.getHot() : Theme.accent;
        int cold = art ? media.getCold() : Theme.secondary;
        // The phase is seconds within the current minute × flow × 0.12, so at flow 4 and 30 s it
        // is 14.4. It restarts every minute.
        float phase = ((now % 60_000L) / 1000f) * flow.getValueFloat() * 0.12f;

        boolean modern = ClickGUI.modern.getValue();
        float scale = modern ? SCALE : 0.032f;
        class_243 eye = camera.method_71156();

        for (Word word : words) {
            long age = now - word.born();
            // `born` rises from 0 to 1 over the first 300 ms. `gone` stays 0 until 60% of the
            // lifetime, then reaches 1 at the end: with a 2400 ms life it starts at 1440 ms and is
            // 0.75 at 2160 ms.
            float born = Math.min(1f, age / 300f);
            float gone = Math.max(0f, (age / (float) life - 0.6f) / 0.4f);
            float width = modern ? WorldFont.width(Fonts.BOLD, word.text())
                    : WorldFont.vanillaWidth(word.text());

            // Each word gets its own push and pop so that one word's transforms do not carry over
            // to the next.
            event.matrices.method_22903();

            // undo the camera rotation, move to the word, then turn it to face the camera
            event.matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
            event.matrices.method_22907(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180f));
            event.matrices.method_22904(word.spot().field_1352 - eye.field_1352,
                    word.spot().field_1351 - eye.field_1351, word.spot().field_1350 - eye.field_1350);
            event.matrices.method_22907(camera.method_23767());
            event.matrices.method_22907(class_7833.field_40718.rotationDegrees(word.tilt()));
            // The vanilla path negates the Y scale, so that font is drawn with its vertical axis
            // flipped relative to the modern one.
            event.matrices.method_22905(scale, modern ? scale : -scale, scale);
            // Because this comes after the scale, the shift is in unscaled text units. Moving left
            // by half the width centres the text on its spot.
            event.matrices.method_46416(-width / 2f, 0, 0);

            if (modern) {
                WorldFont.draw(Fonts.BOLD, event.matrices, word.text(),
                        hot, cold, phase, gone, born, GLOW);
            } else {
                // The vanilla path fades only by `gone`; it uses neither the fade-in nor the cold
                // colour.
                WorldFont.vanilla(event.matrices, word.text(), Theme.fade(hot, 1f - gone));
            }
            event.matrices.method_22909();
        }
    }

    /**
     * `born` is the spawn time from `System.currentTimeMillis()`, and `spot` is the world position
     * fixed when the group was placed.
     */
    private record Word(String text, class_243 spot, float tilt, long born) {}
}
