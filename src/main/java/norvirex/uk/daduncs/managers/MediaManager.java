package norvirex.uk.daduncs.managers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Follows the system's now-playing media session (MPRIS through playerctl), polled once a second
 * on a daemon thread.
 */
public final class MediaManager {
    public record Track(boolean empty, String title, String artist, int duration, String key) {
        private static final Track NONE = new Track(true, "", "", 0, "");
    }

    private static final String FORMAT = "{{status}}\n{{mpris:length}}\n{{position}}\n{{xesam:artist}}\n{{xesam:title}}\n{{mpris:artUrl}}";
    private static final class_2960 COVER = class_2960.method_60655("system", "media_cover");

    private volatile Track track = Track.NONE;
    private volatile int position;
    private volatile long polled;
    private volatile boolean playing;
    private volatile class_2960 cover;
    private volatile int hot, cold;
    private String art = "";
    private Thread thread;

    public synchronized void start() {
        if (thread != null) return;
        thread = new Thread(this::run, "media");
        thread.setDaemon(true);
        thread.start();
    }

    public Track getTrack() {
        return track;
    }

    // Position in ms, moved on from the last poll while playing
    public int elapsed() {
        if (track.empty()) return 0;
        long at = position + (playing ? System.currentTimeMillis() - polled : 0);
        return (int) (track.duration() > 0 ? Math.min(at, track.duration()) : at);
    }

    public class_2960 getCover() {
        return cover;
    }

    public int getHot() {
        return hot;
    }

    public int getCold() {
        return cold;
    }

    private void run() {
        while (true) {
            poll();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void poll() {
        String[] rows = query();
        // No player, a stopped one or a track without a title counts as nothing playing.
        if (rows == null || rows.length < 5 || rows[0].equals("Stopped") || rows[4].isEmpty()) {
            track = Track.NONE;
            playing = false;
            load("");
            return;
        }
        position = micros(rows[2]);
        polled = System.currentTimeMillis();
        playing = rows[0].equals("Playing");
        String key = rows[3] + " - " + rows[4];
        if (!key.equals(track.key()) || track.duration() != micros(rows[1])) {
            track = new Track(false, rows[4], rows[3], micros(rows[1]), key);
        }
        load(rows.length > 5 ? rows[5] : "");
    }

    private static String[] query() {
        try {
            Process process = new ProcessBuilder(System.getProperty("vexl.playerctl", "playerctl"), "metadata", "--format", FORMAT)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) return null;
            return out.replaceAll("\\R$", "").split("\\R", -1);
        } catch (Exception e) {
            return null;
        }
    }

    // playerctl gives lengths and positions in microseconds
    private static int micros(String value) {
        try {
            return (int) (Long.parseLong(value.trim()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    // Reads new art once per URL, takes its colours and registers it as the cover texture
    private void load(String url) {
        if (url.equals(art)) return;
        art = url;
        BufferedImage image = null;
        try {
            if (!url.isEmpty()) image = ImageIO.read(URI.create(url).toURL());
        } catch (Exception ignored) {
        }
        class_310 client = class_310.method_1551();
        if (image == null) {
            hot = cold = 0;
            if (cover != null && client != null) client.execute(() -> client.method_1531().method_4615(COVER));
            cover = null;
            return;
        }
        int[] colours = colours(image);
        hot = colours[0];
        cold = colours[1];
        if (client == null) return;
        BufferedImage shown = image;
        client.execute(() -> {
            try {
                // Re-encoded as PNG, since the game's image loader reads only PNG.
                ByteArrayOutputStream sink = new ByteArrayOutputStream();
                ImageIO.write(shown, "PNG", sink);
                class_1043 texture = new class_1043(() -> "system_media_cover",
                        class_1011.method_4309(new ByteArrayInputStream(sink.toByteArray())));
                client.method_1531().method_4616(COVER, texture);
                texture.method_4524();
                cover = COVER;
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Hot is the average colour of the fullest 30 degree hue bucket, cold that of the fullest one
     * at least 60 degrees away (or hot again). Grey, dark and transparent pixels are skipped; art
     * with none left gives 0.
     */
    private static int[] colours(BufferedImage image) {
        int[] count = new int[12];
        long[][] sum = new long[12][3];
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int argb = image.getRGB(x, y);
                int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                float[] hsb = java.awt.Color.RGBtoHSB(r, g, b, null);
                if (((argb >> 24) & 0xFF) < 128 || hsb[1] < 0.18F || hsb[2] < 0.15F) continue;
                int bucket = Math.min(11, (int) (hsb[0] * 12F));
                count[bucket]++;
                sum[bucket][0] += r;
                sum[bucket][1] += g;
                sum[bucket][2] += b;
            }
        }
        int first = 0;
        for (int i = 1; i < 12; i++) if (count[i] > count[first]) first = i;
        if (count[first] == 0) return new int[]{0, 0};
        int second = first;
        for (int i = 0; i < 12; i++) {
            int apart = Math.min(Math.abs(i - first), 12 - Math.abs(i - first));
            if (apart >= 2 && count[i] > 0 && (second == first || count[i] > count[second])) second = i;
        }
        return new int[]{average(count[first], sum[first]), average(count[second], sum[second])};
    }

    private static int average(int count, long[] sum) {
        return 0xFF000000 | (int) (sum[0] / count) << 16 | (int) (sum[1] / count) << 8 | (int) (sum[2] / count);
    }
}
