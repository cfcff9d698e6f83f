/*
 * Declares extra key-binding access: a raw pressed check and a reset of the pressed state.
 */
package norvirex.uk.daduncs.imixin;

public interface IKeyBinding {
    boolean isActuallyPressed();
    void resetPressed();
}
