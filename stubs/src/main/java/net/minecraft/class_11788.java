// Stand-in for the game's renderer (Minecraft): a batching queue that keeps the kind and colour of what is submitted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Quaternionf;

public class class_11788 implements class_11785 {
    public record Command(String kind, int color) {
    }

    public final List<Command> commands = new ArrayList<>();
    private final class_11661 owner;
    private boolean used;

    public class_11788(class_11661 owner) {
        this.owner = owner;
    }

    private void add(String kind, int color) {
        commands.add(new Command(kind, color));
        used = true;
    }

    public boolean method_73526() {
        return used;
    }

    public void method_73527() {
        commands.clear();
    }

    public void method_73528() {
        used = false;
    }

    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light,
                                 int overlay, int tint, class_1058 sprite, int outlineColor, class_11683.class_11792 crumblingOverlay) {
        // As in every submit method here, only a kind and one colour are recorded; all other
        // arguments are ignored.
        add("model", outlineColor);
    }

    @Override
    public void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite,
                             boolean sheeted, boolean hasFoil, int tint, class_11683.class_11792 crumblingOverlay, int outlineColor) {
        add("part", outlineColor);
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 state, int light, int overlay, int tint, int[] tints,
                             List<class_777> sprites, class_1921 layer, class_10444.class_10445 glintType) {
        add("item", tint);
    }

    @Override
    public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor) {
        add("block", outlineColor);
    }

    @Override
    public void method_73483(class_4587 matrices, class_1921 renderLayer, class_11659.class_11660 customRenderer) {
        add("custom", 0);
    }

    @Override
    public void method_74315(class_11659.class_11947 customRenderer) {
        add("custom", 0);
    }

    @Override
    public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {
        add("shadow", 0);
    }

    @Override
    public void method_73482(class_4587 matrices, class_243 nameLabelPos, int y, class_2561 text, boolean notSneaking, int light,
                             double distanceToCameraSq, class_12075 cameraRenderState) {
        add("label", 0);
    }

    @Override
    public void method_73485(class_4587 matrices, class_11791 state) {
        add("state", 0);
    }

    @Override
    public void method_73478(class_4587 matrices, float x, float y, class_5481 text, boolean hasShadow, class_327.class_6415 layerType,
                             int lightCoords, int color, int backgroundColor, int outlineColor) {
        add("text", color);
    }

    @Override
    public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue, int light,
                             int overlay, int outlineColor) {
        add("block_model", outlineColor);
    }

    @Override
    public void method_73486(class_4587 matrices, class_10017.class_10018 leash) {
        add("leash", 0);
    }

    @Override
    public void method_73488(class_4587 matrices, class_10017 state, Quaternionf rotation) {
        add("fire", 0);
    }
}
