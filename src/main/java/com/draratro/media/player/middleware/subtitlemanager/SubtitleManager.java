/*
 * Implements the player's text-output interface and routes incoming cues to one of four subtitle
 * tracks, one per renderer, indexed by track type. setFormat picks the first renderer that
 * supports the new stream, makes its track current, and hands that track's rendering widget to the
 * attached SubtitleView. The stored view rectangle, line spacing and change listener are applied
 * to whichever widget is current. Widget change callbacks are posted to the main looper, where
 * they invalidate the view. A product-config region lookup decides whether slot 3 holds an ARIB or
 * a dummy renderer and sets the per-renderer track limits; content Uris can also be converted to
 * file paths.
 */
package com.draratro.media.player.middleware.subtitlemanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Display;

import androidx.core.hardware.display.DisplayManagerCompat;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.text.DummySubtitleRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.arib.AribSubtitleRenderer;
import com.google.android.exoplayer.text.cc.Cea708CaptionRenderer;
import com.google.android.exoplayer.text.cc.ClosedCaptionRenderer;
import com.google.android.exoplayer.text.cc.SubtitleController;
import com.google.android.exoplayer.text.cc.SubtitleTextRenderer;
import com.google.android.exoplayer.text.cc.SubtitleTrack;
import com.google.android.exoplayer.util.Assertions;
import com.draratro.media.player.middleware.mediaplayermanager.Log;
import com.draratro.media.player.middleware.subtitleview.SubtitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vendor.sony.hardware.productConfig.V1_0.IProductConfig;

public class SubtitleManager implements TextRenderer {

    private static final String TAG = "SubtitleManager";

    /**
     * Size of both renderers and subtitleTracks; an array index is the track type, and the
     * constructor fills all four slots.
     */
    private static final int MAX_RENDERER_COUNT = 4;

    private Context mContext;

    /** for region */
    private final String KEY_DESTINATION = "Destination(SV-)";
    /**
     * Keys passed to IProductConfig.getString in getRegion; the two values together map to a
     * region string.
     */
    private final String KEY_SPEC_CODE = "Spec Code";

    /** Renderer */
    private SubtitleController.Renderer[] renderers = new SubtitleController.Renderer[MAX_RENDERER_COUNT];

    /** Selected track type id */
    private int currentTrackType = -1;

    /** SubtitleTrack class */
    private SubtitleTrack subtitleTrack = null;

    /** create SubtitleTrack */
    private SubtitleTrack[] subtitleTracks = new SubtitleTrack[4];

    /** for view from RenderingWidget */
    private SubtitleView myViewLocal;

    /** listener member */
    private SubtitleTrack.RenderingWidget.OnChangedListener listener;

    /** RenderingWidget class */
    private SubtitleTrack.RenderingWidget widget = null;

    /** View Size */
    private int phisicalSizeWidth = 1920;
    /**
     * 1920x1080 holds only when no display is found in the constructor; otherwise the first
     * display's size replaces it.
     */
    private int phisicalSizeHeight = 1080;
    /**
     * Last requested subtitle rectangle, kept so setFormat can apply it to a newly selected
     * widget; it defaults to the whole screen.
     */
    private int viewSizeX = 0;
    private int viewSizeY = 0;
    private int viewSizeWidth = phisicalSizeWidth;
    private int viewSizeHeight = phisicalSizeHeight;
    /**
     * Kept for the same reason as the rectangle and reapplied in setFormat.
     */
    private float rateOfLineSpacing = 1.10f;

    /** for thread safe */
    private final Object trackLockObj = new Object();
    /**
     * viewLockObj guards myViewLocal between setSubtitleView and the main-thread redraw runnable;
     * trackLockObj guards subtitleTrack between setFormat and onCuesEx.
     */
    private final Object viewLockObj = new Object();
    /**
     * Bound to the main looper so view invalidation runs on the UI thread whatever thread raises
     * the widget callback.
     */
    private Handler handler;

