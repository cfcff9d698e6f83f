package norvirex.uk.daduncs.utils.rotation;

// Yaw and pitch in degrees.
public record Rotation(double yaw, double pitch) {
}
