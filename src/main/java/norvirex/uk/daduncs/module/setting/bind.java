/*
 * A key binding stored as an integer key code where -1 means unbound; isPressed and getKeyName
 * pass other codes to KeyUtils, while listening and hold are plain flags the caller sets or
 * toggles.
 */
package norvirex.uk.daduncs.module.setting;

import norvirex.uk.daduncs.utils.KeyUtils;

public final class bind extends Setting<bind> {
    private int keyCode;
    private boolean listening;
    private boolean hold;
    private final boolean moduleKey;
    /**
     * Holds the key given at construction; setKey changes only keyCode, so this keeps the starting
     * value.
     */
    private final int originalKey;

    public bind(CharSequence name, int key, boolean moduleKey) {
        super(name);
        this.keyCode = key;
        this.originalKey = key;
        this.moduleKey = moduleKey;
    }

    public boolean isModuleKey() {return moduleKey;}
    public boolean isListening() {return listening;}
    public boolean isHold() {return hold;}
    public void setHold(boolean hold) {this.hold = hold;}
    public int getOriginalKey() { return originalKey; }
    public void setListening(boolean listening) {this.listening = listening;}
    public int getKey() {return keyCode;}
    public void setKey(int key) {this.keyCode = key;}
    public void toggleListening() {this.listening = !this.listening;}

    public boolean isPressed() {
        if (keyCode == -1) return false;
        return KeyUtils.isKeyPressed(keyCode);
    }

    public String getKeyName() {
        // Unbound keys show as NONE instead of reaching KeyUtils.
        if (keyCode == -1) return "NONE";
        return KeyUtils.getKey(keyCode).toString().toUpperCase();
    }

    /**
     * Tests only the passed code against -1 and ignores this binding's own key.
     */
    public boolean shouldIgnoreKey(final int key) {
        return key == -1;
    }





}