    public SubtitleManager(Context context) {
        Log.i(TAG, "Create SubtitleManager");
        Assertions.checkArgument(context != null);
        mContext = context;
        handler = new Handler(mContext.getMainLooper());

        DisplayManagerCompat manager = DisplayManagerCompat.getInstance(mContext);
        Display disp[] = manager.getDisplays();

        // Only the first display is measured; its pixel size becomes the base for the percentage
        // form of setSubtitleViewSize.
        if (disp != null && disp.length > 0 && disp[0] != null) {
            Point p = new Point(0, 0);
            disp[0].getSize(p);
            phisicalSizeWidth = p.x;
            phisicalSizeHeight = p.y;
            viewSizeWidth = phisicalSizeWidth;
            viewSizeHeight = phisicalSizeHeight;
            Log.v(TAG, "viewSizeWidth=" + viewSizeWidth +
                    "   viewSizeHeight=" + viewSizeHeight);
        }

        // track types: 0 = CEA-608, 1 = CEA-708, 2 = text subtitle, 3 = ARIB
        createInstance(new SubtitleTextRenderer(context), 2);
        createInstance(new ClosedCaptionRenderer(context), 0);
        createInstance(new Cea708CaptionRenderer(context), 1);
        // The region lookup runs here, so slot 3 is fixed for the object's lifetime; outside the
        // ARIB region a dummy renderer keeps the slot non-null.
        createInstance(IsAribSubtitle()?new AribSubtitleRenderer(context):new DummySubtitleRenderer(context), 3);

    }

    /**
     * Stores the renderer and the track it creates at the same index, so subtitleTracks[type]
     * always belongs to renderers[type].
     */
    private void createInstance(SubtitleController.Renderer renderer, int type) {
        Assertions.checkNotNull(renderer);
        renderers[type] = renderer;
        SubtitleTrack subtitleTrack = renderer.createTrack();
        subtitleTracks[type] = subtitleTrack;
    }

