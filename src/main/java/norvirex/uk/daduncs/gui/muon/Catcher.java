package norvirex.uk.daduncs.gui.muon;

/** panel currently taking input. */
public interface Catcher {

    /**
     * BindPanel treats a code of -1 as no key and ignores it.
     */
    void capture(int code);

    /** whether the catcher also takes mouse input. */
    default boolean mouse() { return true; }

    /** handles typed text; true if it was consumed. */
    default boolean type(String text) { return false; }
}
