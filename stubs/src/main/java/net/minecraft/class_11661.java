// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;
import java.util.List;
import org.joml.Quaternionf;

public class class_11661 implements class_11659 {
    private final Int2ObjectAVLTreeMap<class_11788> queues = new Int2ObjectAVLTreeMap<>();

    public class_11788 method_73531(int order) {
        return queues.computeIfAbsent(order, o -> new class_11788(this));
    }

    public Int2ObjectAVLTreeMap<class_11788> method_73532() {
        return queues;
    }

    public class_11785 method_73529(int order) {
        return method_73531(order);
    }

    public void method_72953() {
        queues.values().forEach(class_11788::method_73527);
    }

    public void method_72954() {
        queues.values().removeIf(queue -> !queue.method_73526());
        queues.values().forEach(class_11788::method_73528);
    }

    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light,
                                 int overlay, int tint, class_1058 sprite, int outlineColor, class_11683.class_11792 crumblingOverlay) {
        method_73529(0).method_73490(model, state, matrices, renderLayer, light, overlay, tint, sprite, outlineColor, crumblingOverlay);
    }

    @Override
    public void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite,
                             boolean sheeted, boolean hasFoil, int tint, class_11683.class_11792 crumblingOverlay, int outlineColor) {
        method_73529(0).method_73494(part, matrices, layer, light, overlay, sprite, sheeted, hasFoil, tint, crumblingOverlay, outlineColor);
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 state, int light, int overlay, int tint, int[] tints,
                             List<class_777> sprites, class_1921 layer, class_10444.class_10445 glintType) {
        method_73529(0).method_73480(matrices, state, light, overlay, tint, tints, sprites, layer, glintType);
    }

    @Override
    public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor) {
        method_73529(0).method_73481(matrices, state, light, overlay, outlineColor);
    }

    @Override
    public void method_73483(class_4587 matrices, class_1921 renderLayer, class_11659.class_11660 customRenderer) {
        method_73529(0).method_73483(matrices, renderLayer, customRenderer);
    }

    @Override
    public void method_74315(class_11659.class_11947 customRenderer) {
        method_73529(0).method_74315(customRenderer);
    }

    @Override
    public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {
        method_73529(0).method_73479(matrices, radius, pieces);
    }

    @Override
    public void method_73482(class_4587 matrices, class_243 nameLabelPos, int y, class_2561 text, boolean notSneaking, int light,
                             double distanceToCameraSq, class_12075 cameraRenderState) {
        method_73529(0).method_73482(matrices, nameLabelPos, y, text, notSneaking, light, distanceToCameraSq, cameraRenderState);
    }

    @Override
    public void method_73485(class_4587 matrices, class_11791 state) {
        method_73529(0).method_73485(matrices, state);
    }

    @Override
    public void method_73478(class_4587 matrices, float x, float y, class_5481 text, boolean hasShadow, class_327.class_6415 layerType,
                             int lightCoords, int color, int backgroundColor, int outlineColor) {
        method_73529(0).method_73478(matrices, x, y, text, hasShadow, layerType, lightCoords, color, backgroundColor, outlineColor);
    }

    @Override
    public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue, int light,
                             int overlay, int outlineColor) {
        method_73529(0).method_73484(matrices, layer, model, red, green, blue, light, overlay, outlineColor);
    }

    @Override
    public void method_73486(class_4587 matrices, class_10017.class_10018 leash) {
        method_73529(0).method_73486(matrices, leash);
    }

    @Override
    public void method_73488(class_4587 matrices, class_10017 state, Quaternionf rotation) {
        method_73529(0).method_73488(matrices, state, rotation);
    }
}
