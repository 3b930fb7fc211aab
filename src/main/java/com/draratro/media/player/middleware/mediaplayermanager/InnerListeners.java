package com.draratro.media.player.middleware.mediaplayermanager;

/*
 * Listener interfaces defined in android.media.MediaPlayer class
 * The library provides MediaPlayer compatible APIs plus vendor specific APIs,
 * so just copy the interface definitions
 */
interface InnerListeners {
    /**
     * Defines a listener interface for
     * MediaPlayer.OnBufferingUpdateListener
     */
    interface OnBufferingUpdateListener {
        /**
         * Notifies MediaPlayer to update buffering status
         *
         * @param percent - the percentage (0-100) of the content
         *        that has been buffered
         *
         */
        void onBufferingUpdate(int percent);
    }

    /**
     * Defines a listener interface for
     * MediaPlayer.OnCompletionListener
     */
    interface OnCompletionListener {
        /**
         * Notifies MediaPlayer that it has completed playback
         *
         */
        void onCompletion();
    }

    /**
     * Defines a listener interface for
     * MediaPlayer.OnErrorListener
     */
    interface OnErrorListener {
        /**
         * Notifies MediaPlayer about occurred error.
         *
         * @param what - Type of occurred error
         * @param extra - Extra code specific error
         */
        boolean onError(int what, int extra);
    }

    /**
     * Defines a listener interface for
     * MediaPlayer.OnInfoListener
     */
    interface OnInfoListener {
        /**
         * Notifies MediaPlayer information and warning of playback.
         *
         * @param what - Type of occurred info and warning
         * @param extra - Extra code specific occurred info
         */
        boolean onInfo(int what, int extra);
    }

    /**
     * Defines a listener interface for
     * MediaPlayer.OnPreparedListener
     */
    interface OnPreparedListener {
        /**
         * Notifies MediaPlayer that the media content is ready to start
         * playback
         *
         */
        void onPrepared();
    }

    /**
     * Defines a listener interface for
     * MediaPlayer.OnSeekCompleteListener
     */
    interface OnSeekCompleteListener {
        /**
         * Notifies MediaPlayer that a seek completes
         *
         */
        void onSeekComplete();
    }

    /**
     * Defines a listener interface for
     * MediaPlayer.OnVideoSizeChangedListener
     */
    interface OnVideoSizeChangedListener {
        /**
         * Notifies MediaPlayer that the video size changed.
         *
         * @param width - the width of the video
         * @param height - the height of the video
         */
        void onVideoSizeChanged(int width, int height);
    }

}
