// Stand-in for the game's renderer (Minecraft): NativeImage over an int[] ARGB buffer, PNG read through javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useStb is ignored; pixels live in a Java int array instead of the game's native memory.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        // ImageIO decodes any format it supports, where the game's reader accepts only PNG.
        BufferedImage read = ImageIO.read(stream);
        if (read == null) throw new IOException("Could not load image");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public static class_1011 method_49277(byte[] bytes) throws IOException {
        return method_4309(new ByteArrayInputStream(bytes));
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public int method_61940(int x, int y) {
        return pixels()[index(x, y)];
    }

    public void method_61941(int x, int y, int argb) {
        pixels()[index(x, y)] = argb;
    }

    public void method_4326(int x, int y, int width, int height, int argb) {
        for (int dy = y; dy < y + height; dy++) {
            for (int dx = x; dx < x + width; dx++) method_61941(dx, dy, argb);
        }
    }

    // copies the rectangle at (x, y) of this image into image, moved by (translateX, translateY)
    public void method_47594(class_1011 image, int x, int y, int translateX, int translateY, int width, int height, boolean flipX, boolean flipY) {
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int dx = flipX ? width - 1 - j : j;
                int dy = flipY ? height - 1 - i : i;
                image.method_61941(x + translateX + dx, y + translateY + dy, method_61940(x + j, y + i));
            }
        }
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return x + y * width;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
