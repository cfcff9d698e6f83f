package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.esp.OutlineRenderer;
import norvirex.uk.daduncs.render.esp.TracerRenderer;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_11658;
import net.minecraft.class_1299;
import net.minecraft.class_1767;
import net.minecraft.class_1923;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2636;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_3719;
import net.minecraft.class_9848;

public final class Esp extends norvirex.uk.daduncs.module.Module {
    public enum Fill { SOLID, FROSTED }

    private static final int PLAYER_NEAR = 0xFFFFFFFF, PLAYER_FAR = 0xFFBFBFBF, CRYSTAL = 0xFFB06CDB, ITEM = 0xFFFFFFFF, CHEST = 0xFF9A6A3A, ENDER_CHEST = 0xFF5B3A73, BARREL = 0xFF8B5A2B, SHULKER = 0xFF9A7AAE, SPAWNER = 0xFF686868;

    private final bool players = new bool(EncryptedString.of("Players"), true);
    private final bool crystals = new bool(EncryptedString.of("Crystals"), true);
    private final bool items = new bool(EncryptedString.of("Items"), true);
    private final bool storage = new bool(EncryptedString.of("Storage"), true);
    private final bool spawners = new bool(EncryptedString.of("Spawners"), true);
    private final bool tracers = new bool(EncryptedString.of("Tracers"), false);
    private final mode<Fill> fillMode = new mode<>(EncryptedString.of("Fill Mode"), Fill.SOLID, Fill.class);
    private final number fill = new number(EncryptedString.of("Fill"), 0, 1, 0.2, 0.05);
    private final number width = new number(EncryptedString.of("Width"), 1, 6, 1, .5f);
    private final number glow = new number(EncryptedString.of("Glow"), 0, 24, 0, 1);
    private final OutlineRenderer renderer = new OutlineRenderer();
    private final TracerRenderer tracerRenderer = new TracerRenderer();

    public Esp() {
        super(EncryptedString.of("Esp"), EncryptedString.of("Highlights stuff ( players , blocks of some kinds  ) threw walls"), -1, Category.RENDER);
        addSettings(players, crystals, items, storage, spawners, tracers, fillMode, fill, width, glow);
    }

    public void beginFrame() { renderer.beginFrame(); }

    public void submit(class_11658 world) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        for (class_10017 entity : world.field_61735) {
            int color = entityColor(entity);
            if (color == 0) continue;
            renderer.addEntity(entity, world, color);
            if (tracers.getValue()) tracerRenderer.add(new class_243(entity.field_53325, entity.field_53326 + entity.field_53330 / 2.0, entity.field_53327), world, color);
        }
        if (storage.getValue() || spawners.getValue()) submitBlocks(world);
        renderer.drawShapes();
        tracerRenderer.draw();
    }

    public void composite() { renderer.composite(glow.getValueFloat(), width.getValueFloat(), fill.getValueFloat(), fillMode.getModeIndex()); }

    public boolean forcesEntities() { return players.getValue() || crystals.getValue() || items.getValue(); }

    private void submitBlocks(class_11658 world) {
        int chunks = mc.field_1690.method_38521();
        class_1923 center = mc.field_1724.method_31476();
        for (int x = center.field_9181 - chunks; x <= center.field_9181 + chunks; x++) for (int z = center.field_9180 - chunks; z <= center.field_9180 + chunks; z++) {
            class_2818 chunk = mc.field_1687.method_2935().method_2857(x, z, class_2806.field_12803, false);
            if (chunk == null) continue;
            for (class_2586 blockEntity : chunk.method_12214().values()) {
                int color = blockColor(blockEntity);
                if (color == 0) continue;
                if (blockEntity instanceof class_3719 || blockEntity instanceof class_2636) renderer.addBlock(blockEntity, world, color);
                else renderer.addBlockEntity(blockEntity, world, color);
                if (tracers.getValue()) tracerRenderer.add(blockEntity.method_11016().method_46558(), world, color);
            }
        }
    }

    private int entityColor(class_10017 entity) {
        if (entity.field_58171 == class_1299.field_6097 && players.getValue()) {
            if (entity instanceof class_10055 player && player.field_53528 == mc.field_1724.method_5628()) return 0;
            // fades from the near to the far colour between the two distances
            float t = (float) Math.clamp((Math.sqrt(entity.field_53332) - NEAR_DISTANCE) / (FAR_DISTANCE - NEAR_DISTANCE), 0D, 1D);
            return tint(class_9848.method_61319(t, PLAYER_NEAR, PLAYER_FAR));
        }
        if (entity.field_58171 == class_1299.field_6110 && crystals.getValue()) return tint(CRYSTAL);
        if (entity.field_58171 == class_1299.field_6052 && items.getValue()) return tint(ITEM);
        return 0;
    }

    private static final double NEAR_DISTANCE = 8D, FAR_DISTANCE = 48D;

    private static int tint(int color) { return Theme.lerp(color, Theme.accent, .55f); }

    private int blockColor(class_2586 blockEntity) {
        if (blockEntity instanceof class_2636) return spawners.getValue() ? tint(SPAWNER) : 0;
        if (!storage.getValue()) return 0;
        int color = switch (blockEntity) {
            case class_2595 chest -> CHEST;
            case class_2611 enderChest -> ENDER_CHEST;
            case class_3719 barrel -> BARREL;
            case class_2627 shulker -> {
                class_1767 dye = shulker.method_11320();
                yield dye == null ? SHULKER : dye.method_7787() | 0xFF000000;
            }
            default -> 0;
        };
        return color == 0 ? 0 : tint(color);
    }
}
