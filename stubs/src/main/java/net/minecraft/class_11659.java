// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import java.util.List;
import org.joml.Quaternionf;

public interface class_11659 {
    <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light, int overlay,
                          int tint, class_1058 sprite, int outlineColor, class_11683.class_11792 crumblingOverlay);

    void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite,
                      boolean sheeted, boolean hasFoil, int tint, class_11683.class_11792 crumblingOverlay, int outlineColor);

    void method_73480(class_4587 matrices, class_811 state, int light, int overlay, int tint, int[] tints, List<class_777> sprites,
                      class_1921 layer, class_10444.class_10445 glintType);

    void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor);

    void method_73483(class_4587 matrices, class_1921 renderLayer, class_11660 customRenderer);

    void method_74315(class_11947 customRenderer);

    void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces);

    void method_73482(class_4587 matrices, class_243 nameLabelPos, int y, class_2561 text, boolean notSneaking, int light,
                      double distanceToCameraSq, class_12075 cameraRenderState);

    void method_73485(class_4587 matrices, class_11791 state);

    void method_73478(class_4587 matrices, float x, float y, class_5481 text, boolean hasShadow, class_327.class_6415 layerType,
                      int lightCoords, int color, int backgroundColor, int outlineColor);

    void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue, int light,
                      int overlay, int outlineColor);

    void method_73486(class_4587 matrices, class_10017.class_10018 leash);

    void method_73488(class_4587 matrices, class_10017 state, Quaternionf rotation);

    @FunctionalInterface
    interface class_11660 {
        void render(class_4587.class_4665 matrices, class_4588 vertices);
    }

    @FunctionalInterface
    interface class_11947 {
        void render();
    }
}
