package com.google.android.exoplayer.text;

import com.google.android.exoplayer.util.Assertions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A subtitle of cues at event times: cue i is shown from cueTimesUs[i] until the next event time.
 * A null cue shows nothing, so an entry is a cue at its start time followed by a null at its end.
 */
public abstract class CueArraySubtitle implements Subtitle {
    private final Cue[] cues;
    private final long[] cueTimesUs;

    protected CueArraySubtitle(Cue[] cues, long[] cueTimesUs) {
        Assertions.checkArgument(cues.length == cueTimesUs.length);
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public long getStartTime() {
        return cueTimesUs.length == 0 ? 0 : cueTimesUs[0];
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        for (int i = 0; i < cueTimesUs.length; i++) {
            if (cueTimesUs[i] > timeUs) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return cueTimesUs.length;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0 && index < cueTimesUs.length);
        return cueTimesUs[index];
    }

    @Override
    public long getLastEventTime() {
        return cueTimesUs.length == 0 ? -1 : cueTimesUs[cueTimesUs.length - 1];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        int index = -1;
        for (int i = 0; i < cueTimesUs.length && cueTimesUs[i] <= timeUs; i++) {
            index = i;
        }
        if (index == -1 || cues[index] == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(cues[index]);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.toString(cueTimesUs);
    }
}
