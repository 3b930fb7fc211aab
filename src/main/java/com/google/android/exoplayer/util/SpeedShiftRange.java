package com.google.android.exoplayer.util;

/**
 * The playback speeds the active audio and video decoders support. A kind without an active track
 * has no range. For a speed each kind is in one of three states, see {@link #STATE_IN_RANGE}.
 */
public class SpeedShiftRange {
    /** The speed is within the decoder's range. */
    public static final int STATE_IN_RANGE = 0;
    /** The speed is outside the decoder's range. */
    public static final int STATE_OUT_OF_RANGE = 1;
    /** There is no active track of this kind. */
    public static final int STATE_NO_TRACK = 2;

    /** A closed range of speeds. */
    public static class SpeedRange {
        private final float lower;
        private final float upper;

        public SpeedRange(float lower, float upper) {
            this.lower = lower;
            this.upper = upper;
        }

        public float getLower() {
            return lower;
        }

        public float getUpper() {
            return upper;
        }

        public boolean contains(float speed) {
            return lower <= speed && speed <= upper;
        }
    }

    private final SpeedRange audioRange;
    private final SpeedRange videoRange;

    /** @param audioRange null without an audio track; @param videoRange null without video. */
    public SpeedShiftRange(SpeedRange audioRange, SpeedRange videoRange) {
        this.audioRange = audioRange;
        this.videoRange = videoRange;
    }

    /** True once at least one decoder has reported its range. */
    public boolean isStateValid() {
        return audioRange != null || videoRange != null;
    }

    public int getAudioSpeedRangeStateIndex(float speed) {
        return stateOf(audioRange, speed);
    }

    public int getVideoSpeedRangeStateIndex(float speed) {
        return stateOf(videoRange, speed);
    }

    /** The speeds both active decoders support; 1.0 only when there is none. */
    public SpeedRange getSpeedRange() {
        if (audioRange == null && videoRange == null) {
            return new SpeedRange(1.0f, 1.0f);
        } else if (audioRange == null) {
            return videoRange;
        } else if (videoRange == null) {
            return audioRange;
        }
        return new SpeedRange(Math.max(audioRange.lower, videoRange.lower),
                Math.min(audioRange.upper, videoRange.upper));
    }

    private static int stateOf(SpeedRange range, float speed) {
        if (range == null) {
            return STATE_NO_TRACK;
        }
        return range.contains(speed) ? STATE_IN_RANGE : STATE_OUT_OF_RANGE;
    }
}
