package com.google.android.exoplayer;

import android.media.MediaDataSource;
import android.net.Uri;
import android.os.PersistableBundle;

import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.SimpleBandwidthMeter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DataSource class is extended for DLNA/DTCP-IP.
 */
public abstract class MediaDataSourceEx extends MediaDataSource implements ReadingThread.Listener {
    /**
     * Cache wait time [ms].
     * Time that waits for cache data when readAt() is called.
     */
    protected static final long DEFAULT_CACHE_WAIT_TIME_MS = 10;
    protected static final String MODULE_TAG = "SonyExoPlayer_DataSourceEx";
    protected static final long INVALID_POSITION = -1;
    protected static final int INVALID_VALUE = -1;

    /**
     * Filled in by ReadingThread requests. An empty message means no detail was given, and callers
     * then record a generic time-out error.
     */
    public class Reply {
        public String message    = "";
        public boolean isSuccessful = false;
    }

    /**
     * size counts the valid bytes at the start of buffer. isEof marks that the accessor reported
     * end of stream.
     */
    public class Buffer {
        public byte[]  buffer  = null;
        public int     size    = 0;
        public boolean isEof   = false;

        public void clear() {
            size  = 0;
            isEof = false;
        }
    }

    protected DataAccessor dataAccessor  = null;
    protected ReadingThread  readingThread = null;

    /**
     * INVALID_POSITION (-1) means no time seek is pending. Only setTimeSeekPositionUs sets it, and
     * seek() uses it up.
     */
    private long timeSeekPosition = -1;
    private long prevTimeSeekPosition = 0;
    /**
     * Stays -1 until the first read returns data. After that it is one past the last byte
     * returned, and seek() measures jump distance from it.
     */
    protected long currentPosition = -1;

    /**
     * The onOpen/onSeek/onSkip callbacks check this to decide whether the current bank drops its
     * data. changeCachingBank leaves it true on every return path.
     */
    private boolean mIsNeedToReset = true;

    private static final int SKIP_TEMP_BUFFER_SIZE = 1024 * 9;

    private Buffer writeBuffer = new Buffer();
    private static final int WRITE_BUFFER_SIZE = 1024 * 256;

    /**
     * Cache wait time [ms].
     * Time that waits for cache data when readAt() is called.
     */
    private long mCacheWaitTimeMs = DEFAULT_CACHE_WAIT_TIME_MS;

    /**
     * Reading sync object
     */
    private Buffer holdBuffer = null;
    /**
     * Guards holdBuffer and isBuffering, which both readAt() and the ReadingThread callbacks
     * touch.
     */
    private Object wait = new Object();
    private boolean isBuffering = false;

    private volatile boolean mIsForceDisconnect = false;
    /**
     * The error message.
     */
    protected String errorInfo = "";

    /**
     * The class that measures throughput of data flowing in this DataSource.
     */
    protected SimpleBandwidthMeter mBandwidthMeter = new SimpleBandwidthMeter();

    /**
     * String defined in package class in the SourceInfo of tha type of ContentFormat.
     */
    public static final String CONTENT_FORMAT_TYPE_OTHER = "OTHER";
    public static final String CONTENT_FORMAT_TYPE_BOX   = "BOX";

    /**
     * SourceInfo from data source info
     */
    public static final String SOURCE_INFO_TRANSCODE          = "TransCode";

    public static final String SOURCE_INFO_REACHED_LIVE_POINT = "ReachedLivePoint";
    public static final String SOURCE_INFO_STALL_INFO         = "StallInfo";

    public static final String SOURCE_INFO_SEEKABLE_LIMIT_UPDATE_TIME = "SeekableLimitUpdateTime";
    public static final String SOURCE_INFO_SEEKABLE_LIMIT             = "SeekableLimit";

