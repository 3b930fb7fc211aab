package com.google.android.exoplayer.text.cc;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.util.Log;

/**
 * Decodes CEA-608 caption codes of one channel into text and shows it on a {@link Cea608CCWidget}.
 * The input is (type, data1, data2) triplets with the parity bit already removed. Pop-on, roll-up
 * and paint-on captions are handled on a 15-row memory, with the standard and special character
 * sets; styles and extended characters are not drawn.
 */
class Cea608CaptionTrack extends SubtitleTrack {
    private static final String TAG = "Cea608CaptionTrack";
    private static final int ROWS = 15;
    private static final int COLUMNS = 32;

    private static final int MODE_POP_ON = 0;
    private static final int MODE_ROLL_UP = 1;
    private static final int MODE_PAINT_ON = 2;

    /** PAC row for data1 (low 3 bits) and data2 bit 0x20. */
    private static final int[] PAC_ROWS = {11, 1, 3, 12, 14, 5, 7, 9};

    private static final String SPECIAL_CHARS = "\u00ae\u00b0\u00bd\u00bf\u2122\u00a2\u00a3\u266a"
            + "\u00e0\u00a0\u00e8\u00e2\u00ea\u00ee\u00f4\u00fb";

    private final Cea608CCWidget mWidget;
    private StringBuilder[] mDisplayed = newMemory();
    private StringBuilder[] mNonDisplayed = newMemory();
    private int mMode = MODE_POP_ON;
    private int mRollUpRows = 2;
    private int mRow = ROWS - 1;
    private int mLastControl1 = -1;
    private int mLastControl2 = -1;
    private String mShownText = "";

    Cea608CaptionTrack(Context context, Cea608CCWidget widget, MediaFormat format) {
        super(format);
        mWidget = widget;
    }

    @Override
    public RenderingWidget getRenderingWidget() {
        return mWidget;
    }

    @Override
    public void onCue(CueEx cue) {
        if (cue == null || !(cue.objData instanceof byte[])) {
            mDisplayed = newMemory();
            mNonDisplayed = newMemory();
            updateDisplay();
            return;
        }
        onData((byte[]) cue.objData, false, 0);
    }

    @Override
    public void onData(byte[] data, boolean eos, long runTimeNs) {
        for (int i = 0; i + 2 < data.length; i += 3) {
            int data1 = data[i + 1] & 0x7F;
            int data2 = data[i + 2] & 0x7F;
            if (data1 == 0 && data2 == 0) {
                continue;   // padding
            }
            if (data1 >= 0x10 && data1 <= 0x1F) {
                // Control codes are sent twice; the repeat is dropped.
                if (data1 == mLastControl1 && data2 == mLastControl2) {
                    mLastControl1 = -1;
                    continue;
                }
                mLastControl1 = data1;
                mLastControl2 = data2;
                handleControl(data1 & 0xF7, data2);
            } else {
                mLastControl1 = -1;
                if (data1 >= 0x20) {
                    putChar(basicChar(data1));
                }
                if (data2 >= 0x20) {
                    putChar(basicChar(data2));
                }
            }
        }
        updateDisplay();
    }

    private void handleControl(int data1, int data2) {
        if ((data1 == 0x14 || data1 == 0x15) && data2 >= 0x20 && data2 <= 0x2F) {
            handleMiscControl(data2);
        } else if (data1 == 0x11 && data2 >= 0x30 && data2 <= 0x3F) {
            putChar(SPECIAL_CHARS.charAt(data2 - 0x30));
        } else if (data1 == 0x11 && data2 >= 0x20 && data2 <= 0x2F) {
            putChar(' ');   // mid-row style code takes one column
        } else if (data2 >= 0x40) {
            // Preamble address code: moves to a row (and indent).
            int row = PAC_ROWS[data1 & 0x07] + ((data2 & 0x20) != 0 ? 1 : 0) - 1;
            if (mMode == MODE_ROLL_UP) {
                moveRollUpWindow(row);
            }
            mRow = Math.max(0, Math.min(ROWS - 1, row));
            StringBuilder line = target()[mRow];
            if ((data2 & 0x10) != 0) {
                int indent = ((data2 & 0x0E) >> 1) * 4;
                while (line.length() < indent) {
                    line.append(' ');
                }
            }
        } else if (data1 == 0x17 && data2 >= 0x21 && data2 <= 0x23) {
            for (int i = 0; i < data2 - 0x20; i++) {
                putChar(' ');   // tab offset
            }
        }
    }

