package com.google.android.exoplayer;

/**
 * Settings shared by the player, the sample sources and the renderers of one playback. Each
 * {@link RenderersHolder} holds it weakly; {@link #getInstance} reads it from there.
 */
public class RendererConfiguration {
    private volatile boolean hlsUri;
    private volatile boolean downconvert4k2k;
    private volatile int audioBitrate;
    private volatile int tunnelingAudioSessionId;
    private volatile boolean audioLessContent;
    private volatile boolean speedShiftPlay;
    private volatile boolean contentSupportsTunneling;
    private volatile boolean pcmPassthroughEnabled;

    /** The configuration the holder was given, or null when it has none (or it was collected). */
    public static RendererConfiguration getInstance(RenderersHolder holder) {
        return holder.getRendererConfiguration();
    }

    public void setHlsUri(boolean hlsUri) {
        this.hlsUri = hlsUri;
    }

    public boolean isHlsUri() {
        return hlsUri;
    }

    public void set4k2kDownconvert(boolean downconvert) {
        this.downconvert4k2k = downconvert;
    }

    public boolean is4k2kDownconvert() {
        return downconvert4k2k;
    }

    public void setAudioBitrate(int bitrate) {
        this.audioBitrate = bitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    /** Set by the renderers; 0 when playback is not tunnelled. */
    public void setTunnelingAudioSessionId(int audioSessionId) {
        this.tunnelingAudioSessionId = audioSessionId;
    }

    public int getTunnelingAudioSessionId() {
        return tunnelingAudioSessionId;
    }

    public void setAudioLessContent(boolean audioLess) {
        this.audioLessContent = audioLess;
    }

    public boolean isAudioLessContent() {
        return audioLessContent;
    }

    public void setSpeedShiftPlay(boolean speedShiftPlay) {
        this.speedShiftPlay = speedShiftPlay;
    }

    public boolean isSpeedShiftPlay() {
        return speedShiftPlay;
    }

    public void setContentSupportsTunneling(boolean supports) {
        this.contentSupportsTunneling = supports;
    }

    public boolean isContentSupportsTunneling() {
        return contentSupportsTunneling;
    }

    public boolean isPcmPassthroughEnabled() {
        return pcmPassthroughEnabled;
    }
}
