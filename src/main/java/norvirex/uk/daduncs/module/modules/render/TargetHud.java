/*
 * Shows a panel for the entity the player last swung at, with its head or rendered model, health
 * text, armor and held items, a health bar, and sparks that burst from the face when its hurt
 * counter rises. Each frame onRenderHud asks pick for the target, resets per-target state when the
 * target changes, and eases the show animation. drawn keeps the last target, so the panel can
 * still animate closed after target becomes null. One open value drives staged motion: the panel
 * widens, the face pops, then the text slides in after open passes 0.35. In the hud editor with no
 * live target the player is shown.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Anim;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_490;
import net.minecraft.class_742;

import org.joml.Matrix3x2fStack;

public final class TargetHud extends norvirex.uk.daduncs.module.Module implements HudListener {
    /**
     * HURT is the red used for the face tint and the sparks; FACE is the side of the face square
     * at offset 7 inside the 44-high panel.
     */
    private static final int MIN_WIDTH = 140, HEIGHT = 44, FACE = 30, HURT = 0xFFFF5A5A;
    private static final class_2960 BLOOM = class_2960.method_60655("system", "textures/bloom.png");
    /**
     * Armor slots are drawn in this order from left to right, 10 pixels apart.
     */
    private static final class_1304[] ARMOR = {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
    };

    private final bool tint = new bool(EncryptedString.of("Tint"), true)
            .setDescription(EncryptedString.of("Face goes a bit red when they get hit"));
    private final bool particles = new bool(EncryptedString.of("Particles"), true)
            .setDescription(EncryptedString.of("Little sparks fly off the face on hit"));
    private final bool outline = new bool(EncryptedString.of("Outline"), false);
    private final number size = new number(EncryptedString.of("Size"), 50.0, 200.0, 100.0, 5.0);
    private final bool hideFriends = new bool(EncryptedString.of("Hide Friends"), true)
            .setDescription(EncryptedString.of("Doesn't show the hud for friends"));
    private final bool keepOpen = new bool(EncryptedString.of("Keep Open"), false)
            .setDescription(EncryptedString.of("Stays after the target is gone"));
    private final number timeout = new number(EncryptedString.of("Timeout"), 0.0, 10.0, 2.0, 0.5);

    private final Anim health = new Anim(0f, 5);
    private final Anim show = new Anim(0f, 13, 16);
    private final List<Spark> sparks = new ArrayList<>();
    private final Random random = new Random();

    /**
     * target is this frame's pick; drawn is the last non-null target, kept for the closing
     * animation; fighting is the swing target that persists between frames.
     */
    private class_1309 target, drawn, fighting;
    /**
     * lastSwing detects a new swing by change; lastHurt holds the hurt counter seen last frame, so
     * only a rise spawns sparks.
     */
    private int lastSwing, lastHurt;

    public TargetHud() {
        super(EncryptedString.of("Target Hud"), EncryptedString.of("Shows who you are fighting"), -1, Category.RENDER);
        addSettings(tint, particles, keepOpen, timeout, outline, size, hideFriends);
        HudEditor.register(this);
    }

    @Override
    public void onEnable() {
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        target = drawn = null;
        show.snap(0);
        sparks.clear();
        super.onDisable();
    }

    @Override
    public void onRenderHud(HudEvent event) {
        if (!isEnabled() || mc.field_1724 == null || mc.method_1562() == null) return;
        target = pick();
        // On a change of target, lastHurt takes the new target's current counter, so a hit already
        // in progress does not spark, and the old sparks are cleared.
        if (target != null && target != drawn) {
            drawn = target;
            lastHurt = target.field_6235;
            sparks.clear();
        }
        class_332 context = event.context;

        float delta = mc.method_61966().method_60636() / 20f;
        show.to(target != null ? 1f : 0f);
        show.update(delta);
        if (show.get() <= 0.02f || drawn == null) return;

        float open = show.get();
        // Staging: grow reaches 1 at open 0.8 and fade reaches 1 at open 1/3, while content starts
        // at 0.35. At open 0.5: grow = ease(0.625) ≈ 0.98, fade = 1, content = ease(0.23) ≈ 0.65.
        float grow = ease(Math.min(1f, open / 0.8f));
        float fade = Math.min(1f, open * 3f);
        float content = ease(Math.max(0f, (open - 0.35f) / 0.65f));

        float total = drawn.method_6032() + drawn.method_6067();
        // The fraction is capped at 1 because total adds a second value, which can push it past
        // the divisor.
        health.to(Math.min(1f, total / drawn.method_6063()));
        health.update(delta);

        String name = drawn.method_5477().getString();
        String hp = drawn.method_5767() ? "??" : String.format("%.1f", total) + " HP";
        // The width reserves HEIGHT for the face column, then the name, a 10-pixel gap, the hp
        // text and a 9-pixel margin, with at least 140.
        int full = Math.max(MIN_WIDTH, HEIGHT + TextRenderer.smallBoldWidth(name) + 10
                + TextRenderer.smallWidth(hp) + 9);

        int x = HudEditor.x(this, 8), y = HudEditor.y(this, 220);
        HudEditor.push(context, size.getValueFloat() / 100f, x, y);
        // Bounds use the full width even while the panel is still growing, so the editor's area
        // stays stable.
        HudEditor.bounds(this, x, y, full, HEIGHT);
        // Widens from a HEIGHT-sized square at grow 0 to full width at grow 1.
        int width = Math.round(HEIGHT + (full - HEIGHT) * grow);
        int height = HEIGHT;
        int panelX = x, panelY = y;
        if (ClickGUI.hudGlass.getValue())
            Render2D.drawBubble(context, panelX, panelY, width, height, 12, Theme.SHEEN, 7, 0.35f, 0x66101010, fade);
        else Render2D.drawGlassRoundRect(context, panelX, panelY, width, height,
                12, Theme.SHEEN, Theme.BLUR, Theme.surface, fade);
        if (outline.getValue())
            Render2D.drawRoundOutline(context, panelX, panelY, width, height, 12, 1.0f,
                    Theme.fade(Theme.accent, fade));

        // The face scales from 0.6 to 1 over the first 0.6 of open.
        float pop = 0.6f + 0.4f * ease(Math.min(1f, open / 0.6f));
        face(context, panelX + 7, panelY + 7, pop, fade);
        sparks(context, panelX + 7 + FACE / 2f, panelY + 7 + FACE / 2f, delta, fade);
        // Until content rises, only the panel, face and sparks are drawn, and the early return
        // still pops the HudEditor transform.
        if (content <= 0.01f) {
            HudEditor.pop(context);
            return;
        }
        // The rest uses content as its fade, so the text appears after the panel has grown.
        fade = content;

        // The text column starts 6 pixels further right and slides into place as content goes from
        // 0 to 1.
        int left = panelX + HEIGHT - Math.round((1f - content) * 6f);
        int right = panelX + width - 9;

        context.method_44379(panelX, panelY, panelX + width, panelY + height);
        TextRenderer.drawSmall(hp, context, right - TextRenderer.smallWidth(hp), panelY + 12, Theme.fade(Theme.accent, fade));
        // The name's region ends 6 pixels before the hp text and sits inside the panel region; the
        // two method_44380 calls close them in reverse order.
        context.method_44379(left, panelY, right - TextRenderer.smallWidth(hp) - 6, panelY + height);
        TextRenderer.drawSmallBold(name, context, left, panelY + 12, Theme.fade(Theme.text, fade));
        context.method_44380();

        for (int i = 0; i < ARMOR.length; i++) {
            class_1799 stack = drawn.method_6118(ARMOR[i]);
            int slotX = left + i * 10;
            // An empty slot shows a small dot instead of an item.
            if (stack.method_7960())
                Render2D.drawRoundRect(context, slotX + 2, panelY + 22, 4, 4, 1.5f, Theme.fade(0x59FFFFFF, fade));
            else item(context, stack, slotX, panelY + 20);
        }
        // Both held items sit at the right edge; item draws at half scale, so each takes about 8
        // pixels.
        item(context, drawn.method_6047(), right - 18, panelY + 20);
        item(context, drawn.method_6079(), right - 8, panelY + 20);

        Render2D.drawRoundRect(context, left, panelY + 32, right - left, 4, 2, Theme.fade(Theme.off, fade));
        if (health.get() > 0) Render2D.drawRoundRect(context, left, panelY + 32, (right - left) * health.get(),
                4, 2, Theme.fade(Theme.accent, fade));

        context.method_44380();
        HudEditor.pop(context);
    }

    // A new swing picks the attacked entity; swinging at nothing except an end crystal drops the target
    private class_1309 pick() {
        class_1309 attacking = mc.field_1724.method_6052();
        if (mc.field_1724.method_6083() != lastSwing) {
            lastSwing = mc.field_1724.method_6083();
            if (attacking != null && attacking != mc.field_1724) fighting = attacking;
            else if (!(mc.field_1765 instanceof class_3966 hit) || !(hit.method_17782() instanceof class_1511))
                fighting = null;
        }
        // A latched target stays only while both entity checks pass and the last swing is recent,
        // unless keepOpen is on. timeout is multiplied by 20 before it is compared with the
        // counter difference, so 2.0 allows a gap of 40.
        if (fighting != null && fighting.method_5805() && !fighting.method_31481()) {
            boolean fresh = keepOpen.getValue() || mc.field_1724.field_6012 - mc.field_1724.method_6083()
                    <= timeout.getValue() * 20.0;
            // Counts as a friend only when hideFriends is on and the entity is a class_1657 known
            // to the friend manager.
            boolean friend = fighting instanceof class_1657 player && (hideFriends.getValue()
                    && norvirex.uk.daduncs.System.INSTANCE.getFriendManager().isFriend(player));
            if (fresh && !friend) return fighting;
        }
        // In the editor the player itself is shown as a preview target.
        return HudEditor.editing() ? mc.field_1724 : null;
    }

    private static float ease(float t) {
        // Quartic ease-out on clamped t: ease(0.5) = 1 - 0.5^4 = 0.9375.
        float inverse = 1f - Math.max(0f, Math.min(1f, t));
        return 1f - inverse * inverse * inverse * inverse;
    }

    private void face(class_332 context, int x, int y, float pop, float fade) {
        // The tint grows with the hurt counter up to 10 and caps at 0.45, so a counter of 5 gives
        // 0.225.
        float hurt = tint.getValue() ? Math.min(1f, drawn.field_6235 / 10f) * 0.45f : 0f;
        int color = Theme.fade(Theme.lerp(0xFFFFFFFF, HURT, hurt), fade);
        float size = FACE * pop;
        // The shrunk face stays centred in the FACE square.
        float faceX = x + (FACE - size) / 2f, faceY = y + (FACE - size) / 2f;
        if (drawn instanceof class_742 player)
            Render2D.drawHead(context, faceX, faceY, size, 7 * pop,
                    player.method_52814().comp_1626().comp_3627(), color);
        else {
            Render2D.drawRoundRect(context, faceX, faceY, size, size, 7 * pop, Theme.fade(0x59FFFFFF, fade * 0.6f));
            int left = Math.round(faceX), top = Math.round(faceY);
            int right = Math.round(faceX + size), bottom = Math.round(faceY + size);
            // span is the smaller of the entity's two dimensions, clamped to 0.4..1.2, so small
            // entities are zoomed: size 30 and span 0.6 give round(25.5 / 0.6) = 43.
            float span = Math.max(0.4f, Math.min(1.2f,
                    Math.min(drawn.method_17681(), drawn.method_17682())));
            // The divisor is at least 0.01, so a zero value cannot divide by zero.
            float aim = (drawn.method_5751() - drawn.method_17682() / 2f) / Math.max(0.01f, drawn.method_55693());
            context.method_44379(left, top, right, bottom);
            class_490.method_2486(context, left, top, right, bottom,
                    Math.round(size * 0.85f / span), aim, (left + right) / 2f, (top + bottom) / 2f, drawn);
            context.method_44380();
            // The model cannot take the color argument, so the hurt tint is laid over it as a
            // translucent red square.
            if (hurt > 0.01f) Render2D.drawRoundRect(context, faceX, faceY, size, size, 7 * pop,
                    Theme.fade(HURT, fade * hurt * 0.6f));
        }
    }

    private void sparks(class_332 context, float centerX, float centerY, float delta, float fade) {
        // The loop bound re-rolls nextInt(4) on each pass, but it always lies between 7 and 10, so
        // a rise spawns 7 to 10 sparks.
        if (drawn.field_6235 > lastHurt && particles.getValue()) for (int i = 0; i < 7 + random.nextInt(4); i++)
            sparks.add(new Spark(random.nextFloat() * (float) Math.PI * 2, 14 + random.nextFloat() * 12,
                    2.8f + random.nextFloat() * 2.4f, 0.7f + random.nextFloat() * 0.4f));
        // Stored every frame, so a falling counter never spawns sparks and only a new rise does.
        lastHurt = drawn.field_6235;
        Iterator<Spark> iterator = sparks.iterator();
        while (iterator.hasNext()) {
            Spark spark = iterator.next();
            // age advances by the same delta as the Anims, and a spark is removed once it passes
            // its life of 0.7 to 1.1.
            spark.age += delta;
            float progress = spark.age / spark.life;
            if (progress >= 1f) {
                iterator.remove();
                continue;
            }
            // Sparks decelerate (cubic ease-out) and fade quadratically; at progress 0.5, out =
            // 0.875 and alpha = 0.25 × fade.
            float out = 1f - (1f - progress) * (1f - progress) * (1f - progress);
            float alpha = (1f - progress) * (1f - progress) * fade;
            // Half the size is subtracted so each spark is centred on its point.
            float sparkX = centerX + (float) Math.cos(spark.angle) * spark.distance * out - spark.size / 2f;
            float sparkY = centerY + (float) Math.sin(spark.angle) * spark.distance * out - spark.size / 2f;
            Render2D.drawRoundImage(context, sparkX, sparkY, spark.size, spark.size, 0, BLOOM,
                    Theme.fade(Theme.lerp(0xFFFFFFFF, HURT, 0.7f), alpha));
        }
    }

    private void item(class_332 context, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        Matrix3x2fStack matrices = context.method_51448();
        // Push and pop keep the half-scale transform from affecting later drawing.
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(0.5f, 0.5f);
        context.method_51427(stack, 0, 0);
        matrices.popMatrix();
    }

    private static final class Spark {
        /**
         * angle is in radians; distance is 14 to 26 pixels of travel and size is 2.8 to 5.2
         * pixels.
         */
        private final float angle, distance, size, life;
        private float age;

        private Spark(float angle, float distance, float size, float life) {
            this.angle = angle;
            this.distance = distance;
            this.size = size;
            this.life = life;
        }
    }
}
