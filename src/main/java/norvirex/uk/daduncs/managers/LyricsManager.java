/*
 * Fetches time-synced lyrics for the current media track from an HTTP lyrics service and reports
 * which line matches a playback position in milliseconds. follow starts a daemon thread for each
 * new track. That thread tries an exact lookup with the stripped title, then with the raw title,
 * then a search. It parses "[mm:ss.xx] text" rows into sorted Line entries. showing, next and read
 * use the copy-on-write list without locking. Only the thread stored in fetch may replace the
 * list, so a slow reply for an earlier track cannot overwrite the current one.
 */
package norvirex.uk.daduncs.managers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LyricsManager {
    private static final String AGENT = "system-client";
    /**
     * Both paths are appended to the base URL chosen in send.
     */
    private static final String GET = "/api/get?artist_name=";
    private static final String SEARCH = "/api/search?q=";
    /**
     * Time in milliseconds given to the last line, which has no following line to mark its end;
     * used by read.
     */
    private static final int LAST_LINE = 5000;
    /**
     * At most this many search results are checked for synced lyrics.
     */
    private static final int PICKS = 4;

    /**
     * time is milliseconds from the start of the track.
     */
    public record Line(int time, String text) {
    }

    private final List<Line> lines = new CopyOnWriteArrayList<>();
    /**
     * Key of the track being followed; a repeated key makes follow do nothing.
     */
    private volatile String key = "";
    /** The fetch for the current track; an earlier track's fetch writes nothing. */
    private Thread fetch;

    /**
     * Null or empty tracks and the track already followed are ignored, so repeated calls do not
     * start new fetches. Lines are cleared at once so the old lyrics disappear while the fetch
     * runs. This method and the write block in read(JsonObject) lock the same object, so fetch is
     * never checked while it is being changed.
     */
    public synchronized void follow(MediaManager.Track track) {
        if (track == null || track.empty()) {
            return;
        }
        if (track.key().equals(key)) {
            return;
        }
        key = track.key();
        lines.clear();

        String artist = track.artist();
        String title = track.title();
        Thread thread = new Thread(() -> hunt(artist, title), "lyrics");
        thread.setDaemon(true);
        fetch = thread;
        thread.start();
    }

    /**
     * Returns the last line whose time is at or before position; this depends on the list being
     * sorted. Returns null before the first line. Example: lines at 0, 4000 and 9000 with position
     * 5000 give the 4000 line.
     */
    public Line showing(int position) {
        Line found = null;
        for (Line line : lines) {
            if (line.time() > position) {
                break;
            }
            found = line;
        }
        return found;
    }

    /**
     * Returns the first line strictly after position, or null when none is left.
     */
    public Line next(int position) {
        for (Line line : lines) {
            if (line.time() > position) {
                return line;
            }
        }
        return null;
    }

    /**
     * Returns how far position is through the current line, from 0 to 1. Example: line at 4000,
     * next at 9000, position 5000 gives 1000 / 5000 = 0.2. When no later line exists, end stays 0
     * and becomes found.time() + LAST_LINE. Returns 0 before the first line.
     */
    public float read(int position) {
        Line found = null;
        int end = 0;
        for (Line line : lines) {
            if (line.time() > position) {
                end = line.time();
                break;
            }
            found = line;
        }
        if (found == null) {
            return 0f;
        }
        if (end <= found.time()) {
            end = found.time() + LAST_LINE;
        }
        return Math.max(0f, Math.min(1f, (position - found.time()) / (float) (end - found.time())));
    }

    private void hunt(String artist, String title) {
        String plain = strip(title);
        if (get(artist, plain)) {
            return;
        }
        if (!plain.equals(title) && get(artist, title)) {
            return;
        }
        search(artist + " " + plain);
    }

    /**
     * A non-200 status or any exception returns false so hunt moves to its next attempt.
     */
    private boolean get(String artist, String title) {
        try {
            HttpResponse<String> response = send(GET + encode(artist) + "&track_name=" + encode(title));
            if (response.statusCode() != 200) {
                return false;
            }
            return read(JsonParser.parseString(response.body()).getAsJsonObject());
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The first of the top results that carries synced lyrics wins.
     */
    private void search(String term) {
        try {
            HttpResponse<String> response = send(SEARCH + encode(term));
            if (response.statusCode() != 200) {
                return;
            }
            JsonArray found = JsonParser.parseString(response.body()).getAsJsonArray();
            for (int i = 0; i < found.size() && i < PICKS; i++) {
                if (read(found.get(i).getAsJsonObject())) {
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Rows without a bracketed stamp, with a malformed stamp, or with empty text are skipped. The
     * rows are sorted by time because showing, next and read rely on that order.
     */
    private boolean read(JsonObject song) {
        if (!song.has("syncedLyrics") || song.get("syncedLyrics").isJsonNull()) {
            return false;
        }
        List<Line> found = new ArrayList<>();
        for (String row : song.get("syncedLyrics").getAsString().split("\n")) {
            int close = row.indexOf(']');
            if (!row.startsWith("[") || close < 0) {
                continue;
            }
            String text = row.substring(close + 1).trim();
            int time = stamp(row.substring(1, close));
            if (time < 0 || text.isEmpty()) {
                continue;
            }
            found.add(new Line(time, text));
        }
        if (found.isEmpty()) {
            return false;
        }
        found.sort((one, two) -> Integer.compare(one.time(), two.time()));
        synchronized (this) {
            // A stale thread still returns true so its hunt stops, but it writes nothing.
            if (Thread.currentThread() != fetch) return true;
            lines.clear();
            lines.addAll(found);
        }
        return true;
    }

    /**
     * The base URL can be changed through the system property named below. A new HttpClient is
     * built for each request.
     */
    private static HttpResponse<String> send(String url) throws Exception {
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(System.getProperty("vexl.lyrics", "https://lrclib.net") + url))
                .header("User-Agent", AGENT)
                .GET()
                .build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    // Parses an "mm:ss.xx" timestamp into milliseconds, or -1 if malformed
    private static int stamp(String time) {
        // Example: "01:02.50" gives 1 * 60000 + 2.5 * 1000 = 62500.
        try {
            String[] parts = time.split(":");
            if (parts.length != 2) {
                return -1;
            }
            return (int) (Integer.parseInt(parts[0].trim()) * 60_000
                    + Float.parseFloat(parts[1].trim()) * 1000f);
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * The first pattern removes "(feat. X)" or "[ft X]" groups. The second removes a trailing
     * remaster or radio-edit tag. Example: "Song (feat. A) - Remastered" becomes "Song".
     */
    private static String strip(String title) {
        return title.replaceAll("(?i)\\s*[(\\[](feat|ft)\\.?[^)\\]]*[)\\]]", "")
                .replaceAll("(?i)\\s*[-(]\\s*(remaster(ed)?|radio edit)[^)]*\\)?\\s*$", "").trim();
    }
}
