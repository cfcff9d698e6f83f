package norvirex.uk.daduncs;
import norvirex.uk.daduncs.module.modules.misc.AutoPearlPull;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import org.junit.jupiter.api.Test;
class DbgTmpTest {
    @Test void dbg() throws Exception {
        AutoPearlPull pearl = TestHost.module(AutoPearlPull.class);
        java.lang.System.out.println("before " + pearl.isEnabled());
        pearl.setEnabled(true);
        var sf = AutoPearlPull.class.getDeclaredField("socket"); sf.setAccessible(true);
        java.lang.System.out.println("socket " + sf.get(pearl));
        for (var st : pearl.getSettings()) java.lang.System.out.println(st.getName() + " " + (st instanceof norvirex.uk.daduncs.module.setting.mode<?> m ? m.getMode() : st instanceof norvirex.uk.daduncs.module.setting.number n ? n.getValueInt() : ""));
        try { new java.net.DatagramSocket(25599).close(); java.lang.System.out.println("bind ok"); } catch (Exception e) { e.printStackTrace(java.lang.System.out); }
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
