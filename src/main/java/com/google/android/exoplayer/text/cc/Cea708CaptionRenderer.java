package com.google.android.exoplayer.text.cc;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.util.Log;

/**
 * Renders CEA-708 captions: the service block data of the selected service is decoded into the
 * text of its eight caption windows, and the text of the visible windows is shown. Pen and window
 * attributes are read past but not drawn.
 */
public class Cea708CaptionRenderer extends SubtitleController.Renderer {
    private final Context mContext;
    private SubtitleTextWidget mWidget;

    public Cea708CaptionRenderer(Context context) {
        mContext = context;
    }

    @Override
    public boolean supports(MediaFormat format) {
        return format != null && "application/vnd.svp-cea-708".equals(format.mimeType);
    }

    @Override
    public SubtitleTrack createTrack() {
        if (mWidget == null) {
            mWidget = new SubtitleTextWidget(mContext);
        }
        return new Cea708CaptionTrack(mWidget);
    }

    static class Cea708CaptionTrack extends SubtitleTrack {
        private static final String TAG = "Cea708CaptionTrack";
        private static final int WINDOWS = 8;

        private final SubtitleTextWidget mWidget;
        private final StringBuilder[] mText = new StringBuilder[WINDOWS];
        private final boolean[] mDefined = new boolean[WINDOWS];
        private final boolean[] mVisible = new boolean[WINDOWS];
        private int mCurrentWindow;
        private String mShownText = "";

        Cea708CaptionTrack(SubtitleTextWidget widget) {
            super(null);
            mWidget = widget;
            for (int i = 0; i < WINDOWS; i++) {
                mText[i] = new StringBuilder();
            }
        }

        @Override
        public RenderingWidget getRenderingWidget() {
            return mWidget;
        }

        @Override
        public void onCue(CueEx cue) {
            if (cue == null || !(cue.objData instanceof byte[])) {
                reset();
                updateDisplay();
                return;
            }
            onData((byte[]) cue.objData, false, 0);
        }

        @Override
        public void onData(byte[] data, boolean eos, long runTimeNs) {
            if (data == null) {
                reset();
                updateDisplay();
                return;
            }
            int i = 0;
            while (i < data.length) {
                int code = data[i++] & 0xFF;
                if (code < 0x20) {
                    i += handleC0(code, data, i);
                } else if (code < 0x80) {
                    append(code == 0x7F ? '\u266a' : (char) code);
                } else if (code < 0xA0) {
                    i += handleC1(code, data, i);
                } else {
                    append((char) code);   // G1: Latin-1
                }
            }
            updateDisplay();
        }

        /** @return the number of parameter bytes used. */
        private int handleC0(int code, byte[] data, int next) {
            switch (code) {
                case 0x08: { // BS
                    StringBuilder text = mText[mCurrentWindow];
                    if (text.length() > 0) {
                        text.setLength(text.length() - 1);
                    }
                    return 0;
                }
                case 0x0C: // FF: clear the window
                    mText[mCurrentWindow].setLength(0);
                    return 0;
                case 0x0D: // CR
                    mText[mCurrentWindow].append('\n');
                    return 0;
                case 0x0E: { // HCR: clear the current row
                    StringBuilder text = mText[mCurrentWindow];
                    text.setLength(text.lastIndexOf("\n") + 1);
                    return 0;
                }
                case 0x10: // EXT1: an extended code follows
                    return next < data.length ? 1 + extendedParameterLength(data[next] & 0xFF) : 0;
                default:
                    if (code >= 0x18) {
                        return 2;
                    }
                    return code >= 0x11 ? 1 : 0;
            }
        }

        private static int extendedParameterLength(int code) {
            if (code < 0x08) {
                return 0;
            } else if (code < 0x10) {
                return 1;
            } else if (code < 0x18) {
                return 2;
            } else if (code < 0x20) {
                return 3;
            } else if (code >= 0x80 && code < 0x88) {
                return 4;
            } else if (code >= 0x88 && code < 0x90) {
                return 5;
            }
            return 0;
        }

        /** @return the number of parameter bytes used. */
        private int handleC1(int code, byte[] data, int next) {
            int bitmap = next < data.length ? data[next] & 0xFF : 0;
            if (code <= 0x87) { // CW0-CW7
                mCurrentWindow = code - 0x80;
                return 0;
            }
            switch (code) {
                case 0x88: // CLW
                    forWindows(bitmap, w -> mText[w].setLength(0));
                    return 1;
                case 0x89: // DSW
                    forWindows(bitmap, w -> mVisible[w] = true);
                    return 1;
                case 0x8A: // HDW
                    forWindows(bitmap, w -> mVisible[w] = false);
                    return 1;
                case 0x8B: // TGW
                    forWindows(bitmap, w -> mVisible[w] = !mVisible[w]);
                    return 1;
                case 0x8C: // DLW
                    forWindows(bitmap, w -> {
                        mDefined[w] = false;
                        mVisible[w] = false;
                        mText[w].setLength(0);
                    });
                    return 1;
                case 0x8D: // DLY
                    return 1;
                case 0x8F: // RST
                    reset();
                    return 0;
                case 0x90: // SPA
                case 0x92: // SPL
                    return 2;
                case 0x91: // SPC
                    return 3;
                case 0x97: // SWA
                    return 4;
                default:
                    if (code >= 0x98) { // DF0-DF7: define a window
                        int window = code - 0x98;
                        mCurrentWindow = window;
                        if (!mDefined[window]) {
                            mText[window].setLength(0);
                        }
                        mDefined[window] = true;
                        mVisible[window] = (bitmap & 0x20) != 0;
                        return 6;
                    }
                    Log.v(TAG, "unhandled command 0x" + Integer.toHexString(code));
                    return 0;
            }
        }

        private interface WindowAction {
            void apply(int window);
        }

        private static void forWindows(int bitmap, WindowAction action) {
            for (int w = 0; w < WINDOWS; w++) {
                if ((bitmap & (1 << w)) != 0) {
                    action.apply(w);
                }
            }
        }

        private void append(char c) {
            mText[mCurrentWindow].append(c);
        }

        private void reset() {
            for (int w = 0; w < WINDOWS; w++) {
                mText[w].setLength(0);
                mDefined[w] = false;
                mVisible[w] = false;
            }
            mCurrentWindow = 0;
        }

        private void updateDisplay() {
            StringBuilder text = new StringBuilder();
            for (int w = 0; w < WINDOWS; w++) {
                String windowText = mText[w].toString().trim();
                if (mDefined[w] && mVisible[w] && !windowText.isEmpty()) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(windowText);
                }
            }
            String shown = text.toString();
            if (!shown.equals(mShownText)) {
                mShownText = shown;
                mWidget.onDisplayChanged(shown.isEmpty() ? null
                        : new CueEx(CueEx.TRACK_TYPE_TEXT, shown));
            }
        }
    }
}
