/*
 * Rebuilds one SSA/ASS sample from the media extractor as a single "Dialogue:" text line and hands
 * it to SubstationAlphaParserUtil. The start and end times come from
 * getTimecodeFromMediaExtractorData. The sample's first comma field is dropped and its second is
 * kept as the line's first column. Both times are written as h:mm:ss.cc text, and the rest of the
 * sample bytes are added unchanged. The rebuilt line is encoded as UTF-8, and that charset's name
 * is passed on to decode it.
 */
package com.google.android.exoplayer.text.substationalpha;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.text.InternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ParsableByteArray;

import java.nio.charset.Charset;
import java.util.Locale;

public final class InternalSubstationAlphaParser extends InternalSubtitleParser {
    /**
     * One charset serves three uses: reading the sample fields, encoding the rebuilt line, and, by
     * its name, decoding that line in SubstationAlphaParserUtil.
     */
    private static final Charset charset = Charset.forName("UTF-8");

    @Override
    public boolean canParse(String mimeType) {
        boolean isSSA = "text/ssa".equals(mimeType), isASS = "text/ass".equals(mimeType);
        return isSSA || isASS;
    }

    @Override
    public SubstationAlphaSubtitle parse(byte[] bytes, int offset, int length) throws ParserException {
        Assertions.checkArgument(bytes != null);
        Assertions.checkArgument(offset >= 0);
        Assertions.checkArgument(length > 0);
        int bytesLimit = offset + length;
        Assertions.checkArgument(bytes.length >= bytesLimit);

        byte[] externalSampleBytes = buildExternalSampleBytes(bytes, offset, bytesLimit);
        // With no timecode there is nothing to build, and the caller gets null rather than an
        // empty subtitle.
        if(externalSampleBytes == null) {
            return null;
        }
        return SubstationAlphaParserUtil.parse(externalSampleBytes, 0, externalSampleBytes.length, charset.toString());
    }

    private byte[] buildExternalSampleBytes(byte[] bytes, int offset, int bytesLimit) {
        ParsableByteArray sampleData = new ParsableByteArray(bytes, bytesLimit);
        sampleData.setPosition(offset);
        TimeCodeInfo timecodeInfo = getTimecodeFromMediaExtractorData(sampleData);
        if(timecodeInfo == null) {
            return null;
        }

        readCommaTerminatedString(sampleData, charset); // first field is skipped
        String markedAndLayer = readCommaTerminatedString(sampleData, charset);

        // generate SUBSTATION ALPHA subtitle line
        StringBuilder subtitleLineBuilder = new StringBuilder();
        // An empty field is replaced by "Marked=0" so that the first column is never blank. Both
        // branches append the same layout.
        if(markedAndLayer.equals("")) {
            markedAndLayer = "Marked=0";
            subtitleLineBuilder.append(SubstationAlphaParserUtil.SUBSTATIONALPHA_ENTRY).append(" ").append(markedAndLayer).append(",");
        } else {
            subtitleLineBuilder.append(SubstationAlphaParserUtil.SUBSTATIONALPHA_ENTRY).append(" ").append(markedAndLayer).append(",");
        }
        subtitleLineBuilder.append(toStringTimeCode(timecodeInfo.start)).append(",");
        subtitleLineBuilder.append(toStringTimeCode(timecodeInfo.end)).append(",");
        // The rest of the sample comes after the end time. SubstationAlphaParserUtil takes
        // everything after the ninth comma of the line as the text.
        subtitleLineBuilder.append(sampleData.readString(sampleData.bytesLeft(), charset));

        return subtitleLineBuilder.toString().getBytes(charset);
    }

    /**
     * Returns the bytes from the current position up to the next comma or the limit, and moves the
     * position past that comma. For example, with "0,Default" left it returns "0" and leaves
     * "Default". With no bytes left it returns "".
     */
    private String readCommaTerminatedString(ParsableByteArray sampleData, Charset charset) {
        int byteNum = sampleData.bytesLeft();
        if(byteNum == 0) {
            return new String("");
        }

        int endOffset = sampleData.limit();
        int readOffset = sampleData.getPosition();
        byte[] sampleArray = sampleData.data;
        while(readOffset < endOffset && sampleArray[readOffset] != (byte) ',') {
            readOffset++;
        }
        String sampleText = new String(sampleArray, sampleData.getPosition(), readOffset - sampleData.getPosition(), charset);
        // The position moves past the comma only when one was found, so it never goes beyond the
        // limit.
        sampleData.setPosition((readOffset != endOffset) ? readOffset + 1 : readOffset);
        return sampleText;
    }

    /**
     * Example: 3723456 ms gives 1 h, 2 min, 3 s and 456 ms, and 456/10 is 45, so the result is
     * "01:02:03.45". Milliseconds are cut to hundredths, not rounded.
     */
    private String toStringTimeCode(long timeMs) {
        int hours = (int) (timeMs / (1000 * 60 * 60));
        timeMs -= hours * (1000 * 60 * 60);
        int minutes = (int) (timeMs / (1000 * 60));
        timeMs -= minutes * (1000 * 60);
        int seconds = (int) (timeMs / 1000);
        timeMs -= seconds * 1000;
        int milliseconds = (int) (timeMs / 10);
        // The pattern in SubstationAlphaParserUtil accepts one or two hour digits and two
        // hundredths digits, which this format gives for hours below 100.
        return String.format(Locale.US, "%02d:%02d:%02d.%02d", hours, minutes, seconds, milliseconds);
    }
}
