package com.draratro.media.player.middleware.mediaplayermanager;

import java.util.ArrayList;
import java.util.List;

final class TrackIndexConverter {
    private static final String TAG = "MPM_TrackIndexConverter";
    /**
     * One Pair per renderer. val1 is added as the flat-index offset of its tracks, and val2 is its
     * track count. Needs at least RENDERER_COUNT entries in renderer order.
     */
    private final List<Pair> mRendererRanges;

    /**
     * Tracks for MediaPlayer use just one track number to distinguish, while Tracks
     * for ExoPlayer are distinguished with two variables, i.e. indexes for renderer
     * and track in the renderer.
     * This class is an inner class for generating a table for conversion from
     * the format of ExoPlayer to MediaPlayer and wrapping single number
     * to Pair(renderer_index, track_index_in_renderer)
     */
    class TrackIndicatorForExoPlayer extends Pair {

        TrackIndicatorForExoPlayer(int rendererIndex, int trackIndex) {
            super(rendererIndex, trackIndex);
        }
        int getRendererIndex() {
            return val1;
        }
        int getTrackIndex()   {
            return val2;
        }
    }

    TrackIndexConverter(List<Pair> analysedResult) {
        mRendererRanges = analysedResult;
    }

    /**
     * Flattens renderers in order. Counts {2,1,3} give (0,0),(0,1),(1,0),(2,0),(2,1),(2,2), so
     * flat index 3 is (2,0). This matches getIndicator1D only when each val1 equals the sum of the
     * earlier counts.
     */
    List<TrackIndicatorForExoPlayer> generateIndicator2DTable() {
        List<TrackIndicatorForExoPlayer> result = new ArrayList<>();
        for (int i = 0; i < TrackInfo.RENDERER_COUNT; i++) {
            for (int j = 0; j < mRendererRanges.get(i).val2; j++) {
                result.add(new TrackIndicatorForExoPlayer(i, j));
            }
        }
        return result;
    }

    TrackIndicatorForExoPlayer getIndicator2D(int ind1d) {
        // Rebuilt on every call, so it follows the current contents of the list passed in.
        List<TrackIndicatorForExoPlayer> list = generateIndicator2DTable();
        if (ind1d < 0 || list.size() <= ind1d) {
            Log.e(TAG, "getIndicator2D(" + ind1d + "): invalid index! tracks = " + list.size());
            return null;
        }
        return list.get(ind1d);
    }

    int getIndicator1D(int renderer, int index2D) {
        // Negative indexes, such as -1, pass through unchanged instead of being offset.
        return (index2D > -1) ? index2D + mRendererRanges.get(renderer).val1
                              : index2D;
    }

}
