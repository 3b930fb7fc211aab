package com.draratro.media.player.middleware.mediaplayermanager;

/**
 * This class is used to report supported speed shift range to external component.
 *
 */
public class SpeedShiftRangeInfo {
    private float minimumSpeed;
    private float maximumSpeed;
    private final boolean isSpeedShiftSupported;

    /**
     * Constructor.
     *
     * @param minSpeed
     *                Minimum speed; values not above 0 are stored as 0.
     * @param maxSpeed
     *                Maximum speed; values not above 0 are stored as 0.
     * @param isSpeedShiftSupported
     *                Whether the speed shift is supported.
     */
    public SpeedShiftRangeInfo(float minSpeed, float maxSpeed, boolean isSpeedShiftSupported) {
        setSpeedRange(minSpeed, maxSpeed);
        this.isSpeedShiftSupported = isSpeedShiftSupported;
    }

    /**
     * Public, so the range can change after construction while the supported flag stays fixed.
     */
    public void setSpeedRange(float minSpeed, float maxSpeed) {
        // Zero, negative and NaN values all become 0.0f. Min and max are not checked against each
        // other, so min may exceed max.
        this.minimumSpeed = (minSpeed > 0) ? minSpeed : 0.0f;
        this.maximumSpeed = (maxSpeed > 0) ? maxSpeed : 0.0f;
    }

    public float getMaximumSpeed() {
        return maximumSpeed;
    }

    public float getMinimumSpeed() {
        return minimumSpeed;
    }

    public boolean isSpeedShiftSupported() {
        return isSpeedShiftSupported;
    }
}
