package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;

import java.util.List;

import net.minecraft.class_2720;
import net.minecraft.class_2856;
import net.minecraft.class_8673;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

// ClientCommonNetworkHandlerMixin calls answer() in place of the download while enabled
public final class PackSpoof extends Module {
    public PackSpoof() {
        super(of("Pack Spoof"), of("Tells the server its resource pack loaded without downloading it"), -1, Category.MISC);
    }

    public void answer(class_8673 handler, class_2720 packet) {
        // accepted, downloaded, successfully loaded
        for (class_2856.class_2857 status : List.of(class_2856.class_2857.field_13016, class_2856.class_2857.field_47704, class_2856.class_2857.field_13017)) {
            handler.method_52787(new class_2856(packet.comp_2158(), status));
        }
    }
}
