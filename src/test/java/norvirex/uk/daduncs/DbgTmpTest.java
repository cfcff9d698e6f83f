package norvirex.uk.daduncs;
import norvirex.uk.daduncs.module.modules.misc.AutoPearlPull;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import org.junit.jupiter.api.Test;
class DbgTmpTest {
    @Test void dbg() throws Exception {
        AutoPearlPull pearl = TestHost.module(AutoPearlPull.class);
        pearl.setEnabled(true);
        java.lang.System.out.println("enabled " + pearl.isEnabled() + " action " + AntibanbyDaduncs.isActionSent() + " slot " + AntibanbyDaduncs.isSlotPending() + " hit " + TestHost.mc().field_1765 + " im " + TestHost.mc().field_1761);
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("pearl")) java.lang.System.out.println("listener alive");
        try (java.net.DatagramSocket out = new java.net.DatagramSocket()) {
            out.send(new java.net.DatagramPacket(new byte[]{1}, 1, java.net.InetAddress.getLoopbackAddress(), 25599));
        }
        Thread.sleep(300);
        var f = AutoPearlPull.class.getDeclaredField("pull"); f.setAccessible(true);
        java.lang.System.out.println("pull " + f.get(pearl));
        int before = TestHost.mc().method_1562().sent.size();
        TestHost.tick();
        java.lang.System.out.println("sent " + TestHost.mc().method_1562().sent.subList(before, TestHost.mc().method_1562().sent.size()));
    }
}
