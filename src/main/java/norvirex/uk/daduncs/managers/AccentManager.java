/*
 * Derives the GUI accent colour and an avatar texture from the locally running Discord client.
 * scan() starts, at most once, a daemon thread that handshakes over a local IPC pipe to learn the
 * user's id, avatar hash and username, downloads the avatar PNG from the CDN, picks its dominant
 * hue and writes the toned result to both this object and Theme.accent. The image is then
 * re-encoded and registered as a texture through the client's executor, after which getAvatar
 * returns its id. Any failure is swallowed and leaves the earlier name, accent and avatar in
 * place; setVexlUser and setVexlAvatar supply values directly.
 */
package norvirex.uk.daduncs.managers;

import norvirex.uk.daduncs.gui.Theme;

public final class AccentManager {

    private static final String CLIENT_ID = "YOUR_DISCORD_CLIENT_ID";

    /**
     * Fixed HSB saturation and brightness applied by shade, so only the hue of a derived accent
     * comes from the avatar.
     */
    private static final float SATURATION = 0.42F;
    private static final float LIGHTNESS = 0.64F;

    private boolean scanned;
    private net.minecraft.class_2960 avatar;

    public net.minecraft.class_2960 getAvatar() {
        return avatar;
    }

    public void scan() {
        // The flag makes repeat calls no-ops, so pipes and network are contacted once per instance
        // even if that attempt fails.
        if (scanned) return;
        scanned = true;
        Thread thread = new Thread(this::run, "accent");
        // Daemon so a slow pipe or download cannot keep the JVM running at shutdown.
        thread.setDaemon(true);
        thread.start();
    }
    private int accent = 0xFFC8A57D;
    private volatile String name = "";

    public int getAccent() {
        return accent;
    }

    public String getName() {
        return name;
    }

    public void setVexlUser(String user, net.minecraft.class_2960 icon) {
        // A null or empty user and a null icon are ignored, keeping the current values.
        if (user != null && !user.isEmpty()) this.name = user;
        if (icon != null) this.avatar = icon;
    }

    public void setVexlAvatar(net.minecraft.class_2960 icon) {
        if (icon != null) this.avatar = icon;
    }

    private void run() {
        try {
            String[] user = handshake();
            if (user == null) return;
            java.awt.image.BufferedImage image = download(user[0], user[1]);
            if (image == null) return;
            // The name changes only once the avatar has downloaded, so a user without a fetchable
            // image keeps the previous name.
            if (user.length > 2) this.name = user[2];
            this.accent = shade(dominant(image));
            // Published to Theme.accent so code reading the theme sees the new colour, not only
            // getAccent callers.
            Theme.accent = this.accent;
            upload(image);
        } catch (Exception ignored) {
        }
    }

    private void upload(java.awt.image.BufferedImage image) {
        // Texture creation and registration are queued on the client's executor rather than run on
        // the accent thread; avatar is set only after registration succeeds.
        net.minecraft.class_310.method_1551().execute(() -> {
            try {
                java.io.ByteArrayOutputStream sink = new java.io.ByteArrayOutputStream();
                // Round-trips through PNG bytes because the native image is read from a stream
                // here, not built from the BufferedImage.
                javax.imageio.ImageIO.write(image, "PNG", sink);
                net.minecraft.class_1011 pixels = net.minecraft.class_1011.method_4309(
                        new java.io.ByteArrayInputStream(sink.toByteArray()));
                net.minecraft.class_1043 texture = new net.minecraft.class_1043(() -> "system_avatar", pixels);
                net.minecraft.class_2960 id = net.minecraft.class_2960.method_60655("system", "avatar");
                net.minecraft.class_310.method_1551().method_1531().method_4616(id, texture);
                texture.method_4524();
                this.avatar = id;
            } catch (Exception ignored) {
            }
        });
    }