    public static final String SOURCE_INFO_RECORDING           = "Recording";
    public static final String SOURCE_INFO_RECORDING_COMPLETED = "RecordingCompleted";
    public static final String SOURCE_INFO_CONTENT_LENGTH      = "ContentLength";
    public static final String SOURCE_INFO_CONTENT_DURATION    = "ContentDuration";
    public static final String SOURCE_INFO_CONTENT_FORMAT      = "ContentFormat";
    public static final String SOURCE_INFO_CONTENT_FEATURES    = "ContentFeatures";
    public static final String SOURCE_INFO_CONTENT_TYPE        = "ContentType";
    public static final String SOURCE_INFO_ACCEPT_RANGES       = "AcceptRanges";
    public static final String SOURCE_INFO_BYTE_SEEK_SUPPORT   = "ByteSeekSupport";
    public static final String SOURCE_INFO_TIME_SEEK_SUPPORT   = "TimeSeekSupport";

    /**
     * Debug
     */
    public static final String SOURCE_INFO_PROTOCOL_FROM_SERVER = "ProtocolFromServer";
    public static final String SOURCE_INFO_MIME_FROM_SERVER     = "MimeFromServer";
    public static final String SOURCE_INFO_SERVER               = "Server";

    /**
     * Distance in bytes. A pending time seek is used only when the new read position is more than
     * 100 bytes from currentPosition.
     */
    private static final long TIME_SEEK_BOUNDARY_VALUE = (long) 100;

    /**
     * Total of the sleep intervals in the readAt() wait loop, not wall-clock time.
     */
    private static final long CACHE_WAIT_TIME_OUT_MS = 30 * 1000; //allow 30 sec waiting

    /**
     * Two banks, so one can keep earlier data while the other caches from a new position.
     */
    private static final int MAX_BANK_COUNT = 2;
    private int mCurrentBank = 0;
    private BackCacheManager[] mBankList = new BackCacheManager[MAX_BANK_COUNT];

    public MediaDataSourceEx() {
        Log.i("");
    }

    public MediaDataSourceEx(Uri uri) throws IOException{
        Log.i("" + uri);
        if (uri == null) {
            Log.e("MediaDataSourceEx constructor failed. uri=null");
            throw new IOException("MediaDataSourceEx constructor failed. uri=null");
        }
    }

    /**
     * Enable cache buffer and related system.
     *
     * @param cacheWaitTimeMs The waiting time for data cache when read instruction from player.
     *                        A value of 0 or less keeps the currently set wait time.
     * @return true cache is successfully enabled, false otherwise
     */
    protected boolean enableCache(long cacheWaitTimeMs) {
        Log.i("cacheWaitTimeMs=" + cacheWaitTimeMs);

        // A value of 0 or less keeps the previous wait time.
        if (cacheWaitTimeMs > 0) {
            mCacheWaitTimeMs = cacheWaitTimeMs;
        } else {
            Log.w("Invalid wait time. The currently set value(" + mCacheWaitTimeMs
                    + ") is used as the wait time. Default value of cache wait time is 10ms.");
        }

        // Creates only missing banks, so calling this again keeps cached data.
        for (int i = 0; i < MAX_BANK_COUNT; i++) {
            if (mBankList[i] == null) mBankList[i] = new BackCacheManager();
        }

        if (readingThread == null) {
            readingThread = new ReadingThread(this);
        }

        if (writeBuffer.buffer == null) {
            writeBuffer.buffer = new byte[WRITE_BUFFER_SIZE];
        }
        return true;
    }

    public String getErrorInfo(){
        return errorInfo;
    }
    public Map<String, String> getSourceInfo(){
        return dataAccessor.getSourceInfo();
    }

    public long getContentDuration() {
        return dataAccessor.getContentDuration();
    }

    public void setTimeSeekPositionUs(long timeUs) {

        String formatType = dataAccessor.getFormatType();

        // The position is stored only when the accessor supports time seek and the format is
        // OTHER. Otherwise the call has no effect.
        if(dataAccessor.isTimeSeek() && CONTENT_FORMAT_TYPE_OTHER.equals(formatType)) {
            timeSeekPosition =  timeUs;
        }

    }
    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// MediaDataSource methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * getSize
     *
     * @return A long value representing the size of data source. Set -1 if the size is unknown.
     * @throws IOException
     */
    @Override
    public long getSize() throws IOException{
        long contentSize = dataAccessor.getSize();
        Log.i("Contents size = " + contentSize);
        return contentSize;
    }