    private void handleMiscControl(int code) {
        switch (code) {
            case 0x20: // RCL: resume caption loading
                mMode = MODE_POP_ON;
                break;
            case 0x21: { // BS: backspace
                StringBuilder line = target()[mRow];
                if (line.length() > 0) {
                    line.setLength(line.length() - 1);
                }
                break;
            }
            case 0x24: // DER: delete to end of row (the cursor is at the end)
                break;
            case 0x25:
            case 0x26:
            case 0x27: // RU2-RU4: roll-up captions
                if (mMode != MODE_ROLL_UP) {
                    mDisplayed = newMemory();
                    mRow = ROWS - 1;
                }
                mMode = MODE_ROLL_UP;
                mRollUpRows = code - 0x23;
                break;
            case 0x29: // RDC: resume direct captioning
                mMode = MODE_PAINT_ON;
                break;
            case 0x2C: // EDM: erase displayed memory
                mDisplayed = newMemory();
                break;
            case 0x2D: // CR: carriage return
                if (mMode == MODE_ROLL_UP) {
                    int top = Math.max(0, mRow - mRollUpRows + 1);
                    for (int r = top; r < mRow; r++) {
                        mDisplayed[r] = mDisplayed[r + 1];
                    }
                    mDisplayed[mRow] = new StringBuilder();
                    for (int r = 0; r < top; r++) {
                        mDisplayed[r].setLength(0);
                    }
                } else if (mRow < ROWS - 1) {
                    mRow++;
                }
                break;
            case 0x2E: // ENM: erase non-displayed memory
                mNonDisplayed = newMemory();
                break;
            case 0x2F: { // EOC: end of caption, swap memories
                StringBuilder[] swap = mDisplayed;
                mDisplayed = mNonDisplayed;
                mNonDisplayed = swap;
                mMode = MODE_POP_ON;
                break;
            }
            default:
                Log.v(TAG, "unhandled control 0x" + Integer.toHexString(code));
                break;
        }
    }

    private void moveRollUpWindow(int newBaseRow) {
        if (newBaseRow == mRow || newBaseRow < 0 || newBaseRow >= ROWS) {
            return;
        }
        StringBuilder[] moved = newMemory();
        for (int i = 0; i < mRollUpRows; i++) {
            int from = mRow - i;
            int to = newBaseRow - i;
            if (from >= 0 && to >= 0) {
                moved[to] = mDisplayed[from];
            }
        }
        mDisplayed = moved;
    }

    private StringBuilder[] target() {
        return mMode == MODE_POP_ON ? mNonDisplayed : mDisplayed;
    }

    private void putChar(char c) {
        StringBuilder line = target()[mRow];
        if (line.length() < COLUMNS) {
            line.append(c);
        } else {
            line.setCharAt(COLUMNS - 1, c);
        }
    }

    private static char basicChar(int code) {
        switch (code) {
            case 0x2A: return '\u00e1';
            case 0x5C: return '\u00e9';
            case 0x5E: return '\u00ed';
            case 0x5F: return '\u00f3';
            case 0x60: return '\u00fa';
            case 0x7B: return '\u00e7';
            case 0x7C: return '\u00f7';
            case 0x7D: return '\u00d1';
            case 0x7E: return '\u00f1';
            case 0x7F: return '\u2588';
            default: return (char) code;
        }
    }

    private void updateDisplay() {
        StringBuilder text = new StringBuilder();
        for (StringBuilder line : mDisplayed) {
            String trimmed = line.toString().trim();
            if (!trimmed.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(trimmed);
            }
        }
        String shown = text.toString();
        if (!shown.equals(mShownText)) {
            mShownText = shown;
            mWidget.onDisplayChanged(shown.isEmpty() ? null : new CueEx(CueEx.TRACK_TYPE_TEXT, shown));
        }
    }

    private static StringBuilder[] newMemory() {
        StringBuilder[] memory = new StringBuilder[ROWS];
        for (int i = 0; i < ROWS; i++) {
            memory[i] = new StringBuilder();
        }
        return memory;
    }
}
