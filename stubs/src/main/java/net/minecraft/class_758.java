// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.buffers.Std140Builder;
import java.nio.ByteBuffer;
import org.joml.Vector4f;

public class class_758 {
    private final ByteBuffer fogBuffer = ByteBuffer.allocate(48);

    public Vector4f method_3211(class_4184 camera, int viewDistance, class_9779 tickCounter, float skyDarkness, class_638 world) {
        // Always black, with fog ending at viewDistance × 16 (12 gives 192); the game derives both
        // from the world and camera, which go unused here.
        Vector4f color = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
        float end = viewDistance * 16.0F;
        method_71110(fogBuffer, 0, color, 0.0F, end, 0.0F, end, end, end);
        return color;
    }

    private void method_71110(ByteBuffer buffer, int position, Vector4f color, float environmentalStart, float environmentalEnd,
                              float renderDistanceStart, float renderDistanceEnd, float skyEnd, float cloudEnd) {
        buffer.position(position);
        Std140Builder.intoBuffer(buffer).putVec4(color.x, color.y, color.z, color.w)
                .putVec4(environmentalStart, environmentalEnd, renderDistanceStart, renderDistanceEnd)
                .putVec4(skyEnd, cloudEnd, 0.0F, 0.0F);
    }
}
