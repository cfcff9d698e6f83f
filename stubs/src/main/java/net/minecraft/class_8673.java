// Stand-in for the game: ClientCommonNetworkHandler.
package net.minecraft;

import java.util.List;

public abstract class class_8673 {
    protected final class_310 field_45588;
    protected final class_2535 field_45589;
    public final List<class_2596<?>> sent;
    // The host's part of the mod's send-packet mixin: false drops the packet.
    public static java.util.function.Predicate<class_2596<?>> host = packet -> true;

    protected class_8673(class_310 client, class_2535 connection) { field_45588 = client; field_45589 = connection; sent = connection.sent; }

    public void method_52787(class_2596<?> packet) { if (host.test(packet)) field_45589.method_10743(packet); }

    public void method_52784(class_2720 packet) { method_52787(new class_2856(packet.comp_2158(), class_2856.class_2857.field_13016)); }
}
