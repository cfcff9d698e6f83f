/*
 * Declares setters for a movement packet's Y and X rotation and its has-rotation flag.
 */
package norvirex.uk.daduncs.imixin;

public interface IServerboundMovePlayerPacket {
    void setYRot(float yRot);
    void setXRot(float xRot);
    void setHasRot(boolean hasRot);
}