    /**
     * readAt
     *
     * @param position
     * @param dstBuffer
     * @param offset
     * @param length
     * @return Size of data actually read from data source. Set -1 if it fails.
     * @throws IOException
     */
    @Override
    public int readAt(long position, byte[] dstBuffer, int offset, int length) throws IOException{
        Log.v("readAt(" + position + ",,, " + length + ") -->");
        int ret = _readAt(position, dstBuffer, offset, length);
        Log.v("readAt(" + position + ",,, " + length + ") = " + ret + " <--");
        return ret;
    }

    private int _readAt(long position, byte[] dstBuffer, int offset, int length) throws IOException{

        // Restart from byte 0 in two cases. Case one: the player passes position -1 while a
        // positive time seek is pending. Case two: the player reads byte 0 for a zero time seek,
        // after an earlier nonzero one or while the cache does not start at 0.
        if ((dataAccessor.isTimeSeek()
                && (((position == INVALID_POSITION) && (timeSeekPosition > 0))
                || ((position == 0) && (timeSeekPosition == 0) &&
                (prevTimeSeekPosition != 0 || mBankList[mCurrentBank].getBufferMinPosition() > 0))))) {

            prevTimeSeekPosition = timeSeekPosition;
            Log.d("Case of MPEG2-TS Seek.");

            Reply reply = new Reply();
            // Stop the fetch in progress before clearing the banks, so no old data lands in a
            // reset bank.
            readingThread.cancel(reply);

            for (int i = 0; i < mBankList.length; i++) {
                mBankList[i].reset(0); //need to clear cache for MPEG2-TS
            }

            if(!seek(0,0)) {  //need to seek to zero for MPEG2-TS because current position is -1.
                Log.e("Seek process failed.");
                return  INVALID_VALUE;
            }
            // Replaced so the parameter check below accepts what was -1.
            position = 0;
        }

        // Runs after the time-seek branch, because that branch turns -1 into 0.
        if (position < 0 || dstBuffer == null || offset < 0 || length < 0) {
            Log.e("Invalid parameters. position=" + position
                    + " buffer=" + dstBuffer + " offset=" + offset + " size=" + length);
            return INVALID_VALUE;
        }
        long contentSize = dataAccessor.getSize();
        // A size of 0 or less is unknown, so there is no upper bound check.
        if (contentSize > 0) {
            if (position >= contentSize) {
                Log.e("Invalid parameters. contentSize=" + contentSize
                        + ", position=" + position);
                return INVALID_VALUE;
            }
        }

        if(mIsForceDisconnect) {
            Log.d("Forced disconnect.");
            return INVALID_VALUE;
        }

        // The stream is opened lazily on the first read, and again after it has been closed.
        if (!dataAccessor.isOpen()) {
            Reply reply = new Reply();
            if (!readingThread.requestOpen(reply)) {
                if (0 < reply.message.length()) {
                    errorInfo = reply.message;
                }else {
                    errorInfo = ExoPlaybackException.createErrorMessage(
                            -1004,
                            MODULE_TAG + " process time out.");
                }
                Log.e("Request Open failed.");
                return INVALID_VALUE;
            }
        }

        int readSize = -1;

        // check the two banks to if the position is in the range or not
        for (int i = 0; i < MAX_BANK_COUNT; i++) {
            readSize = mBankList[i].read(position, dstBuffer, offset, length);
            if (readSize >= length) break;
        }

        // if both banks do not have the position in the bank, we have to check if we change the bank immediately
        // Or we have to wait other fetching from the server
        if (readSize < length) {

            long latestPosition = mBankList[mCurrentBank].getLatestPosition();
            // At end of stream with nothing left to fetch, whatever the banks gave is returned.
            // This may be -1 or a short count.
            if (mBankList[mCurrentBank].isEof() && position >= latestPosition) {
                // we have reached to EOF.
                return readSize;
            }

            int newBankIndx = (mCurrentBank + 1) % MAX_BANK_COUNT; // any value 0 or 1

            // decide which bank continues caching and whether it has to be reset
            boolean isPositionInCurrentBank = isCachingRange(mCurrentBank, position);
            boolean isPositionInAnotherBank = isCachingRange(newBankIndx, position);

            // Neither bank covers the position: move to the other bank and reset it. Only the
            // other covers it: move there and keep its data. Only the current bank covers it: stay
            // and reset. Both cover it: keep the bank that reaches further.
            if  ((!isPositionInCurrentBank && !isPositionInAnotherBank)) { // position is in neither bank
                // Switch to the other bank and reset it
                mIsNeedToReset = true;
            } else if (!isPositionInCurrentBank && isPositionInAnotherBank) { // position is in the new one
                mIsNeedToReset = false;
            } else if (isPositionInCurrentBank && !isPositionInAnotherBank) {
                newBankIndx = mCurrentBank;
                mIsNeedToReset = true;
            } else { // both have the position
                // compare the maximum positions of the banks
                if (mBankList[mCurrentBank].getBufferMaxPosition() >= mBankList[newBankIndx].getBufferMaxPosition()) {
                    // Reset the current one
                    mIsNeedToReset = true;
                    newBankIndx = mCurrentBank;
                } else { // use the other bank without reset
                    mIsNeedToReset = false;
                }
            }

            // Paused so that time spent switching banks and seeking is not counted as transfer
            // time.
            mBandwidthMeter.pauseBandwidthMeter();

            if (!changeCachingBank(newBankIndx, position)) {
                Log.e("Failed to change the cache bank.");
                mBandwidthMeter.disableBandwidthMeter();
                return INVALID_VALUE;
            }

            mBandwidthMeter.startBandwidthMeter();
        }

        // A held chunk without active buffering means the bank refused it earlier. It is submitted
        // again on every readAt() until a bank accepts it.
        synchronized (wait) {
            // As soon as request writing new data..
            if (holdBuffer != null && !isBuffering) {
                readingThread.requestRead(holdBuffer);
                isBuffering = true;
            }
        }

        int readPos = 0;
        // A -1 from the banks counts as 0 bytes already copied.
        if (readSize >= 0) {
            readPos = readSize;
        }

        long waitTime = 0;
        // Ends on a full read, on about 30 s of accumulated sleep, on a forced disconnect, at end
        // of stream past the requested bytes, or when fetching has stopped.
        while(readPos < length && (waitTime < CACHE_WAIT_TIME_OUT_MS) && !mIsForceDisconnect) {

            BackCacheManager bankManager = mBankList[mCurrentBank];

            readSize = bankManager.read(position + readPos, dstBuffer, offset + readPos, length - readPos);
            if (readSize > 0) {
                readPos += readSize;
                if (readPos >= length) break;
            } else {
                long latestPosition = mBankList[mCurrentBank].getLatestPosition();
                if (mBankList[mCurrentBank].isEof() && (position + readPos) >= latestPosition) {
                    break;
                }
                // Nothing is being fetched or held, so no more data will come.
                synchronized (wait) {
                    if (!isBuffering && holdBuffer == null) break;
                }
            }

            // Sleeps even after partial progress. Each pass adds mCacheWaitTimeMs (10 ms by
            // default) to waitTime.
            try {
                Thread.sleep(mCacheWaitTimeMs);
                waitTime += mCacheWaitTimeMs;
            } catch (InterruptedException e) {
                Log.w("Interrupt to caching wait.", e);
            }
        }

        if(mIsForceDisconnect) {
            Log.d("Forced disconnect.");
            return INVALID_VALUE;
        }

        if (waitTime >= CACHE_WAIT_TIME_OUT_MS) {
            Log.w("Caching wait is the time out. position=" + position
                    + ", latest=" + mBankList[mCurrentBank].getLatestPosition());
        }

        if (readPos > 0) {
            currentPosition = position + readPos;
        } else {
            // A short read of 0 bytes without end of stream records an error but still returns 0,
            // not -1.
            if (!mBankList[mCurrentBank].isEof()) {
                String lastInfo = "Failed to data read. readSize=" + readPos;
                errorInfo = ExoPlaybackException.createErrorMessage(
                        -1004, lastInfo);
                Log.e(lastInfo);
            }
        }

        return readPos;
    }

