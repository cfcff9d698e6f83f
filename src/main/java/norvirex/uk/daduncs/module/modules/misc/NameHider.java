package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.string;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_640;
import net.minecraft.class_8828;

public final class NameHider extends Module implements TickListener {
    public NameHider() {
        super(EncryptedString.of("Name Hider"), EncryptedString.of("Shows your own name as something else"), -1, Category.MISC);
        this.addSettings(name);
    }

    private final string name = new string(EncryptedString.of("Name"), "Nickname");

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        show(null);
        super.onDisable();
    }

    @Override
    public void onTick() {
        show(this.name.getValue());
    }

    private void show(String name) {
        if (mc.field_1724 == null) {
            return;
        }

        if (mc.method_1562() == null) {
            return;
        }

        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        if (entry != null) {
            entry.method_2962(name == null || name.isEmpty() ? null : class_2561.method_43470(name));
        }
    }

    // Replaces the player's real name with the chosen one wherever it appears in the given text
    public static class_2561 hide(class_2561 text) {
        NameHider module = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(NameHider.class);
        if (text == null || module == null) {
            return text;
        }

        if (!module.isEnabled()) {
            return text;
        }

        if (norvirex.uk.daduncs.System.mc.field_1724 == null) {
            return text;
        }

        String real = norvirex.uk.daduncs.System.mc.field_1724.method_7334().name();
        String shown = module.name.getValue();
        if (real == null || shown == null || shown.isEmpty()) {
            return text;
        }

        if (!text.getString().contains(real)) {
            return text;
        }

        return swap(text, real, shown);
    }

    private static class_2561 swap(class_2561 text, String real, String shown) {
        class_5250 copy;
        if (text.method_10851() instanceof class_8828 plain) {
            copy = class_2561.method_43470(plain.comp_737().replace(real, shown)).method_10862(text.method_10866());
        } else if (text.method_10851() instanceof class_2588 translatable) {
            Object[] args = translatable.method_11023().clone();
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof class_2561 arg) {
                    args[i] = swap(arg, real, shown);
                } else if (args[i] instanceof String word) {
                    args[i] = word.replace(real, shown);
                }
            }
            copy = class_2561.method_43469(translatable.method_11022(), args).method_10862(text.method_10866());
        } else {
            copy = text.method_27662().method_10862(text.method_10866());
        }
        for (class_2561 sibling : text.method_10855()) {
            copy.method_10852(swap(sibling, real, shown));
        }
        return copy;
    }
}