    /**
     * release SubtitleManager instance
     */
    public void release() {
        Log.i(TAG, "release");

        // The widget reference is dropped before the tracks are released, so setters called
        // afterwards no longer reach it.
        widget = null;
        if (null != myViewLocal) {
            myViewLocal.clear();
        }

        subtitleTrack = null;

        // Assumes every slot is non-null, which the constructor guarantees; after this, the slot-3
        // null check in onCuesEx stops ARIB cues from reaching a released track.
        for (int i = 0; i < subtitleTracks.length; i++) {
            subtitleTracks[i].release();
            subtitleTracks[i] = null;
        }

        for (SubtitleController.Renderer renderer : renderers) {
            renderer.release();
        }
        // Drops pending invalidate runnables so none touch the view after release.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does the given format belong to the track type being selected now?
     */
    private boolean isCurrentTrackType(MediaFormat format) {
        // Finds the first renderer that supports the format. If none does, type ends at 4, which
        // never equals currentTrackType (range -1 to 3), so the result is false.
        int type = 0;
        for (type = 0; type < MAX_RENDERER_COUNT; type++) {
            if (renderers[type].supports(format)) {
                break;
            }
        }
        if (type == currentTrackType) {
            return true;
        }
        return false;
    }

    /**
     * set the mediaformat of the data stream.
     * This function is called when the data stream is switched.
     * @param format set the mediaformat of a new data stream.
     */
    public void setFormat(MediaFormat format) {
        if (null != format) {
            Log.i(TAG, "setFormat mimeType=" + format.mimeType);
            Assertions.checkArgument(!format.mimeType.startsWith("video"));
            Assertions.checkArgument(!format.mimeType.startsWith("audio"));
        }

        // The old track's cue is cleared only when the stream goes away or moves to another track
        // type; for example, switching between two CEA-608 streams keeps the on-screen cue.
        if (null != subtitleTrack) {
            if (null == format || isCurrentTrackType(format) != true) {
                // SubtitleObject clear
                subtitleTrack.onCue(null);
            }
        }

        int type = 0;
        // Reset before the search so that, with no supporting renderer, no track is current and
        // the widget stays null.
        currentTrackType = -1;
        synchronized (trackLockObj) {
            subtitleTrack = null;
        }
        widget = null;
        // The first match wins, so the index order 0 to 3 is the priority when more than one
        // renderer supports a format.
        for (type = 0; type < MAX_RENDERER_COUNT; type++) {
            if (null != renderers[type] && renderers[type].supports(format) ) {
                Log.v(TAG, "select trackType=" + type);
                currentTrackType = type;
                synchronized (trackLockObj) {
                    subtitleTrack = subtitleTracks[type];
                }
                widget = subtitleTrack.getRenderingWidget();
                break;
            }
        }

        // A null widget is passed on as well, so the view stops drawing the previous track.
        if (null != myViewLocal) {
            myViewLocal.setWidget(widget);
        }
        // Replays the stored geometry, spacing and listener so a switch keeps the last settings.
        // The listener is still null if setSubtitleView has not been called yet; setSubtitleView
        // attaches it later.
        if (null != widget) {
            widget.setSize(viewSizeX, viewSizeY, viewSizeWidth,  viewSizeHeight);
            widget.setRateOfLineSpacing(rateOfLineSpacing);
            widget.setOnChangedListener(listener);
        }
    }

    /**
     * set SubtitleView class
     * @param myView subtitle view class
     */
    public void setSubtitleView(SubtitleView myView) {
        Log.i(TAG, "setSubtitleView()");

        synchronized (viewLockObj) {
            myViewLocal = myView;
        }

        if (null != myViewLocal) {
            myViewLocal.setWidget(widget);
        }

        // Created once and reused across format switches. onChanged may arrive off the main
        // thread, so it only posts an invalidate to the handler.
        if (null == listener) {
            // setup listener
            listener = new SubtitleTrack.RenderingWidget.OnChangedListener() {
                @Override
                public void onChanged(SubtitleTrack.RenderingWidget renderingWidget) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            Log.v(TAG, "Call onChanged()");
                            synchronized (viewLockObj) {
                                if (null != myViewLocal) {
                                    myViewLocal.invalidate();
                                }
                            }
                        }
                    };
                    // post returns false when the main looper is exiting; the redraw is then
                    // skipped and only logged.
                    if (!handler.post(runnable)) {
                        Log.w(TAG, "handler.post is fail.");
                    }
                }
            };
        }
        if (null != widget) {
            widget.setOnChangedListener(listener);
        }
    }

    @Override
    public void onCuesEx(List<CueEx> cueCharacters) {
        // Takes a snapshot under the lock so a concurrent setFormat cannot null the field between
        // the check and the calls below.
        SubtitleTrack subtitleTrack_ = null;
        synchronized(trackLockObj) {
            subtitleTrack_ = subtitleTrack;
        }
        if (subtitleTrack_ != null) {
            // A null or empty list clears the current track's cue through onCue(null).
            if (cueCharacters != null && cueCharacters.size() > 0) {
                for (int i = 0; i < cueCharacters.size(); i++) {
                    CueEx cueCharacter = cueCharacters.get(i);
                    if (cueCharacter == null) {
                        continue;
                    }
                    // Cues tagged with another track type are dropped. For example, with CEA-708
                    // selected (type 1), a CEA-608 cue of type 0 is ignored.
                    if (cueCharacter.type == currentTrackType) {
                        subtitleTrack_.onCue(cueCharacter);
                    }
                }
            } else {
                subtitleTrack_.onCue(null);
            }
        } else {
            // no track selected: ARIB cues still go to the ARIB track
            if (subtitleTracks[3] != null &&  cueCharacters != null && cueCharacters.size() > 0) {
                for (int i = 0; i < cueCharacters.size(); i++) {
                    CueEx cueCharacter = cueCharacters.get(i);
                    if (cueCharacter == null) {
                        continue;
                    }
                    if (cueCharacter.type == 3) {
                        subtitleTracks[3].onCue(cueCharacter);
                    }
                }
            }
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        // Wraps each plain Cue in a CueEx and shares the routing in onCuesEx; a null input stays
        // null and so clears the current cue.
        List<CueEx> cueExs = null;
        if (cues != null) {
            cueExs = new ArrayList<CueEx>();
            for (int i = 0; i < cues.size(); i++) {
                Cue cue = cues.get(i);
                CueEx cueEx = new CueEx(cue.text, cue.textAlignment, cue.line, cue.lineType, cue.lineAnchor, cue.position, cue.positionAnchor, cue.size);
                cueExs.add(cueEx);
            }
        }

        onCuesEx(cueExs);
    }

    /**
     * set Subtitles visible
     * @param visible true = subtitle on, false subtitle off
     */
    public void setSubtitleVisible(boolean visible) {
        // The flag is not stored, so a widget selected later by setFormat does not receive it.
        if (null != widget) {
            Log.i(TAG, "setVisible(" + visible + ")");
            widget.setVisible(visible);
        }
    }

    /**
     * set size of the place to display subtitles.
     * @param rateX in the range from -100 to 100, rate of the physical width for the x-axis start point.
     * @param rateY in the range from -100 to 100, rate of the physical height for the y-axis start point.
     * @param rateWidth in the range from 0 to 100, rate of the physical width for the horizontal length.
     * @param rateHeight in the range from 0 to 100, rate of the physical height for the vertical length.
     */
    public void setSubtitleViewSize(double rateX, double rateY, double rateWidth, double rateHeight) {
        // Converts percentages of the physical display to pixels, truncated by the int cast. On a
        // 1920x1080 display, (10, -5, 50, 20) becomes (192, -54, 960, 216).
        Assertions.checkArgument(
                rateX >= -100.0 && rateX <= 100.0 &&
                rateY >= -100.0 && rateY <= 100.0 &&
                rateWidth >= 0.0 && rateWidth <= 100.0 &&
                rateHeight >= 0.0 && rateHeight <= 100.0);

        Log.i(TAG, "setSubtitleViewSize(" + rateX + ", " + rateY + ", " + rateWidth + ", " + rateHeight + ")");

        setSubtitleViewSize((int)((double)phisicalSizeWidth * rateX / 100.0),
                            (int)((double)phisicalSizeHeight * rateY / 100.0),
                            (int)((double)phisicalSizeWidth * rateWidth / 100.0),
                            (int)((double)phisicalSizeHeight * rateHeight / 100.0));
    }

    /**
     *
     * @param x unit is px. The start point of a subtitle will be located at (x,y).
     * @param y unit is px. The start point of a subtitle will be located at (x,y).
     * @param width the length of the horizontal direction (px).
     * @param height the length of the vertical direction (px).
     */
    public void setSubtitleViewSize(int x, int y, int width, int height) {
        // Only the size must be non-negative; x and y may be negative, placing the start point off
        // screen.
        Assertions.checkArgument(
                width >= 0 &&
                height >= 0);
        Log.i(TAG, "setSubtitleViewSize(" + x + ", " + y + ", " + width + ", " + height + ")");

        // Stored even without a widget, so setFormat can apply it to the next selected widget.
        viewSizeX = x;
        viewSizeY = y;
        viewSizeWidth = width;
        viewSizeHeight = height;

        if (null != widget) {
            widget.setSize(x, y, width, height);
        }
    }

    /**
     *
     * @param rateOfLineSpacing Line spacing ratio
     */
    public void setRateOfLineSpacing(float rateOfLineSpacing) {
        Log.i(TAG, "setRateOfLineSpacing(" + rateOfLineSpacing + ")");
        // Stored for the same reason as the view rectangle, so a widget selected later gets the
        // same spacing.
        this.rateOfLineSpacing = rateOfLineSpacing;
        if (null != widget) {
            widget.setRateOfLineSpacing(this.rateOfLineSpacing);
        }
    }

    /**
     * Returns "DESTINATION_INVALID" when the service is unavailable or the remote call fails;
     * otherwise Destination.getRegion maps the destination and spec code to a region name.
     */
    private String getRegion() {
        String region = "DESTINATION_INVALID";
        String destination;
        String specCode;

        try {
            IProductConfig service = IProductConfig.getService();
            if (service != null) {
                destination = service.getString(KEY_DESTINATION);
                specCode = service.getString(KEY_SPEC_CODE);
                Log.d(TAG, "destination = " + destination + "  ,specCode= " + specCode);
                region = Destination.getRegion(destination, specCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return region;
    }

    /**
     * True only for the three regions listed below, and each call queries the product config
     * service again.
     */
    private  boolean IsClosedCaption() {
        boolean result = false;
        String region = getRegion();

        if (region.equals("DESTINATION_ATSC_UC") || region.equals("DESTINATION_ATSC_LTN") || region.equals("DESTINATION_B2B_WW")) {
            result = true;
            Log.d(TAG, "region = (" + region + ")");
        } else {
            Log.d(TAG, "region = (" + region + ")");
        }
        return result;
    }

    /**
     * Queries the service on every call; the constructor and getSubtitleMaxTrackCountMap each do
     * their own lookup.
     */
    private boolean IsAribSubtitle() {
        String region = getRegion();

        if (region.equals("DESTINATION_ISDB_JPN")) {
            Log.d(TAG, "region = (" + region + ")");
            return true;
        } else {
            Log.d(TAG, "region = (" + region + ")");
            return false;
        }
    }

    /**
     * get map list for media player setting parameter
     * @return HashMap<String, Integer>
     */
    public HashMap<String, Integer> getSubtitleMaxTrackCountMap(){

        // The ARIB and EIA limits depend on the region and the text limits are fixed. In the
        // ISDB_JPN region the map holds 2 for ARIB, 0 for EIA and 64 for each text renderer.
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        maps.put("AribSubtitleTrackRendererMaxCountKey", new  Integer((IsAribSubtitle())?2:0));
        maps.put("EiaTrackRendererMaxCountKey", new Integer(IsClosedCaption()?10:0));
        maps.put("InternalTextTrackRenderer", new Integer(64));
        maps.put("ExternalTextTrackRenderer", new Integer(64));
        return maps;
    }

    public Uri convertUri(Context context, Uri originalUri) {

         // Only content Uris are resolved: the "_data" column of the first row is read and the
         // file path it holds is parsed back into a Uri.
         if ("content".equalsIgnoreCase(originalUri.getScheme())) {

            String[] filePathColumn = { "_data" };

            ContentResolver contentResolver = context.getContentResolver();

            String convertedUri = null;
            if (contentResolver != null) {
                Cursor cursor = contentResolver.query(originalUri, filePathColumn, null, null, null);

                if (cursor != null) {
                    // The return value of moveToFirst is ignored. With no rows, getString throws;
                    // the exception is caught and logged and convertedUri stays null.
                    cursor.moveToFirst();
                    try {
                        convertedUri = cursor.getString(0);
                        Log.d(TAG, "Path = " + convertedUri);
                    } catch (Exception e) {
                        Log.w(TAG, "CATCH Exception: convertUri(): " + e);
                        Log.w(TAG, "uri convert error.  uri=" + originalUri.toString());
                    }
                    cursor.close();
                } else {
                    Log.w(TAG, "ContentResolver.query() to return null. uri=" + originalUri.toString());
                }
            }
            // A failed lookup returns a Uri parsed from an empty string instead of null.
            return Uri.parse((convertedUri == null)? new String("") : convertedUri);
        } else {
             // Any other scheme, such as file or http, is returned unchanged.
             return originalUri;
        }
    }

}
