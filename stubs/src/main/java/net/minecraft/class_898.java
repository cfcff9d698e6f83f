// Stand-in for the game's renderer (Minecraft): EntityRenderDispatcher submits each entity as one model to the queue.
package net.minecraft;

public class class_898 {
    public <S extends class_10017> void method_72976(S state, class_12075 camera, double x, double y, double z, class_4587 matrices,
                                                     class_11659 queue) {
        // Ignores the camera and x, y, z, where the game positions each entity through its own
        // renderer.
        queue.method_73490(null, state, matrices, null, 0xF000F0, class_4608.field_21444, -1, null, 0, null);
    }
}
