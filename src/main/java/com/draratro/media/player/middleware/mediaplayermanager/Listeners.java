package com.draratro.media.player.middleware.mediaplayermanager;

/**
 * Public callbacks that receive the MediaPlayerManager they concern. The backend-side
 * InnerListeners callbacks (as used by MediaPlayerImpl) carry no player argument.
 */
public interface Listeners {

    /**
     * The percent value is expected in 0-100 and covers content buffered or played so far, so it
     * should not go down during playback.
     */
    public interface OnBufferingUpdateListener {
        /**
         * Called to update status in buffering a media stream.
         *
         * @param mp      the MediaPlayerManager the update pertains to
         * @param percent the percentage (0-100) of the content that has been
         *                buffered or played thus far
         */
        void onBufferingUpdate(MediaPlayerManager mp, int percent);
    }

    public interface OnCompletionListener {
        /**
         * Called when end of a media source has been reached during playback.
         *
         * @param mp the MediaPlayerManager that reached the end of the file
         */
        void onCompletion(MediaPlayerManager mp);
    }


    /**
     * Returning false reports the error as not handled.
     */
    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp    the MediaPlayerManager the error pertains to
         * @param what  the type of error that has occurred
         * @param extra an extra code, specific to the error
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(MediaPlayerManager mp, int what, int extra);
    }

    /**
     * Returning false reports the info as not handled.
     */
    public interface OnInfoListener {
        /**
         * Called to indicate an info or a warning.
         *
         * @param mp    the MediaPlayerManager the info pertains to.
         * @param what  the type of info or warning.
         * @param extra an extra code, specific to the info.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo(MediaPlayerManager mp, int what, int extra);
    }

    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the MediaPlayerManager that is ready for playback
         */
        void onPrepared(MediaPlayerManager mp);
    }

    public interface OnSeekCompleteListener {

        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp the MediaPlayerManager that issued the seek operation
         */
        public void onSeekComplete(MediaPlayerManager mp);
    }


    /**
     * This may fire more than once per source, each time the size changes.
     */
    public interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size.
         *
         * @param mp     the MediaPlayerManager the video size pertains to
         * @param width  the width of the video
         * @param height the height of the video
         */
        void onVideoSizeChanged(MediaPlayerManager mp, int width, int height);
    }

}
