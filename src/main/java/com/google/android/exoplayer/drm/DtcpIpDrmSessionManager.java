/*
 * Runs a DTCP-IP DRM session on top of a framework MediaDrm. Construction finds the AKE host and
 * port, either from the content URI or from the Content-Type header of an HTTP GET. It then opens
 * a session, provisioning through a key download when MediaDrm asks for it, and starts a sink
 * thread. That thread connects a TCP socket, writes the key-request packets MediaDrm produces,
 * reads framed replies and hands them back through provideKeyResponse. Key-status and expiration
 * callbacks run on their own handler thread and call reconnectServer, which replaces the socket
 * and wakes the sink thread waiting on syncObject; errors go to state and lastException and, for
 * vendor events, to the EventListener.
 */
package com.google.android.exoplayer.drm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.system.StructPollfd;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.SocketUtil;
import com.draratro.dtv.keydl.KeyDLWrapper;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link DrmSessionManager} that supports DTCP-IP.
 */
@SuppressWarnings("WeakerAccess")
public class DtcpIpDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T>,
        ExoMediaDrm.OnEventListener, ExoMediaDrm.OnExpirationUpdateListener, ExoMediaDrm.OnKeyStatusChangeListener {

    /**
     * Connect and read timeouts, 30 seconds each, for the GET issued by GetRequest;
     * parseRequestInfo joins that thread, so opening can block for up to both in turn.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30000;
    private static final int DEFAULT_READ_TIMEOUT_MILLIS = 30000;

    private static final String REQUEST_METHOD_GET = "GET";

    /**
     * Error Code
     */
    public static final int DRM_NOTIFY_TIMEOUT = -110;
    /**
     * Codes passed to EventListener.onDrmSessionManagerError; onEvent picks one from the first
     * payload byte of a vendor-defined event.
     */
    public static final int DRM_NOTIFY_CANCELLED = -9004;
    public static final int DRM_NOTIFY_REJECTED = -9005;
    public static final int DRM_NOTIFY_DECRYPTION_ERROR = -9006;
    public static final int DRM_NOTIFY_CKC_CMD_REJECTED = -9007;

    /**
     * The UUID DRM scheme DTCP-IP.
     */
    public static final UUID UUID_FOR_DTCP = new UUID(9113055632130065366L, -6686214689855394043L);
    public static final UUID UUID_FOR_RVU = new UUID(8210263709637757526L, -7381996738462312491L);

    /**
     * Sent as request properties on every GetRequest; the double-brace initializer makes an
     * anonymous HashMap subclass, so headers are applied in hash order, not in the order written.
     */
    private static final Map<String, String> DEFAULT_REQUEST_HEADER = new HashMap<String, String>() {
        {
            put("getcontentFeatures.dlna.org", "1");
            put("Pragma", "getIfoFileURI.dlna.org");
            put("X-AV-Physical-Unit-Info", "pa=\"\"; pl=;");
            put("X-AV-Client-Info", "av=\"5.0\"; cn=\"Example Corporation\"; mn=\"Example-XXX\"; mv=\"1.0\";");
            put("User-Agent", "Example-XXX");
        }
    };

    private static final Pattern PATTERN_URI_AKEINFO
            = Pattern.compile("dtcpip://AKEHost=(.+\\d+),AKEPort=(\\d+),URI=");
    private static final Pattern PATTERN_URI_AKEINFO_DMR
            = Pattern.compile("dtcpip://URI=(.*)");
    private static final Pattern PATTERN_HEAD_AKEINFO
            = Pattern.compile("DTCP1HOST=(.+\\d+);DTCP1PORT=(\\d+);CONTENTFORMAT");
    /**
     * Tried first by GetRequest.parseUri so that a trailing ",Duration..." field is cut off the
     * request URL; the greedy group runs to the last ",Duration".
     */
    private static final Pattern PATTERN_URI_DMR_REQUEST
            = Pattern.compile("URI=(.*),Duration");

    final UUID uuid;
    final Uri uri;
    final Map<String, String> headers;

    /**
     * Used for sessions, key requests and properties; released by close and by a failed
     * constructor.
     */
    private final ExoMediaDrm<T> mediaDrm;
    /**
     * Guards eventHandler and eventListener while callbacks are posted from the handler thread and
     * from MediaDrm events.
     */
    private final Object eventLock;
    private Handler eventHandler;
    private EventListener eventListener;

    /**
     * Returned by getBufferSampleCount when the decoded property is not positive.
     */
    private final static int DEFAULT_BUFFER_SAMPLE_COUNT = 40;

    /**
     * AKE socket; volatile because the handler thread (reconnectServer), close (stopServer) and
     * the sink thread each close or replace it.
     */
    private volatile FileDescriptor mFileDescriptor;
    private HandlerThread mRequestHandlerThread;
    private DrmSinkThread mSinkThread;
    /**
     * Loop flag of the sink thread: set by startServer, cleared by stopServer, by sinkRequest or
     * sourceRequest on a closed or errored session, and by run on an exception.
     */
    private volatile boolean mRunning;
    /**
     * Set by reconnectServer when it sends request data; tells sourceRequest to treat the next
     * reply as a CKC reply, after which the sink thread parks in threadWait instead of sending the
     * next request.
     */
    private boolean mCkcExecution;
    /**
     * Monitor shared by reconnectServer, stopServer and the sink thread; threadWait waits on it
     * and the first two notify it.
     */
    private final Object syncObject;
    private Context mContext;

    /**
     * Counts CKC-rejected events; reset on STATUS_PENDING. With CKC_REJECTED_RETRY at 4,
     * rejections one to three reconnect and the fourth is reported as an error.
     */
    private int mCkcRejectedCnt = 0;
    private static final int CKC_REJECTED_RETRY = 4;

    /**
     * createSession provisions while i is 0, 1 or 2; a NotProvisionedException at i == 3 ends the
     * open, so openSession runs at most four times.
     */
    private static final int KEY_DL_RETRY = 3;

    /**
     * IP TTL used for the AKE socket.
     */
    private static final int DRM_TTL = 3;

    /**
     * One of the DrmSession STATE_* values; written by the constructor, the MediaDrm callbacks,
     * the sink thread and onError.
     */
    private int state;
    private Exception lastException = null;

    /**
     * Parsed once: openInternal parses only while both are unset, so reopening after close reuses
     * them and skips the HTTP request.
     */
    private String mAkeHost = null;
    private int mAkePort = -1;
    private T mediaCrypto = null;
    private byte[] sessionId = null;

    /**
     * @param uuid          The UUID of the drm scheme.
     * @param uri           The CDS Contents URI. The URL of form "dtcpip://AKEHost=xxx.xxx.xxx.xxx,
     *                      AKEPort=50799,URI=xxxxxx://AV_URL.xxx" will be acquired.
     * @param headers       headers in Http Get method.
     * @param playbackLooper looper.
     * @param eventHandler  A handler for events.
     * @param eventListener A listener for events.
     * @param context       An Android's context.
     * @throws UnsupportedDrmException If the drm is not supported by the device or if the scheme
     *                                 specified by {@code uuid} is not supported.
     */
    public DtcpIpDrmSessionManager(UUID uuid, Uri uri, Map<String, String> headers, Looper playbackLooper,
                                   Handler eventHandler, EventListener eventListener, Context context)
            throws UnsupportedDrmException, ExoPlaybackException {

        // A null URI is rejected before MediaDrm or the handler thread is created, so nothing has
        // to be released here.
        if (uri == null) {
            Log.e("DtcpIpDrmSessionManager constructor failed!! uri=null");
            throw new ExoPlaybackException("DtcpIpDrmSessionManager constructor failed!! uri=null",
                    -5004, -9003);
        }

        this.uuid = uuid;
        this.uri = uri;
        this.headers = headers;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        // MediaDrm must exist before the listeners are attached below; the event listener runs on
        // whatever thread MediaDrm uses for events.
        this.mediaDrm = (ExoMediaDrm<T>) createFrameworkDrm(uuid);
        mediaDrm.setOnEventListener(this);
        this.eventLock = new Object();
        this.syncObject = new Object();
        this.mContext = context;
        this.mCkcExecution = false;
        // Key-status and expiration callbacks are handled on this thread's looper, and from there
        // they call reconnectServer, which blocks while it connects.
        mRequestHandlerThread = new HandlerThread("MediaDrmListener");
        mRequestHandlerThread.start();
        mediaDrm.setOnKeyStatusChangeListener(DtcpIpDrmSessionManager.this,
                new Handler(mRequestHandlerThread.getLooper()));
        mediaDrm.setOnExpirationUpdateListener(DtcpIpDrmSessionManager.this,
                new Handler(mRequestHandlerThread.getLooper()));

        // Open internal.
        this.state = STATE_OPENING;
        // On failure the handler thread and MediaDrm are released, and the text of whatever the
        // failing step stored in lastException becomes the exception message.
        if (!openInternal()) {
            mRequestHandlerThread.quit();
            mRequestHandlerThread = null;
            mediaDrm.release();
            throw new ExoPlaybackException(this.lastException.toString());
        }
    }

    /**
     * Scheme-not-supported and every other construction failure are mapped to the two
     * UnsupportedDrmException reasons.
     */
    private FrameworkMediaDrm createFrameworkDrm(UUID uuid) throws UnsupportedDrmException {
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException e) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e);
        } catch (Exception e) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
        }
    }

    /**
     * Reopens only from STATE_CLOSED; in any other state the call does nothing. The result of
     * openInternal is dropped, so a failure is seen only through getState and getError.
     */
    @Override
    public void open(DrmInitData drmInitData) {
        if (state == STATE_CLOSED) {
            this.state = STATE_OPENING;
            openInternal();
        }
    }

    /**
     * Release resources.
     */
    @Override
    public void close() {
        // Teardown order: the handler thread quits first so no further callbacks start reconnects,
        // then state becomes CLOSED, then the sink thread is stopped and joined, and MediaDrm is
        // released last.
        if (state == STATE_CLOSED) {
            // Already closed. Do nothing.
            return;
        }

        Log.i("DRM Session close() --->");

        // Release handler thread.
        if (mRequestHandlerThread != null) {
            mRequestHandlerThread.quit();
            mRequestHandlerThread = null;
        }

        mediaCrypto = null;
        lastException = null;
        // Set before the sink thread is stopped; sinkRequest and the poll timeout in sourceRequest
        // check for STATE_CLOSED and stop.
        this.state = STATE_CLOSED;

        // stopServer closes the socket, clears mRunning and wakes a thread waiting in threadWait;
        // join then waits for run to return before the session is closed under it.
        if (mSinkThread != null) {
            mSinkThread.stopServer();
            try {
                mSinkThread.join();
            } catch (InterruptedException e) {
                Log.e(e.toString());
            }
            mSinkThread = null;
            // Sessions are closed only on this path, that is, when a sink thread was started.
            mediaDrm.closeSession(sessionId);
            sessionId = null;
        }

        if (mediaDrm != null) {
            mediaDrm.release();
        }

        Log.i("DRM Session close() <---");
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public T getMediaCrypto() {
        // Only valid once createSession or a key-status callback has put the session in an opened
        // state; otherwise IllegalStateException.
        if (state != STATE_OPENED && state != STATE_OPENED_WITH_KEYS) {
            throw new IllegalStateException();
        }
        return mediaCrypto;
    }

    @Override
    public boolean requiresSecureDecoderComponent(String mimeType) {
        if (state != STATE_OPENED && state != STATE_OPENED_WITH_KEYS) {
            throw new IllegalStateException();
        }
        return mediaCrypto.requiresSecureDecoderComponent(mimeType);
    }

    @Override
    public Exception getError() {
        // lastException is exposed only in STATE_ERROR; close clears it.
        return state == STATE_ERROR ? lastException : null;
    }

    // OnEventListener implementation

    @Override
    public void onEvent(ExoMediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
        int drmNotifyState;

        // Only vendor-defined events are handled; every other event type is logged and ignored.
        if (event != MediaDrm.EVENT_VENDOR_DEFINED) {
            Log.v("Event=" + event + " : No processing is done.");
            return;
        }

        // First payload byte 0 to 4 selects timeout, cancelled, rejected, decryption error or CKC
        // rejected; other values are logged and ignored.
        switch (data[0]) {
            case 0:
                drmNotifyState = DRM_NOTIFY_TIMEOUT;
                break;
            case 1:
                drmNotifyState = DRM_NOTIFY_CANCELLED;
                break;
            case 2:
                drmNotifyState = DRM_NOTIFY_REJECTED;
                break;
            case 3:
                drmNotifyState = DRM_NOTIFY_DECRYPTION_ERROR;
                break;
            case 4:
                // Counts 1, 2 and 3 are below 4, so the AKE is redone with request data and no
                // error is reported; count 4 falls through to the error path.
                mCkcRejectedCnt += 1;
                Log.i("CKC rejected retry:" + mCkcRejectedCnt);
                if (mCkcRejectedCnt < CKC_REJECTED_RETRY) {
                	// Non-null request data makes reconnectServer set mCkcExecution and makes
                	// sinkRequest send exactly one request.
                	byte[] data2 = {1};
                    mSinkThread.reconnectServer(data2);
                    return;
                } else {
                    drmNotifyState = DRM_NOTIFY_CKC_CMD_REJECTED;
                    Log.e("CKC rejected!!");
                }
                break;
            default:
                Log.v("Event=" + event + " extra=" + data[0]
                        + " : No processing is done.");
                return;
        }
        Log.e("Event=" + event + " extra=" + data[0]
                + " notifyState=" + drmNotifyState);
        // Every mapped code moves the session to STATE_ERROR before the listener is notified
        // through eventHandler.
        this.state = STATE_ERROR;
        onNotify(drmNotifyState);
    }

    // OnKeyStatusChangeListener impl.

    @Override
    public void onKeyStatusChange(ExoMediaDrm md, byte[] sessionId, List info, boolean hasNewUsableKey) {

        Log.i("onKeyStatusChange --->");
        // Entries are handled in list order, so a later status can overwrite the state set by an
        // earlier one.
        for (int i = 0; i < info.size(); i++) {
            MediaDrm.KeyStatus keyStatus = (MediaDrm.KeyStatus) info.get(i);
            Log.i("MediaDrm.KeyStatus = " + keyStatus.getStatusCode());

            switch (keyStatus.getStatusCode()) {
                // A usable key moves the session to STATE_OPENED_WITH_KEYS and posts
                // onDrmKeysLoaded when both handler and listener are set.
                case MediaDrm.KeyStatus.STATUS_USABLE:
                    state = STATE_OPENED_WITH_KEYS;
                    synchronized (eventLock) {
                        if (eventHandler != null && eventListener != null) {
                            eventHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    eventListener.onDrmKeysLoaded();
                                }
                            });
                        }
                    }
                    break;
                case MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED:
                    // State is set to STATE_ERROR before the assertion, so the error is recorded
                    // whatever checkState does.
                    state = STATE_ERROR;
                    Assertions.checkState(false);
                    break;
                case MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR:
                    state = STATE_ERROR;
                    Assertions.checkState(false);
                    break;
                // An expired key drops back to STATE_OPENED and redoes the AKE with null request
                // data, so sinkRequest sends packets until MediaDrm has none left.
                case MediaDrm.KeyStatus.STATUS_EXPIRED:
                    state = STATE_OPENED;
                    mSinkThread.reconnectServer(null);
                    break;
                // A pending key starts a fresh CKC exchange: the rejection counter is reset and
                // the request byte marks the next reply as a CKC reply.
                case MediaDrm.KeyStatus.STATUS_PENDING:
                    mCkcRejectedCnt = 0;
                	byte[] data = {1};
                    mSinkThread.reconnectServer(data);
                    break;
                default:
                    break;
            }
        }
        Log.i("onKeyStatusChange <---");
    }

    @Override
    public void onExpirationUpdate(ExoMediaDrm md, byte[] sessionId, long expirationTime) {
        // Handled like STATUS_EXPIRED: the expiration time is not used and the AKE is restarted.
        Log.i("Session is Expiration. Retry to AKE.");
        state = STATE_OPENED;
        mSinkThread.reconnectServer(null);
    }

    /**
     * Get string-property by ExoMediaDrm Interface.
     */
    public final String getPropertyString(String propertyName) {
        return mediaDrm.getPropertyString(propertyName);
    }

    /**
     * Set string-property by ExoMediaDrm Interface.
     */
    public final void setPropertyString(String propertyName, String value) {
        mediaDrm.setPropertyString(propertyName, value);
    }

    /**
     * Get byte Array-property by ExoMediaDrm Interface.
     */
    public final byte[] getPropertyByteArray(String propertyName) {
        Log.d("MediaDrm.getPropertyByteArray(" + propertyName + ")");
        return mediaDrm.getPropertyByteArray(propertyName);
    }

    /**
     * Get Short-property by ExoMediaDrm Interface.
     *
     * @param propertyName the string representing the property name.
     * @param isLit        if the property is little endian
     * @return the value as Short
     */
    private int getPropertyShort(String propertyName, boolean isLit) {
        // Reads the first two bytes as an unsigned 16-bit value; for {0x28, 0x00} little-endian
        // gives 40 and big-endian gives 0x2800 = 10240.
        byte[] array = mediaDrm.getPropertyByteArray(propertyName);
        if (isLit) {
            return ((array[0] & 0x0ff) + ((array[1] & 0x0ff) << 8));
        } else {
            return ((array[1] & 0x0ff) + ((array[0] & 0x0ff) << 8));
        }
    }

    /**
     * Get the buffer sample count, falling back to the default on invalid data.
     *
     * @param propertyName the string representing the property name.
     * @param isLit        if the property is little endian
     * @return the buffer sample count
     */
    public final int getBufferSampleCount(
            String propertyName, boolean isLit) {

        Log.d("key=" + propertyName + ", littleEndian=" + isLit);
        int sampleCount = getPropertyShort(propertyName, isLit);
        // getPropertyShort returns 0 to 65535, so only zero falls back to the default of 40.
        if (sampleCount <= 0) {
            Log.e("Gotten invalid data for " + propertyName + ": " + sampleCount);
            sampleCount = DEFAULT_BUFFER_SAMPLE_COUNT;
        }
        return sampleCount;
    }

    /**
     * Set byte Array-property by ExoMediaDrm Interface.
     */
    public final void setPropertyByteArray(String propertyName, byte[] value) {
        mediaDrm.setPropertyByteArray(propertyName, value);
    }

    /**
     * Null before a session is opened and after close.
     */
    public final byte[] getSessionId() {
        return sessionId;
    }

    /**
     * @return true or false
     */
    private boolean openInternal() {
        Log.d("Call openInternal.");

        // The endpoint is parsed only when host and port are both unset, then the session is
        // opened, then the sink thread is started; each step runs only if the one before it
        // succeeded.
        if (mAkeHost == null && mAkePort == -1) {
            if (!parseRequestInfo(uri, headers)) {
                Log.e("DRM information can not be acquired.");
                return false;
            }
        }

        if (createSession()) {
            if (!postDrmRequest()) {
                Log.e("Drm Request failed.");
                return false;
            }
        } else {
            Log.e("create session failed.");
            return false;
        }

        return true;
    }

    /**
     * @return true or false
     */
    private boolean createSession() {

        // Each pass tries openSession and createMediaCrypto. Success sets STATE_OPENED;
        // NotProvisionedException provisions and loops; any other listed exception ends with
        // STATE_ERROR.
        for (int i = 0; ; ++i) {
            try {
                sessionId = mediaDrm.openSession();
                mediaCrypto = mediaDrm.createMediaCrypto(uuid, sessionId);
                state = STATE_OPENED;
                Log.d("openSession success. state=STATE_OPENED");
                return true;
            } catch (NotProvisionedException e) {
                // Perform provisioning and retry.
                if (i < KEY_DL_RETRY) {
                    // The provisioning result is not checked; the next openSession call decides,
                    // and a later success overwrites the STATE_ERROR left by a failed
                    // provisioning.
                    provisioningRequest();
                } else {
                    Log.e(e.toString());
                    onError(e);
                    return false;
                }
            } catch (MediaDrm.MediaDrmStateException | MediaDrmException | MediaCryptoException e) {
                Log.e(e.toString());
                onError(e);
                return false;
            }
        }
    }

    /**
     * @return true or false
     */
    private boolean provisioningRequest() {

        // We hadn't obtained the keys yet and we're told that we also haven't yet provisioned.
        // Perform the provisioning request now, and then retry the key load.
        state = STATE_OPENING;

        // Provisioning
        boolean result = false;
        try {
            // Downloads provisioning data for "dtcpip" through KeyDLWrapper and hands its key
            // bytes to MediaDrm as the provisioning response.
            KeyDLWrapper.KeyData keyData = KeyDLWrapper.getInstance().requestKey(mContext, "dtcpip", null);
            mediaDrm.provideProvisionResponse(keyData.mKey);
            result = true;
        } catch (DeniedByServerException e) {
            Log.e(e.toString());
            onError(e);
        } catch (Exception e) {
            Log.e(e.toString());
            onError(e);
        }
        return result;
    }

    /**
     * Records a failure without notifying the listener; only onNotify posts to EventListener.
     */
    private void onError(final Exception e) {
        lastException = e;
        this.state = STATE_ERROR;
    }

    /**
     * Posts to eventHandler so the listener runs on that handler's thread; skipped when either
     * handler or listener is null.
     */
    private void onNotify(final int notifyState) {
        synchronized (eventLock) {
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onDrmSessionManagerError(notifyState);
                    }
                });
            }
        }
    }

    /**
     * @return true or false
     */
    private boolean parseRequestInfo(Uri uri, Map<String, String> headers) {

        Matcher matcher;
        Matcher matcherHost;

        matcherHost = PATTERN_URI_AKEINFO_DMR.matcher(uri.toString());
        if (matcherHost.find()) {
            GetRequest request = new GetRequest();
            request.start();
            String keyValue;
            try {
                request.join();
                // Null when no URL could be parsed, the status was not 200 or 206, the header was
                // missing, or an IOException occurred.
                keyValue = request.getContentType();
                if (keyValue == null) {
                    Log.e("Can not acquire DRM information.");
                    createErrorInfo("Can not acquire DRM information.");
                    return false;
                }
            } catch (Exception e) {
                Log.e(e.toString());
                onError(e);
                return false;
            }
            matcher = PATTERN_HEAD_AKEINFO.matcher(keyValue);
        } else {
            matcher = PATTERN_URI_AKEINFO.matcher(uri.toString());
        }

        if (matcher.find()) {
            mAkeHost = matcher.group(1);
            // Group 2 matched only digits, so the port text is numeric.
            mAkePort = Integer.parseInt(matcher.group(2));
            Log.d("AKE Host=" + mAkeHost + " Port=" + mAkePort);
        } else {
            Log.e("Can not acquire DRM information.");
            createErrorInfo("Can not acquire DRM information.");
            return false;
        }

        return true;
    }

    /**
     * @return true or false
     */
    private boolean postDrmRequest() {

        if (mAkeHost == null || mAkePort == -1) {
            return false;
        }

        // A sink thread is started only if none exists; close sets it back to null, so a reopen
        // starts a new one.
        if (mSinkThread == null) {
            mSinkThread = new DrmSinkThread();
            mSinkThread.startServer();
        }
        return true;
    }

    /**
     * @param errorInfo is error information
     */
    private void createErrorInfo(String errorInfo) {
        onError(new ExoPlaybackException(errorInfo));
    }

    /**
     * @throws Exception exception
     */
    private void createSocket() throws Exception {
        Log.d("AKE Socket Settings.");

        // The Libcore os object is read by reflection to pass as the invoke target; setsockoptInt
        // is a static method of android.system.Os, so invoke ignores that target.
        @SuppressLint("PrivateApi") Class clazz = Class.forName("libcore.io.Libcore");
        Field field = clazz.getDeclaredField("os");
        field.setAccessible(true);
        Object target = field.get(clazz);

        Class osClass = Class.forName("android.system.Os");
        Method setsockoptInt =
                osClass.getMethod("setsockoptInt", FileDescriptor.class, int.class, int.class, int.class);

        // New IPv4 TCP socket, stored before the options are set so a later close can reach it.
        mFileDescriptor = android.system.Os.socket(
                android.system.OsConstants.AF_INET, android.system.OsConstants.SOCK_STREAM, 0);

        // IP_TTL of DRM_TTL (3) bounds the hops outgoing AKE packets can travel; TCP_NODELAY sends
        // small AKE packets without coalescing delay.
        if (setsockoptInt != null) {
            setsockoptInt.invoke(target, mFileDescriptor, android.system.OsConstants.IPPROTO_IP,
                    android.system.OsConstants.IP_TTL, DRM_TTL);
            setsockoptInt.invoke(target, mFileDescriptor, android.system.OsConstants.IPPROTO_TCP,
                    android.system.OsConstants.TCP_NODELAY, 0x01);
        }

        // The TTL packet filter from SocketUtil must be installed for the same descriptor and TTL,
        // or socket setup fails with ExoPlaybackException.
        if (!SocketUtil.getInstance().setTtlFilter(mFileDescriptor, DRM_TTL)) {
            Log.e("PacketFilter Setting failed!!");
            throw new ExoPlaybackException("Set PacketFilter failed.");
        }
        InetAddress address = InetAddress.getByName(mAkeHost);

        // Blocks the calling thread until connected: the sink thread in run, or the caller of
        // reconnectServer while it holds syncObject.
        android.system.Os.connect(mFileDescriptor, address, mAkePort);
    }

    /**
     * @param requestData is the byte array
     */
    private void sinkRequest(byte[] requestData) {

        // Does nothing once the thread has stopped; a closed or errored session also stops it
        // here.
        if (!mRunning) return;

        if (state == STATE_CLOSED || state == STATE_ERROR) {
            Log.e("Authentication stop.");
            mRunning = false;
            return;
        }

        try {
            byte[] sinkPacket;
            // With null request data, packets are fetched and written until MediaDrm returns an
            // empty one; with request data, one request is sent. Any exception is passed to
            // onError, which sets STATE_ERROR and so stops later calls.
            do {
                sinkPacket = mediaDrm.getKeyRequest(sessionId, requestData, null,
                        MediaDrm.KEY_TYPE_STREAMING, null).getData();

                if (sinkPacket.length > 0) {
                    Log.v("sinkPacket.length:" + sinkPacket.length);
                    android.system.Os.write(mFileDescriptor, sinkPacket, 0, sinkPacket.length);
                } else {
                    Log.v("sinkPacket is nothing.");
                }
            } while (sinkPacket.length > 0 && requestData == null);    // Loop only without request data
        } catch (Exception ex) {
            // e.g. State is invalid for MediaDrm Framework.
            onError(ex);
        }
    }

    /**
     * Reads one framed reply and hands it to MediaDrm. It returns after a normal reply, while a
     * CKC reply or an empty read parks the thread until another thread notifies syncObject.
     */
    private void sourceRequest() throws Exception {

        int size = 0;
        int arraySize = 0;
        int bodyLength = 0;
        int loadLength = 0;
        // Starts at 2048 bytes and is grown to fit a larger frame; kept across frames within one
        // call.
        byte[] sourcePacket = new byte[2048];
        StructPollfd[] structPollfds = new StructPollfd[1];

        while (mRunning) {
            StructPollfd pollfd = new StructPollfd();
            pollfd.fd = mFileDescriptor;
            pollfd.events = (short) (android.system.OsConstants.POLLIN
                    | android.system.OsConstants.POLLERR);
            structPollfds[0] = pollfd;
            // Waits up to 300 ms for data or an error on the current socket.
            int nCheck = android.system.Os.poll(structPollfds, 300);

            // A timeout loops again while the session is alive; a closed or errored session stops
            // the thread.
            if (nCheck <= 0) {
                if (mRunning) {
                    // ok, timeout.
                    if (state != STATE_CLOSED && state != STATE_ERROR) {
                        Log.v("Source Packet timeout, continue.");
                        continue;
                    } else {
                        Log.i("Authentication stop.");
                        mRunning = false;
                        break;
                    }
                } else {
                    break;
                }
            }

            StructPollfd readPollfd = structPollfds[0];

            if ((readPollfd.revents & (android.system.OsConstants.POLLIN
                    | android.system.OsConstants.POLLERR | android.system.OsConstants.POLLHUP)) != 0) {

                // Each frame is an 11-byte header followed by a body: header bytes 1 and 2, read
                // as a big-endian signed short, minus 8 give the body length. Length 32 means 24
                // body bytes and 35 bytes in all.
                arraySize = 11;     // Expected packet size, header first
                bodyLength = 0;     // Body length announced by the header
                loadLength = 0;     // Received total Size

                // Read until the source stops delivering data.
                while (arraySize > bodyLength) {

                    try {
                        // Reads only what the current frame still lacks; once loadLength equals
                        // arraySize this requests zero bytes and gets 0, which ends the loop.
                        size = android.system.Os.read(mFileDescriptor, sourcePacket,
                                loadLength, arraySize - loadLength);
                    } catch (android.system.ErrnoException e) {
                        Log.d("Source disconnection. ErrorInfo:" + e.toString());
                        break;
                    }

                    // Ends the frame on peer close, on the zero-length read after a complete
                    // frame, or when a header announces 8 or less (no body to read).
                    if (size <= 0) {
                        break;
                    }

                    loadLength += size;

                    if (arraySize == loadLength && bodyLength == 0) {
                        // Finished Get Header.
                        byte[] dualByte = splitSourcePacket(sourcePacket);
                        // ByteBuffer reads big-endian by default.
                        bodyLength = ByteBuffer.wrap(dualByte).getShort() - 8;

                        Log.v("SourcePacket(" + (loadLength + bodyLength) + ")\n");

                        if (bodyLength > 0) {
                            arraySize += bodyLength;
                            if (arraySize > sourcePacket.length) {
                                sourcePacket = Arrays.copyOf(sourcePacket, arraySize);
                            }
                        }
                    }
                }

                // Any bytes read, complete frame or not, are passed to provideKeyResponse.
                if (loadLength > 0) {
                    if (mCkcExecution) {
                        synchronized (syncObject) {
                            // syncObject is held during provideKeyResponse so reconnectServer
                            // cannot replace the socket in between; wait releases it.
                            byte[] resultByteAry = Arrays.copyOf(sourcePacket, loadLength);
                            Log.v("CKC SourcePacket.length:=" + loadLength);
                            byte[] keySetId = mediaDrm.provideKeyResponse(sessionId, resultByteAry);
                            Log.v("keySetId=" + keySetId);

                            // Update flag.
                            mCkcExecution = false;
                            // After a CKC reply the socket is closed and the thread waits; when
                            // woken it polls the new socket from reconnectServer, or exits if
                            // stopServer cleared mRunning.
                            threadWait();
                        }
                    } else {
                        byte[] resultByteAry = Arrays.copyOf(sourcePacket, loadLength);
                        Log.v("SourcePacket.length:=" + loadLength);
                        byte[] keySetId = mediaDrm.provideKeyResponse(sessionId, resultByteAry);
                        Log.v("keySetId=" + keySetId);
                        // Back in run, the next sinkRequest sends the following request on the
                        // same socket.
                        break;
                    }
                } else {
                    // Nothing received.
                    synchronized (syncObject) {
                        // Nothing arrived although poll reported activity, so the socket is closed
                        // and the thread waits for a reconnect or stop.
                        threadWait();
                    }
                }
            }

        }
    }

    /**
     * @param packet is byte array
     * @return byte array
     */
    private byte[] splitSourcePacket(byte[] packet) {
        // Header bytes 1 and 2 hold the frame length; byte 0 is not used.
        byte[] v = new byte[2];

        v[0] = packet[1];
        v[1] = packet[2];
        return v;
    }

    /**
     * @throws Exception exception
     */
    private void threadWait() throws Exception {

        // Must be called while holding syncObject, or wait throws IllegalMonitorStateException.
        // The socket is closed first so reconnectServer opens a new one.
        Log.d("TCP Connection close.");

        if (mFileDescriptor != null) {
            android.system.Os.close(mFileDescriptor);
            mFileDescriptor = null;
        }

        Log.d("Authentication wait...");
        // Not in a loop: any notifyAll on syncObject resumes the thread.
        syncObject.wait();
        Log.d("Authentication ReStart.");
    }

    /**
     * Receives DRM session events.
     */
    public interface EventListener {
        /**
         * Called on eventHandler's thread with one of the DRM_NOTIFY_* codes.
         */
        void onDrmSessionManagerError(int notifyState);

        void onDrmKeysLoaded();
    }

    /**
     * Runs the AKE exchange; its other methods run on the threads that call them and talk to it
     * only through the shared socket, flags and syncObject.
     */
    private class DrmSinkThread extends Thread {
        /**
         * mRunning is set before start so the loop in run sees it from its first check.
         */
        public void startServer() {
            mRunning = true;
            this.start();
        }

        /**
         * Under syncObject so it cannot interleave with reconnectServer. The finally block always
         * clears the socket and mRunning and wakes a waiting thread so that it can exit.
         */
        public void stopServer() {
            synchronized (syncObject) {
                try {
                    if (mFileDescriptor != null) {
                        android.system.Os.close(mFileDescriptor);
                        mFileDescriptor = null;
                    }
                } catch (Exception ex) {
                    onError(ex);
                } finally {
                    mFileDescriptor = null;
                    mRunning = false;
                    syncObject.notifyAll();
                }
            }
        }

        /**
         * Runs on the caller's thread: closes the old socket, connects a new one, sends the
         * request(s) and wakes the sink thread. On an exception, onError records it and notifyAll
         * is skipped.
         */
        public void reconnectServer(byte[] requestInfo) {
            synchronized (syncObject) {

                if (requestInfo != null) {
                    mCkcExecution = true;
                }
                try {
                    if (mFileDescriptor != null) {
                        android.system.Os.close(mFileDescriptor);
                        mFileDescriptor = null;
                    }
                    createSocket();
                    sinkRequest(requestInfo);
                    syncObject.notifyAll();
                } catch (Exception e) {
                    onError(e);
                }
            }
        }

        /**
         * Initial AKE sends every pending request packet, then alternates one reply read with the
         * next requests until mRunning is cleared. Any exception stops the loop and is recorded.
         */
        @Override
        public void run() {
            Log.d("AKE Start.");
            try {
                createSocket();
                sinkRequest(null);    // Authentication start.
                while (mRunning) {
                    sourceRequest();
                    sinkRequest(null);
                }
            } catch (Exception e) {
                mRunning = false;
                onError(e);
            }
            Log.d("AKE Finished.");
        }
    }

    /**
     * Runs the HTTP request on its own thread; the caller reads getContentType after join, which
     * makes mKeyValue visible without volatile.
     */
    private class GetRequest extends Thread {
        private String mKeyValue;

        public String getContentType() {
            return mKeyValue;
        }

        @Override
        public void run() {

            // Reset so that each early return leaves null for the caller.
            mKeyValue = null;
            HttpURLConnection conn = null;

            try {
                // A URI that matches neither pattern sends no request.
                String spec = parseUri();
                if (spec == null) {
                    return;
                }
                URL url = new URL(spec);
                conn = (HttpURLConnection) url.openConnection();

                // Timeout
                conn.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
                conn.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
                // GET with the fixed headers from DEFAULT_REQUEST_HEADER; redirects are followed.
                conn.setRequestMethod(REQUEST_METHOD_GET);

                for (String reqKey : DEFAULT_REQUEST_HEADER.keySet()) {
                    String value = DEFAULT_REQUEST_HEADER.get(reqKey);
                    conn.setRequestProperty(reqKey, value);
                }

                // Redirection
                conn.setInstanceFollowRedirects(true);

                conn.connect();

                int responseCode;

                responseCode = conn.getResponseCode();

                // Only 200 and 206 are accepted; any other status leaves mKeyValue null.
                if (!isValidResponseCode(responseCode)) {
                    Log.e("Invalid HEAD response code = " + responseCode
                            + ". Server died.");
                    return;
                }

                // The server carries DTCP1HOST and DTCP1PORT in this header's value.
                mKeyValue = conn.getHeaderField("Content-Type");

                if (mKeyValue == null) {
                    Log.e("Nothing header keyValue Content-Type.");
                    return;
                }

            } catch (IOException e) {
                // onError records the exception, but parseRequestInfo then overwrites
                // lastException because mKeyValue is still null.
                e.printStackTrace();
                Log.e(e.toString());
                onError(e);
            } finally {
                // Runs on every path after openConnection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private String parseUri() {
            Matcher matcherHost;

            matcherHost = PATTERN_URI_DMR_REQUEST.matcher(uri.toString());
            if (matcherHost.find()) {
                return matcherHost.group(1);
            }

            // Try another pattern.
            matcherHost = PATTERN_URI_AKEINFO_DMR.matcher(uri.toString());
            if (matcherHost.find()) {
                return matcherHost.group(1);
            }

            Log.e("DMR URI Parse failed.");
            return null;
        }

        /**
         * 206 Partial Content is accepted as well as 200.
         */
        private boolean isValidResponseCode(int responseCode) {
            return responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_PARTIAL;
        }

    }

}
