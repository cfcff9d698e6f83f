package norvirex.uk.daduncs.render.esp;

import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;

import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_10444;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_11659;
import net.minecraft.class_11661;
import net.minecraft.class_11683;
import net.minecraft.class_11785;
import net.minecraft.class_11788;
import net.minecraft.class_11791;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_327;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_630;
import net.minecraft.class_777;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/**
 * A render queue used for silhouette (outline only) rendering.
 */
public final class SilhouetteQueue extends class_11661 {
    /**
     * Sorted by order key, so iterating the map from method_73532 visits collections in ascending
     * order.
     */
    private final Int2ObjectAVLTreeMap<class_11788> orders = new Int2ObjectAVLTreeMap<>();
    private int color;
    private boolean empty = true;

    public void setColor(int color) {
        // Forces full alpha, so an outline is never invisible: 0x0000FF00 becomes 0xFF00FF00.
        this.color = color | 0xFF000000;
    }

    /**
     * Stays true until a collection accepts a model, part, item, block or block-model submission;
     * dropped kinds never clear it.
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * One collection per order value, created on first use and reused after.
     */
    public class_11788 method_73531(int order) {
        return orders.computeIfAbsent(order, o -> new Collection());
    }

    public Int2ObjectAVLTreeMap<class_11788> method_73532() {
        return orders;
    }

    /**
     * Resets every collection and marks the queue empty again before the next batch of
     * submissions.
     */
    public void method_72953() {
        orders.values().forEach(class_11788::method_73527);
        empty = true;
    }

    public void method_72954() {
        // Drops collections for which method_73526 returns false before calling method_73528 on
        // the ones that are left.
        orders.values().removeIf(collection -> !collection.method_73526());
        orders.values().forEach(class_11788::method_73528);
    }

    /**
     * Same collection as method_73531, so both entry points share one per-order store.
     */
    public class_11785 method_73529(int order) {
        return method_73531(order);
    }

    /**
     * Replaces each submission's outline colour with the queue colour and drops crumbling
     * overlays, so everything drawn here gets one uniform silhouette colour.
     */
    private final class Collection extends class_11788 {
        private Collection() {
            super(SilhouetteQueue.this);
        }

        @Override
        public <S> void method_73490(
                class_3879<? super S> model,
                S state,
                class_4587 matrices,
                class_1921 renderLayer,
                int light,
                int overlay,
                int tint,
                @Nullable class_1058 sprite,
                int outlineColor,
                class_11683.@Nullable class_11792 crumblingOverlay
        ) {
            empty = false;
            // Tint passes through; only the outline colour and crumbling overlay are replaced.
            super.method_73490(model, state, matrices, renderLayer, light, overlay, tint, sprite, color, null);
        }

        @Override
        public void method_73494(
                class_630 part,
                class_4587 matrices,
                class_1921 layer,
                int light,
                int overlay,
                @Nullable class_1058 sprite,
                boolean sheeted,
                boolean hasFoil,
                int tint,
                class_11683.@Nullable class_11792 crumblingOverlay,
                int outlineColor
        ) {
            empty = false;
            // Foil is forced off so glint is never drawn into the silhouette.
            super.method_73494(part, matrices, layer, light, overlay, sprite, sheeted, false, tint, null, color);
        }

        @Override
        public void method_73480(
                class_4587 matrices,
                class_811 state,
                int light,
                int overlay,
                int tint,
                int[] tints,
                List<class_777> sprites,
                class_1921 layer,
                class_10444.class_10445 glintType
        ) {
            empty = false;
            // The queue colour goes into the tint slot, and the glint type is fixed to field_55341
            // whatever the caller asked for.
            super.method_73480(matrices, state, light, overlay, color, tints, sprites, layer, class_10444.class_10445.field_55341);
        }

        @Override
        public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor) {
            empty = false;
            super.method_73481(matrices, state, light, overlay, color);
        }

        /**
         * Custom renderers, text, labels and the submissions below are dropped and leave the empty
         * flag unchanged.
         */
        @Override
        public void method_73483(class_4587 matrices, class_1921 renderLayer, class_11659.class_11660 customRenderer) {}

        @Override
        public void method_74315(class_11659.class_11947 customRenderer) {}

        @Override
        public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {}

        @Override
        public void method_73482(class_4587 matrices, @Nullable class_243 nameLabelPos, int y, class_2561 text, boolean notSneaking, int light, double distanceToCameraSq, class_12075 cameraRenderState) {
        }

        @Override
        public void method_73485(class_4587 matrices, class_11791 state) {
        }

        @Override
        public void method_73478(class_4587 matrices, float x, float y, class_5481 chardata, boolean hasShadow, class_327.class_6415 layerType, int lightCoords, int color, int backgroundColor, int outlineColor) {
        }

        @Override
        public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue, int light, int overlay, int outlineColor) {
            empty = false;
            super.method_73484(matrices, layer, model, red, green, blue, light, overlay, color);
        }

        @Override
        public void method_73486(class_4587 matrices, class_10017.class_10018 triple) {
        }

        @Override
        public void method_73488(class_4587 matrices, class_10017 dispatcher, Quaternionf rotation) {
        }
    }
}
