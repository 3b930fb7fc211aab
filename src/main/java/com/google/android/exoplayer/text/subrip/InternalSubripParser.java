/*
 * Parses one SubRip sample from media extractor data by rewriting it as a one-entry external
 * SubRip file and handing that to SubripParserUtil.parse. buildExternalSampleBytes reads the start
 * and end times via getTimecodeFromMediaExtractorData, formats them with toStringTimeCode, and
 * appends the remaining bytes as text, followed by a blank line. The text is read and re-encoded
 * as UTF-8.
 */
package com.google.android.exoplayer.text.subrip;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.text.InternalSubtitleParser;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ParsableByteArray;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A parser to parse srt subtitle as internal subtitle.
 */
public class InternalSubripParser extends InternalSubtitleParser {
    private static final Charset charset = Charset.forName("UTF-8");

    /**
     * The default constructor.
     */
    public InternalSubripParser() {
        super();
    }

    @Override
    public boolean canParse(String mimeType) {
        return "text/srt".equals(mimeType);
    }

    @Override
    public CommonSubripSubtitle parse(byte[] bytes, int offset, int length)
            throws ParserException {
        // check the input parameters.
        Assertions.checkArgument(bytes != null);
        Assertions.checkArgument(offset >= 0);
        Assertions.checkArgument(length > 0);
        Assertions.checkArgument(bytes.length >= offset + length);
        // The third argument is an end index, not a length, because it becomes the
        // ParsableByteArray limit.
        byte[] externalSampleBytes = buildExternalSampleBytes(bytes, offset, offset + length);
        if (externalSampleBytes == null) {
            // Null, not an empty subtitle, is returned when the sample yields no time code.
            return null;
        }
        return SubripParserUtil.parse(externalSampleBytes, 0, externalSampleBytes.length,
                charset.toString());
    }

    private byte[] buildExternalSampleBytes(byte[] bytes, int offset, int bytesLimit) {
        ParsableByteArray subtitleBuffer = new ParsableByteArray(bytes, bytesLimit);
        // The position is set to offset before the time code is read, so the text read afterwards
        // is the bytes left after that read.
        subtitleBuffer.setPosition(offset);
        InternalSubtitleParser.TimeCodeInfo timecode = getTimecodeFromMediaExtractorData(subtitleBuffer);
        if (timecode == null) {
            return null;
        }
        // The counter line "1" and the closing blank line make the sample a complete SubRip entry.
        String externalSampleStr = "1\n";
        externalSampleStr += toStringTimeCode(timecode.start);
        externalSampleStr += " --> ";
        externalSampleStr += toStringTimeCode(timecode.end);
        externalSampleStr += "\n";
        externalSampleStr += subtitleBuffer.readString(subtitleBuffer.bytesLeft(), charset);
        externalSampleStr += "\n";
        externalSampleStr += "\n";
        return externalSampleStr.getBytes(charset);
    }

    private static String toStringTimeCode(long timeMs) {
        // For example, 3723456 ms gives 1 hour, 2 minutes, 3 seconds and 456 ms, formatted as
        // 01:02:03,456.
        int hours = (int) (timeMs / 3600000);
        timeMs -= hours * 3600000;
        int minutes = (int) (timeMs / 60000);
        timeMs -= minutes * 60000;
        int seconds = (int) (timeMs / 1000);
        timeMs -= seconds * 1000;
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", hours, minutes, seconds, (int) timeMs);
    }
}