    /**
     * The position must lie at least WRITE_BUFFER_SIZE below the bank's maximum. Example: min 0,
     * max 1,048,576 gives an accepted range of 0 to 786,431.
     */
    private boolean isCachingRange(int checkingBank, long position) {
        return mBankList[checkingBank].getBufferMinPosition() <= position
                && position < mBankList[checkingBank].getBufferMaxPosition() - WRITE_BUFFER_SIZE;
         /* The buffer at the bank is not filled with the buffer size, until EOS.*/
    }

    /**
     * Switching to a different bank cancels the current fetch and moves the stream to where the
     * new bank should continue. When the index is unchanged, nothing but the flag is touched.
     */
    private boolean changeCachingBank(int newBankIndex, long position) {

        if (mCurrentBank != newBankIndex) {

            Log.i("mCurrentBank = " + mCurrentBank + ", bankIndex = " + newBankIndex + " @" + position);

            Reply reply = new Reply();
            readingThread.cancel(reply);

            // Taken from the old bank before the switch. It is the starting point when the stream
            // is skipped forward.
            long latestPosition = mBankList[mCurrentBank].getLatestPosition();
            mCurrentBank = newBankIndex;

            // check content size
            Map<String, String> sourceInfo = getSourceInfo();
            // ContentLength must be present and numeric here. A value of 0 or less is treated as
            // unknown.
            long contentSize = Long.parseLong(sourceInfo.get(SOURCE_INFO_CONTENT_LENGTH));

            if (!mIsNeedToReset) {
                // continue from the last position cached in the new bank
                position = mBankList[mCurrentBank].getLatestPosition();
                if (position < contentSize || contentSize <= 0) {
                    mBankList[mCurrentBank].read(position, new byte[2], 0, 1);
                } else {
                    // The data we have is equal to content size., then no need to reset
                    Log.i("Content size: " + contentSize
                            + " is less than or equal to position: " + position);
                    mIsNeedToReset = true;
                    return true;
                }
            }

            // Everything up to the known size is already cached, so no seek is made.
            if (position >= contentSize && contentSize > 0) {
                // The data we have is equal to content size.
                // No need to reset
                Log.i("Content size: " + contentSize
                        + " is less than or equal to position: " + position);
                mIsNeedToReset = true;
                return true;
            }

            Log.i(" -- calls seek()");

            if(!seek(latestPosition, position)) {
                Log.e("Seek process failed.");
                mIsNeedToReset = true;
                return false;
            }
        }

        mIsNeedToReset = true; // always set

        return true;
    }

