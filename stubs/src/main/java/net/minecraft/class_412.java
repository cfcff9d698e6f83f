// Stand-in for the game: ConnectScreen. Nothing is contacted: the screen shows the address it would connect to.
package net.minecraft;

public class class_412 extends class_437 {
    private final class_437 parent;
    public final class_639 address;

    private class_412(class_437 parent, class_639 address) { super(class_2561.method_43469("connect.connecting")); this.parent = parent; this.address = address; }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, Object cookieStorage) {
        client.setCurrentServerEntry(info);
        client.method_1507(new class_412(parent, address));
    }

    @Override public void method_25419() { field_22787.method_1507(parent); }
}
