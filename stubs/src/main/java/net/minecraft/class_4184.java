// Stand-in for the game's renderer (Minecraft): Camera keeps its position and rotation and computes its look vector with JOML.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f horizontalPlane = new Vector3f(0.0F, 0.0F, 1.0F);

    /**
     * The game also updates the camera's up and left vectors here, but this stub keeps only the
     * forward one.
     */
    public void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0.0F);
        new Vector3f(0.0F, 0.0F, -1.0F).rotate(rotation, horizontalPlane);
    }

    public void method_19322(class_243 pos) {
        this.pos = pos;
    }

    public class_243 method_71156() {
        return pos;
    }

    public Quaternionf method_23767() {
        return rotation;
    }

    public float method_19329() {
        return pitch;
    }

    public float method_19330() {
        return yaw;
    }

    public Vector3f method_19335() {
        return horizontalPlane;
    }
}