    /**
     * Order of preference: a pending time seek, if the jump is over 100 bytes; then a byte seek,
     * if supported; otherwise a skip that reads forward. Example: currentPosition 5000, readPos 0
     * gives a difference of 5000, so a time seek is used.
     */
    private boolean seek(long lastPosition, long readPos){
        boolean ret;
        Reply reply = new Reply();
        if (timeSeekPosition != INVALID_POSITION
                && (currentPosition - readPos < -TIME_SEEK_BOUNDARY_VALUE
                || currentPosition - readPos > TIME_SEEK_BOUNDARY_VALUE)) {
            ret = readingThread.requestTimeSeek(timeSeekPosition, readPos, reply);
            // Cleared after one attempt, whether or not it succeeded.
            timeSeekPosition = INVALID_POSITION;
        } else if (dataAccessor.isByteSeek()) {
            ret = readingThread.requestByteSeek(readPos, reply);
        } else {
            ret = readingThread.requestSkip(lastPosition, readPos, reply);
        }
        if (!ret) {
            if (0 < reply.message.length()) {
                errorInfo = reply.message;
            }else {
                errorInfo = ExoPlaybackException.createErrorMessage(
                        -1004,
                        MODULE_TAG + " process time out.");
            }
        }

        return ret;
    }

    /**
     * close
     *
     * @throws IOException
     */
    @Override
    public void close() throws IOException{
        Log.i("MediaDataSourceEx close.");
        // The reading thread is closed before the accessor, so no callback runs against a closed
        // accessor.
        if (readingThread != null) {
            Reply reply = new Reply();
            readingThread.close(reply);
            readingThread = null;
        }

        if (dataAccessor != null) {
            try {
                dataAccessor.close();
            } catch (ExoPlaybackException e) {
                // If the accessor fails to close, the remaining cleanup below is skipped.
                throw new IOException(e);
            }
            dataAccessor = null;
        }

        // Banks and the write buffer are dropped. enableCache() creates them again.
        for (int i = 0; i < MAX_BANK_COUNT; i++) {
            if (mBankList[i]!= null) {
                mBankList[i] = null;
            }
        }

        writeBuffer.clear();
        writeBuffer.buffer = null;

        mBandwidthMeter.disableBandwidthMeter();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// ReadingThread.Listener methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * onOpen
     *
     * @throws ExoPlaybackException
     */
    @Override
    public void onOpen() throws ExoPlaybackException {
        dataAccessor.open();
        // Without a reset, the current bank keeps its data when the stream is reopened.
        if (mIsNeedToReset) mBankList[mCurrentBank].reset(0); //no old data
        synchronized (wait) {
            holdBuffer = null;
            isBuffering = true;
        }

        mBandwidthMeter.startBandwidthMeter();
    }

    /**
     * onRead
     *
     * @throws ExoPlaybackException
     */
    @Override
    public void onRead(Buffer srcBuffer) throws ExoPlaybackException {
        // The stream is not open, so buffering stops and no further read is requested.
        if (!dataAccessor.isOpen()) {
            synchronized (wait) {
                isBuffering = false;
            }
            return;
        }

        // null asks for a fresh chunk from the accessor. Non-null is a held chunk that readAt()
        // submits again.
        if(srcBuffer == null) {
            writeBuffer.clear();

            try {
                // The recyclable writeBuffer is used here to avoid a new allocation.
                writeBuffer.size = dataAccessor.read(writeBuffer.buffer, 0, writeBuffer.buffer.length);
                mBandwidthMeter.addTransferreBytes(writeBuffer.size);
                if (writeBuffer.size < 0) { // a negative read result means end of file
                    Log.i("End of File.");
                    writeBuffer.isEof = true;
                    writeBuffer.size = 0;
                }
            } catch (ExoPlaybackException e) {
                errorInfo = e.getMessage();
                // After an accessor error no further read is requested, so fetching stops, and
                // readAt() stops waiting for data.
                synchronized (wait) {
                    isBuffering = false;
                }
                return;
            }
        } else {
            // The held chunk is writeBuffer itself, so for a resubmit these are self-assignments.
            writeBuffer.buffer = srcBuffer.buffer;
            writeBuffer.size = srcBuffer.size;
            writeBuffer.isEof = srcBuffer.isEof;
        }
        // If the bank cannot take the data, hold it until the next readAt().

        if (mBankList[mCurrentBank].write(writeBuffer.buffer, 0, writeBuffer.size, writeBuffer.isEof)) {

            if (!writeBuffer.isEof) {

                // The next fetch is chained only while end of stream has not been reached.
                readingThread.requestRead(null);
                synchronized (wait) {
                    holdBuffer = null;
                    isBuffering = true;
                }
            } else {
                mBandwidthMeter.disableBandwidthMeter();
            }

        } else {

            synchronized (wait) {
                // Holds a reference to writeBuffer, not a copy. Nothing overwrites it, because no
                // new fetch is requested until the chunk is resubmitted.
                holdBuffer = writeBuffer;
                isBuffering = false;
            }
            mBandwidthMeter.disableBandwidthMeter();
        }
    }

    /**
     * onByteSeek
     *
     * @param seekPosition
     * @throws ExoPlaybackException
     */
    @Override
    public void onByteSeek(long seekPosition) throws ExoPlaybackException {

        dataAccessor.byteSeek(seekPosition);
        // A reset bank starts at the seek target.
        if (mIsNeedToReset) mBankList[mCurrentBank].reset(seekPosition); //no old data

        synchronized (wait) {
            holdBuffer = null;
            isBuffering = true;
        }
    }

    /**
     * onTimeSeek
     *
     * @param lastPosition
     * @param seekPosition
     * @throws ExoPlaybackException
     */
    @Override
    public void onTimeSeek(long lastPosition, long seekPosition) throws ExoPlaybackException {

        dataAccessor.timeSeek(seekPosition);
        if (mIsNeedToReset) mBankList[mCurrentBank].reset(lastPosition); //no old data

        synchronized (wait) {
            holdBuffer = null;
            isBuffering = true;
        }
    }

    /**
     * onSkip
     *
     * @param lastPosition
     * @param seekPosition
     * @throws ExoPlaybackException
     */
    @Override
    public void onSkip(long lastPosition, long seekPosition) throws ExoPlaybackException {
        // A backward skip rewinds to 0 and reads seekPosition bytes. Example: last 1000, target
        // 400 gives a rewind and then 400 bytes skipped. The int cast limits the distance to
        // Integer.MAX_VALUE.
        int skipSize = (int)(seekPosition - lastPosition);
        if (skipSize < 0) {
            dataAccessor.byteSeek(0);
            skipSize = (int)seekPosition;
        }

        byte[] tempBuffer = new byte[SKIP_TEMP_BUFFER_SIZE];
        int skipedSize = 0;

        while (skipedSize < skipSize) {
            int readSize = Math.min(skipSize-skipedSize, SKIP_TEMP_BUFFER_SIZE);
            int ret = dataAccessor.read(tempBuffer, 0, readSize);
            // End of stream stops the skip early. The bank is still reset to seekPosition.
            if (ret < 0) {
                Log.w("Accessor read end. Stop skipping. ret=" + ret);
                break;
            }
            skipedSize += ret;
        }
        Log.i("Skip finish. currentPosition=" + lastPosition
                + ", skipPosition=" + seekPosition + ", skipedSize=" + skipedSize);

        if (mIsNeedToReset) mBankList[mCurrentBank].reset(seekPosition);

        synchronized (wait) {
            holdBuffer = null;
            isBuffering = true;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// Public methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Collects the cache and bandwidth metrics of this data source.
     */
    PersistableBundle getMetrics() {
        PersistableBundle metrics = new PersistableBundle();
        long cachedSize = 0, emptyCount = 0, missCount = 0;
        Log.i("mCurrentBank = " + mCurrentBank);
        if (mBankList != null) {
            for (BackCacheManager b: mBankList) {
                Log.i("" + b);
                if (b == null) continue;
                Log.i(".. cached size = " + b.getCachedSize());
                Log.i(".. getEmptyCount = " + b.getEmptyCount());
                Log.i(".. getMissHitCount = " + b.getMissHitCount());
                cachedSize += b.getCachedSize();
                emptyCount += b.getEmptyCount();
                missCount += b.getMissHitCount();
            }
            Log.i("total cachedSize =" + cachedSize);
            metrics.putLong("dataSource.cachedSize", cachedSize);
            // The counts are truncated to int for the bundle.
            metrics.putInt("sony.exoplayer.dataSrcBuffEmpNum", (int)emptyCount);
            metrics.putInt("sony.exoplayer.dataSrcBuffOutNum", (int)missCount);

            // restart the meter so the bitrate covers the period up to now
            mBandwidthMeter.pauseBandwidthMeter();
            mBandwidthMeter.startBandwidthMeter();

            Log.i("Bandwidth  = " + mBandwidthMeter.getBitrate());
            metrics.putLong("sony.exoplayer.avBandWidth", mBandwidthMeter.getBitrate());
        }
        Log.i("returns: " + metrics);
        return metrics;
    }

    /**
     * Force to disconnect.
     */
    public void forceDisconnect() {
        Log.d("forceDisconnect()");
        // Set first so the readAt() wait loop and its final check return -1.
        mIsForceDisconnect = true;

        final AtomicBoolean isCancel = new AtomicBoolean(false);

        // cancel() runs on its own thread. Meanwhile this thread calls the accessor's
        // forceDisconnect() every 10 ms, and returns only after cancel() has finished.
        new Thread() {
            @Override
            public void run() {
                Reply reply = new Reply();
                if (readingThread != null) {
                    readingThread.cancel(reply);
                }else{
                    Log.d("readingThread is null.");
                }
                isCancel.set(true);
            }
        }.start();

        while(!isCancel.get()) {
            if (dataAccessor != null) {
                dataAccessor.forceDisconnect();
            }else{
                Log.d("dataAccessor is null.");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Log.w("Interrupt at forced disconnection.", e);
            }
        }
    }
}
