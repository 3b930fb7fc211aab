/*
 * Repeats Handler messages at a fixed rate on a java.util.Timer, with at most one repeating task
 * per message what value. The table maps each what to its task, so cancelMessage can stop the task
 * and also remove copies already queued on the handler. The timer thread is not a daemon, and
 * release stops it for good.
 */
package com.google.android.exoplayer.text.cc;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer.util.Assertions;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CCTimer {
    private static final String CCHANDLER_TIMER_THREAD_NAME = "CCHandlerTimer";
    private Handler mHandler;
    private HashMap<Integer, MessageSendTask> mTable;
    private Timer mTimer;

    static class MessageSendTask extends TimerTask {
        private Message mMessage;
        private Handler mTargetHandler;

        public MessageSendTask(Message message, Handler handler) {
            this.mMessage = message;
            this.mTargetHandler = handler;
        }

        public Message getMessage() {
            return this.mMessage;
        }

        @Override
        public void run() {
            // Sends a fresh copy each run, because a single Message cannot be queued more than
            // once; the stored original is never sent itself.
            this.mTargetHandler.sendMessage(Message.obtain(this.mMessage));
        }
    }

    public CCTimer(Handler handler) {
        this.mHandler = handler;
        this.mTimer = new Timer(CCHANDLER_TIMER_THREAD_NAME, false);
        this.mTable = new HashMap<>();
    }

    public boolean scheduleMessage(int what, long delay, long period) {
        return scheduleMessage(this.mHandler.obtainMessage(what), delay, period);
    }

    public boolean scheduleMessage(Message msg, long delay, long period) {
        Assertions.checkArgument(msg != null);
        // A what value that is already scheduled returns false and keeps the existing schedule;
        // the new delay and period are ignored.
        if (!this.mTable.containsKey(Integer.valueOf(msg.what))) {
            MessageSendTask task = new MessageSendTask(msg, this.mHandler);
            this.mTable.put(Integer.valueOf(msg.what), task);
            // Timer rejects a negative delay or a period of zero or less, and throws once release
            // has cancelled it.
            this.mTimer.scheduleAtFixedRate(task, delay, period);
            return true;
        }
        return false;
    }

    public void cancelMessage(int what) {
        if (this.mTable.containsKey(Integer.valueOf(what))) {
            MessageSendTask task = this.mTable.remove(Integer.valueOf(what));
            task.cancel();
            // Cancelling the task stops future runs; removeMessages also drops copies already
            // queued but not yet handled.
            this.mHandler.removeMessages(what);
        }
    }

    public boolean isScheduled(int what) {
        return this.mTable.containsKey(Integer.valueOf(what));
    }

    public void release() {
        // After cancel this timer cannot schedule again, so a later scheduleMessage with a new
        // what throws.
        this.mTimer.cancel();
        this.mTimer.purge();
        this.mTable.clear();
    }
}
