/*
 * Runs data-source operations on one dedicated handler thread while callers block for the result.
 * Each request method wraps its arguments in a Message, posts it and waits on the caller's Reply
 * monitor. On the handler thread the matching Listener callback runs, then replyMessage sets
 * isSuccessful, marks the Message served and notifies the waiter. A successful open, byte seek,
 * time seek or skip queues a read with a null buffer, and requestRead first drops queued reads.
 * close waits for the close message, then stops the looper.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.android.exoplayer.MediaDataSourceEx.Buffer;
import com.google.android.exoplayer.MediaDataSourceEx.Reply;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.PriorityHandlerThread;

public class ReadingThread implements Handler.Callback {
    /**
     * All callbacks run on the reading thread. An ExoPlaybackException from onOpen, a seek or
     * onSkip becomes a failed Reply carrying the exception message; one from onRead is only
     * logged.
     */
    interface Listener {
        void onOpen() throws ExoPlaybackException;
        void onRead(Buffer buffer) throws ExoPlaybackException;
        void onByteSeek(long bytePosition) throws ExoPlaybackException;
        void onTimeSeek(long bytePosition, long timePosition) throws ExoPlaybackException;
        void onSkip(long currentPosition, long skipPosition) throws ExoPlaybackException;
    }

    public class Request {
    }
    public class ByteSeekRequest extends Request {
        public long bytePosition = 0;
    }
    public class TimeSeekRequest extends Request {
        public long bytePosition = 0;
        public long timePosition = 0;
    }
    public class SkipRequest extends Request {
        public long currentPosition = 0;
        public long skipPosition = 0;
    }
    /**
     * served is set only on the handler thread, under the Reply lock, just before notifyAll. The
     * caller reads it after wait returns, still holding the lock, to tell a real reply from a
     * timeout.
     */
    public class Message {
        public Request request = null;
        public Reply reply = null;
        boolean served = false;
    }
    private Listener listener = null;
    private static final int MSG_OPEN = 1;
    private static final int MSG_READ = 2;
    private static final int MSG_BYTE_SEEK = 3;
    private static final int MSG_TIME_SEEK = 4;
    private static final int MSG_SKIP = 5;
    private static final int MSG_CLOSE = 6;

    /**
     * Open, byte seek and time seek wait up to 31 s for a reply; skip waits with Long.MAX_VALUE
     * instead.
     */
    private static final long REQUEST_WAIT_TIME_MS = 31 * 1000; // 31sec
    /**
     * Limit for both close and cancel.
     */
    private static final long CLOSE_WAIT_TIME_MS = 5 * 1000; // 5sec

    private final HandlerThread internalReadingThread;
    private final Handler handler;

    /**
     * The thread starts before the handler is built, because the handler needs its looper; from
     * then on every callback runs on that thread.
     */
    public ReadingThread(Listener listener) {
        internalReadingThread = new PriorityHandlerThread("ReadingThread:Handler", Process.THREAD_PRIORITY_DEFAULT);
        internalReadingThread.start();
        handler = new Handler(internalReadingThread.getLooper(), this);
        Log.d("ReadingThread start.");
        this.listener = listener;
    }

    public void close(Reply reply) {
        Log.i("close -->");
        // Posting while holding the Reply lock means the handler thread cannot notify before wait
        // starts: closeInternal must take the same lock, which wait releases.
        synchronized(reply) {
            Message m = new Message();
            m.reply = reply;
            handler.obtainMessage(MSG_CLOSE, m).sendToTarget();
            try {
                reply.wait(CLOSE_WAIT_TIME_MS);
            } catch (InterruptedException | IllegalMonitorStateException ex) {
                Log.e("-- Caught: " + ex);
            }
            if (m.served == false) {
                Log.e("-- Timeout!");
            }
        }
        // quit stops the looper even on timeout and drops anything still queued. Messages posted
        // after this are never handled, so a later request waits out its full timeout.
        internalReadingThread.quit();
        Log.i("close <--");
    }

    /**
     * Posts the same MSG_CLOSE as close but leaves the thread running. closeInternal never sets
     * isSuccessful, so the result is whatever the Reply already held.
     */
    public boolean cancel(Reply reply) {
        Log.i("cancel -->");
        synchronized(reply) {
            Message m = new Message();
            m.reply = reply;
            handler.obtainMessage(MSG_CLOSE, m).sendToTarget();
            try {
                reply.wait(CLOSE_WAIT_TIME_MS);
            } catch (InterruptedException | IllegalMonitorStateException ex) {
                Log.e("-- Caught: " + ex);
            }
            if (m.served == false) {
                Log.e("-- Timeout!");
            }
        }
        Log.i("cancel <--");
        return reply.isSuccessful;
    }

    public boolean requestOpen(Reply reply) {
        Log.i("requestOpen -->");
        synchronized (reply) {
            Message m = new Message();
            m.reply = reply;
            handler.obtainMessage(MSG_OPEN, m).sendToTarget();
            try {
                reply.wait(REQUEST_WAIT_TIME_MS);
            } catch (InterruptedException ex) {
                Log.e("Caught: " + ex);
            }
            if (m.served == false) {
                Log.e("-- Timeout!");
            }
        }
        Log.i("requestOpen <--");
        return reply.isSuccessful;
    }

    /**
     * removeMessages with a null object drops every queued MSG_READ, so the newest buffer replaces
     * any older one that has not yet run.
     */
    public void requestRead(Buffer buffer) {
        handler.removeMessages(MSG_READ, null);
        handler.obtainMessage(MSG_READ, buffer).sendToTarget();
    }

    public boolean requestByteSeek(long bytePosition, Reply reply) {
        Log.i("requestByteSeek -->");
        synchronized (reply) {
            Message m = new Message();
            ReadingThread.ByteSeekRequest r = new ByteSeekRequest();
            r.bytePosition = bytePosition;
            m.request = r;
            m.reply = reply;
            handler.obtainMessage(MSG_BYTE_SEEK, m).sendToTarget();
            try {
                reply.wait(REQUEST_WAIT_TIME_MS);
            } catch (InterruptedException ex) {
                Log.e("Caught: " + ex);
            }
            if (m.served == false) {
                Log.e("-- Timeout!");
            }
        }
        Log.i("requestByteSeek <--");
        return reply.isSuccessful;
    }

    public boolean requestTimeSeek(long timePosition, long bytePosition, Reply reply) {
        Log.i("requestTimeSeek -->");
        synchronized (reply) {
            Message m = new Message();
            ReadingThread.TimeSeekRequest r = new TimeSeekRequest();
            r.bytePosition = bytePosition;
            r.timePosition = timePosition;
            m.request = r;
            m.reply = reply;
            handler.obtainMessage(MSG_TIME_SEEK, m).sendToTarget();
            try {
                reply.wait(REQUEST_WAIT_TIME_MS);
            } catch (InterruptedException ex) {
                Log.e("Caught: " + ex);
            }
            if (m.served == false) {
                Log.e("-- Timeout!");
            }
        }
        Log.i("requestTimeSeek <--");
        return reply.isSuccessful;
    }

    public boolean requestSkip(long currentPosition, long skipPosition, Reply reply) {
        Log.i("requestSkip -->");
        synchronized (reply) {
            Message m = new Message();
            ReadingThread.SkipRequest r = new SkipRequest();
            r.currentPosition = currentPosition;
            r.skipPosition = skipPosition;
            m.request = r;
            m.reply = reply;
            handler.obtainMessage(MSG_SKIP, m).sendToTarget();
            try {
                // With Long.MAX_VALUE the wait ends only on a reply, an interrupt or a spurious
                // wakeup, so the timeout log below is reached only in the last two cases.
                reply.wait(Long.MAX_VALUE);
            } catch (InterruptedException ex) {
                Log.e("Caught: " + ex);
            }
            if (m.served == false) {
                Log.e("-- Timeout!");
            }
        }
        Log.i("requestSkip <--");
        return reply.isSuccessful;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        try {
            switch(msg.what) {
                case MSG_OPEN:
                    openInternal((Message) msg.obj);
                    break;
                case MSG_READ:
                    readInternal((Buffer) msg.obj);
                    break;
                case MSG_BYTE_SEEK:
                    byteSeekInternal((Message) msg.obj);
                    break;
                case MSG_TIME_SEEK:
                    timeSeekInternal((Message) msg.obj);
                    break;
                case MSG_SKIP:
                    skipInternal((Message) msg.obj);
                    break;
                case MSG_CLOSE:
                    closeInternal((Message) msg.obj);
                    break;
            }
        } catch(ExoPlaybackException e) {
            Log.e("ReadingThread internal error.", e);
            return false;
        }
        return true;
    }

    private void openInternal(Message msg) throws ExoPlaybackException {
        Log.i("openInternal -->");
        // Open the source and read media format information
        try {
            listener.onOpen();
            Log.i("--> calls replyMessage");
            // The reply comes first so the caller can resume; the queued read runs only after this
            // method returns, because it shares this thread.
            replyMessage(msg, true, null);
            // Send read request
            requestRead(null);
        } catch (ExoPlaybackException eoe) {
            Log.e("open failed: " + eoe);
            replyMessage(msg, false, eoe.getMessage());
        }
        Log.i("openInternal <--");
    }

    private void readInternal(Buffer buffer) throws ExoPlaybackException {
        Log.v("readInternal -->");
        // Read a regular portion of the source into the buffer.
        try {
            listener.onRead(buffer);
        } catch (ExoPlaybackException eoe) {
            Log.e("read failed: " + eoe);
        }
        Log.v("readInternal <--");
    }

    private void byteSeekInternal(Message msg) throws ExoPlaybackException {
        Log.i("byteSeekInternal -->");
        // Flush pending read requests
        handler.removeMessages(MSG_READ, null);
        // Byte seek operation
        try {
            ReadingThread.ByteSeekRequest r = (ReadingThread.ByteSeekRequest) msg.request;
            listener.onByteSeek(r.bytePosition);
            // Send read request
            requestRead(null);
            Log.i("--> calls replyMessage");
            replyMessage(msg, true, null);
        } catch (ExoPlaybackException eoe) {
            Log.e("byte seek failed: " + eoe);
            replyMessage(msg, false, eoe.getMessage());
        }
        Log.i("byteSeekInternal <--");
    }

    private void timeSeekInternal(Message msg) throws ExoPlaybackException {
        Log.i("timeSeekInternal -->");
        // Flush pending read requests
        handler.removeMessages(MSG_READ, null);
        // Time seek operation
        try {
            ReadingThread.TimeSeekRequest r = (ReadingThread.TimeSeekRequest) msg.request;
            listener.onTimeSeek(r.bytePosition, r.timePosition);
            // Send read request
            handler.obtainMessage(MSG_READ, null).sendToTarget();
            Log.i("--> calls replyMessage");
            replyMessage(msg, true, null);
        } catch (ExoPlaybackException eoe) {
            Log.e("time seek failed: " + eoe);
            replyMessage(msg, false, eoe.getMessage());
        }
        Log.i("timeSeekInternal <--");
    }

    private void skipInternal(Message msg) throws ExoPlaybackException {
        Log.i("skipInternal -->");
        // Flush pending read requests
        handler.removeMessages(MSG_READ, null);
        // Skip operation
        try {
            ReadingThread.SkipRequest r = (ReadingThread.SkipRequest) msg.request;
            listener.onSkip(r.currentPosition, r.skipPosition);
            // Send read request
            handler.obtainMessage(MSG_READ, null).sendToTarget();
            Log.i("--> calls replyMessage");
            replyMessage(msg, true, null);
        } catch (ExoPlaybackException eoe) {
            Log.e("skip failed: " + eoe);
            replyMessage(msg, false, eoe.getMessage());
        }
        Log.i("skipInternal <--");
    }

    private void closeInternal(Message msg) throws ExoPlaybackException {
        Log.i("closeInternal -->");
        // Drops queued reads and seeks; queued opens and skips stay in the queue. Under close,
        // quit then discards them.
        handler.removeMessages(MSG_READ, null);
        handler.removeMessages(MSG_BYTE_SEEK, null);
        handler.removeMessages(MSG_TIME_SEEK, null);
        Log.i(" -- removed messages!");
        // Notify
        try {
            synchronized(msg.reply) {
                Log.i("reply.notifyAll(): " + msg.reply);
                // Marks the close as handled without touching isSuccessful, so cancel reports the
                // Reply's previous value.
                msg.served = true;
                msg.reply.notifyAll();
            }
        } catch (IllegalMonitorStateException ex) {
            Log.e("notifyAll() failed: " + ex);
        }
        Log.i("closeInternal <--");
    }

    /**
     * Does nothing when the reply is null. A null message leaves any earlier text in the Reply, so
     * a success after a failure keeps the old message.
     */
    private void replyMessage(Message msg, boolean isSuccessful, String message) {
        Reply r = msg.reply;
        if (r != null) {
            r.isSuccessful = isSuccessful;
            if (message != null) {
                r.message = message;
            }

            // Notify
            try {
                // The lock is taken only after the caller's wait has released it, because the
                // caller posted while holding it; notifyAll then wakes it.
                synchronized(r) {
                    Log.i("reply.notifyAll(): " + r);
                    msg.served = true;
                    r.notifyAll();
                }
            } catch (IllegalMonitorStateException ex) {
                Log.e("notifyAll() failed: " + ex);
            }
        }
    }

}