    // Tries the local Discord IPC pipes and returns {id, avatar hash, username} of the first user with an avatar
    private String[] handshake() {
        // Tries pipes discord-ipc-0 through discord-ipc-9; a pipe that cannot be opened throws and
        // the loop moves to the next.
        for (int pipe = 0; pipe < 10; pipe++) {
            try (java.io.RandomAccessFile socket = new java.io.RandomAccessFile(
                    "\\\\.\\pipe\\discord-ipc-" + pipe, "rw")) {
                // Opcode 0 carries the handshake with protocol version 1 and the client id.
                write(socket, 0, "{\"v\":1,\"client_id\":\"" + CLIENT_ID + "\"}");

                String packet = read(socket);
                if (packet == null) continue;
                // Reads at most four frames per pipe; a frame with a rejected length ends this
                // pipe's scan because read returns null.
                for (int packets = 0; packets < 4 && packet != null; packets++) {
                    com.google.gson.JsonObject message = com.google.gson.JsonParser
                            .parseString(packet).getAsJsonObject();
                    if (message.has("data")) {
                        com.google.gson.JsonObject data = message.getAsJsonObject("data");
                        if (data.has("user")) {
                            com.google.gson.JsonObject user = data.getAsJsonObject("user");
                            // Users whose avatar is JSON null are skipped since there is no image
                            // to download.
                            if (!user.get("avatar").isJsonNull()) {
                                String handle = user.get("username").getAsString();
                                return new String[]{
                                        user.get("id").getAsString(),
                                        user.get("avatar").getAsString(),
                                        handle
                                };
                            }
                        }
                    }
                    packet = read(socket);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    // Frame layout: little-endian opcode, little-endian length, UTF-8 body
    private static void write(java.io.RandomAccessFile socket, int opcode, String payload) throws Exception {
        byte[] bytes = payload.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The header takes 8 bytes, so a 30-byte payload becomes a 38-byte frame.
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(8 + bytes.length)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(opcode);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        socket.write(buffer.array());
    }

    private static String read(java.io.RandomAccessFile socket) throws Exception {
        byte[] header = new byte[8];
        socket.readFully(header);
        int length = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(4);
        // Lengths of zero, below zero or over 1 MiB (1,048,576 bytes) yield null instead of
        // allocating a body.
        if (length <= 0 || length > 1 << 20) return null;
        byte[] body = new byte[length];
        socket.readFully(body);
        return new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static java.awt.image.BufferedImage download(String id, String avatar) {
        try {
            java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder()
                    .uri(java.net.URI.create("https://cdn.discordapp.com/avatars/" + id + "/" + avatar + ".png?size=128"))
                    .GET().build();
            java.net.http.HttpResponse<byte[]> response = java.net.http.HttpClient.newHttpClient()
                    .send(request, java.net.http.HttpResponse.BodyHandlers.ofByteArray());
            // Any status other than 200, or a body ImageIO cannot decode, gives null and run stops
            // there.
            if (response.statusCode() != 200) return null;
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(response.body()));
        } catch (Exception ignored) {
            return null;
        }
    }

    // Averages the colour of the most populated hue bucket, skipping transparent, grey, dark and bright pixels
    private static int dominant(java.awt.image.BufferedImage image) {
        // 36 hue buckets, each 10 degrees wide, with per-bucket colour sums kept as long.
        int[] count = new int[36];
        long[] red = new long[36];
        long[] green = new long[36];
        long[] blue = new long[36];
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int argb = image.getRGB(x, y);
                // Pixels under half opacity (alpha below 128) are ignored.
                if (((argb >> 24) & 0xFF) < 128) continue;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                float[] hsb = java.awt.Color.RGBtoHSB(r, g, b, null);
                if (hsb[1] < 0.18F || hsb[2] < 0.15F || hsb[2] > 0.95F) continue;
                // Hue 0.5 lands in bucket 18; the min keeps a hue that scales to 36 inside bucket
                // 35.
                int bucket = Math.min(35, (int) (hsb[0] * 36F));
                count[bucket]++;
                red[bucket] += r;
                green[bucket] += g;
                blue[bucket] += b;
            }
        }
        int winner = -1;
        for (int i = 0; i < count.length; i++) {
            // Strict greater-than means ties go to the lower bucket index.
            if (winner == -1 || count[i] > count[winner]) winner = i;
        }
        // If no pixel passed the filters, the current theme accent is returned unchanged.
        if (winner == -1 || count[winner] == 0) return Theme.accent;
        int tally = count[winner];
        // Opaque average of the winning bucket's pixels; two pixels with red 200 and 100 give red
        // 150.
        return 0xFF000000
                | ((int) (red[winner] / tally) << 16)
                | ((int) (green[winner] / tally) << 8)
                | (int) (blue[winner] / tally);
    }

    private static int shade(int argb) {
        float[] hsb = java.awt.Color.RGBtoHSB((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, null);
        // Keeps only the hue; & binds tighter than |, so HSBtoRGB's alpha byte is stripped before
        // full alpha is ORed back in.
        return 0xFF000000 | java.awt.Color.HSBtoRGB(hsb[0], SATURATION, LIGHTNESS) & 0x00FFFFFF;
    }
}
