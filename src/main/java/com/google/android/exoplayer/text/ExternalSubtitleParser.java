/*
 * Base for parsers of subtitle files stored next to a media file. It lists sibling files by
 * suffix, detects each file's charset, track list and frame rate, and emits one DetectResult per
 * track. detectFromUri can then check each result: getFileStructureInfoFromUri finds the
 * byte-order-mark length and first entry offset, and checkDetectResult reopens the file at that
 * offset and asks the subclass's detectSubtitleEntry whether an entry starts there. Subclasses
 * supply detectSubtitleEntry and the single-argument detectFromUri, and may override
 * detectTrackFromLine and detectFramerate or cap tracks with setTrackMaxCount.
 */
package com.google.android.exoplayer.text;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.CharsetDetector;
import com.google.android.exoplayer.util.DecodableCharacterByteArray;
import com.google.android.exoplayer.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ExternalSubtitleParser implements SubtitleParser
{
    private static final String TAG = "ExternalSubtitleParser";

    /**
     * One detected subtitle track; framerate holds -1 when no rate is known.
     */
    public static class DetectResult
    {
        public Uri uri;
        public String mimeType;
        public ExternalSubtitleParser parser;
        public String charset;
        public String trackId;
        public String language;
        public int framerate;

        public DetectResult(Uri uri, String mimeType, ExternalSubtitleParser parser, String charset, String trackId, String language)
        {
            this.uri = uri;
            this.mimeType = mimeType;
            this.parser = parser;
            this.charset = charset;
            this.trackId = trackId;
            this.language = language;
            this.framerate = -1;
        }

        public DetectResult(Uri uri, String mimeType, ExternalSubtitleParser parser, String charset, String trackId, String language, int framerate)
        {
            this.uri = uri;
            this.mimeType = mimeType;
            this.parser = parser;
            this.charset = charset;
            this.trackId = trackId;
            this.language = language;
            this.framerate = framerate;
        }
    }

    /**
     * One track reported by detectTrackFromLine; detectFileAndCharset turns each into its own
     * DetectResult sharing the file's uri, charset and frame rate.
     */
    public static class SubtitleTrackInfo
    {
        private String trackId;
        private String language;

        public SubtitleTrackInfo(String trackId, String language)
        {
            this.trackId = trackId;
            this.language = language;
        }

        public String getTrackId()
        {
            return trackId;
        }

        public String getLanguage()
        {
            return language;
        }
    }

    /**
     * Size of the first read, used both for the header scan and for the entry check in
     * checkDetectResult.
     */
    private static final int EXTERNAL_SUBTITLE_FILE_DETECTION_BUFFER_LENGTH = 4096;
    /**
     * findEntryPosition grows its buffer by this many bytes per round.
     */
    private static final int ADDITIONAL_ENTRY_DETECTION_LENGTH = 4096;
    /**
     * Upper bound for the entry search: starting from a full 4096-byte read and growing by full
     * 4096-byte reads, fifteen rounds reach 65536 bytes and the search stops.
     */
    private static final int MAXIMUM_ENTRY_DETECTION_LENGTH = 65536;

    /**
     * Defaults to UTF-8; setCharset replaces it only with a name the running JVM supports.
     */
    protected String charset = StandardCharsets.UTF_8.name();
    /**
     * Stays 0 until setFramerate is called, although setFramerate itself accepts only positive
     * values or -1.
     */
    private int framerate;

    /**
     * Per-suffix limit on how many file names the directory filter accepts; unlimited unless a
     * subclass calls setTrackMaxCount.
     */
    private int trackMaxCount = Integer.MAX_VALUE;
    private String trackId;

    protected void setTrackMaxCount(int maxCount)
    {
        trackMaxCount = maxCount;
    }

    public void setTrackId(String trackId)
    {
        this.trackId = trackId;
    }

    public String getTrackId()
    {
        return trackId;
    }

    public void setCharset(String charset)
    {
        // A null name fails here; an illegal name makes Charset.isSupported throw
        // IllegalCharsetNameException, and a legal but unknown one reaches the
        // IllegalArgumentException below.
        Assertions.checkArgument(charset != null);

        if (Charset.isSupported(charset) == false)
        {
            throw new IllegalArgumentException(charset + " is not supported.");
        }

        this.charset = charset;
    }

    public void setFramerate(int framerate)
    {
        // Only positive rates or -1 for unknown pass; 0 and other negatives are rejected.
        Assertions.checkArgument(framerate > 0 || framerate == -1);

        this.framerate = framerate;
    }
    
    public int getFramerate()
    {
        return framerate;
    }

    /**
     * Hook for subclasses; the base returns -1, which then ends up in every DetectResult produced.
     */
    protected int detectFramerate(Uri uri, String charset)
    {
        return -1;
    }

    protected ArrayList<DetectResult> detectFromUri(Uri uri, final String mimeType, boolean checkEntry, String... postfixs)
    {
        // 외부 자막의 charset과 포함된 자막 트랙ID를 참조해서, DetectResult 정보 작성.
        ArrayList<DetectResult> result = detectFileAndCharset(uri, mimeType, postfixs);

        // When true, every result is checked by reading its file again; when false, results are
        // returned as detected.
        if(checkEntry)
        {
            for(int index = 0; index < result.size(); index++)
            {
                DetectResult oneResult = result.get(index);

                // 시작위치 정상 체크
                if(checkDetectResult(oneResult) == false)
                {
                    // 검출되지 않은 결과는 목록에서 삭제.
                    result.remove(index);
                    // Step back after removal so the element that shifted into this index is
                    // checked too: removing index 1 of [A, B, C] moves C to index 1, and index--
                    // followed by index++ lands on 1 again.
                    index--;
                }
            }
        }

        return result;
    }

    private ArrayList<DetectResult> detectFileAndCharset(Uri uri, final String mimeType, String... postfixs)
    {
        // A null uri, MIME type or postfix array fails the assertion; null or empty entries inside
        // the array are just skipped below.
        Assertions.checkArgument((uri != null) && (mimeType != null) && (postfixs != null));

        ArrayList<DetectResult> results = new ArrayList<>();
        // A MIME type that canParse rejects yields an empty list without touching the file system.
        if (canParse(mimeType) == false)
        {
            return results;
        }
        
        final String fullPath = uri.getPath();
        // The search covers the directory holding the given path, not the path itself; a path with
        // no parent yields no results.
        File directory = new File(fullPath).getParentFile();
        if (directory == null)
        {
            return results;
        }

        for (final String postfix : postfixs)
        {
            if (TextUtils.isEmpty(postfix))
            {
                continue;
            }

            try
            {
                // A new filter is made per postfix, so the trackMaxCount cap applies to each
                // suffix separately.
                File[] files = directory.listFiles(new FilenameFilter(){
                    private final int acceptedLimit = trackMaxCount;
                    private int accepted = 0;
                    @Override
                    public boolean accept(File file, String s)
                    {
                        // The name is lowercased before the suffix test while the postfix is used
                        // as given, so a postfix with uppercase letters matches nothing. Every
                        // accepted name counts toward the cap, including directories and files
                        // later dropped for an unknown charset: with a cap of 2 and three matching
                        // names, the third is refused.
                        return (accepted < acceptedLimit) && (s.toLowerCase().endsWith(postfix)) && (++accepted<=acceptedLimit);
                    }
                });

                // listFiles returns null when the directory cannot be read or is not a directory.
                if (files == null)
                {
                    continue;
                }

                for (File file : files)
                {
                    if (!file.isFile())
                    {
                        continue;
                    }

                    String charset = detectCharset(file);
                    // A file whose charset cannot be determined is left out entirely.
                    if(charset == null)
                    {
                        continue;
                    }

                    Uri subtitleUri = Uri.fromFile(file);
                    String subtitlePath = file.getName();

                    int framerate = detectFramerate(subtitleUri, charset);

                    List<SubtitleTrackInfo> trackInfos = detectTrack(file, charset);
                    // With no track lines found, the whole file becomes one result whose track id
                    // is the file name and whose language is "und".
                    if (trackInfos == null || trackInfos.isEmpty())
                    {
                        results.add(new DetectResult(subtitleUri, mimeType, this, charset, subtitlePath, "und", framerate));
                        continue;
                    }

                    for (SubtitleTrackInfo subtitleTrackInfo : trackInfos)
                    {
                        String id = subtitleTrackInfo.getTrackId();
                        String language = subtitleTrackInfo.getLanguage();
                        results.add(new DetectResult(subtitleUri, mimeType, this, charset, id, language, framerate));
                    }
                }
            }
            catch(SecurityException e)
            {
                // A security failure on one postfix is logged and the next postfix is still tried.
                Log.w(TAG, "CATCH Exception: detectFileAndCharset(): " + e);
            }
        }

        return results;
    }
    
    /**
     * Called once per text line; each non-null return adds one track. The base returns null, so by
     * default every file gives a single result.
     */
    protected SubtitleTrackInfo detectTrackFromLine(String line)
    {
        return null;
    }
    
    /**
     * Decodes the file in the detected charset and collects tracks line by line; a read or
     * decoding error is logged and the tracks gathered so far are returned.
     */
    private List<SubtitleTrackInfo> detectTrack(File file, String charset)
    {
        List<SubtitleTrackInfo> trackInfos = new ArrayList<>();
        
        BufferedReader reader = null;
        
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            
            String line;
          
            while ((line = reader.readLine()) != null)
            {
                final SubtitleTrackInfo detectedInfo = detectTrackFromLine(line);
                if(detectedInfo != null)
                {
                    trackInfos.add(detectedInfo);
                }
            }
        }
        catch(Exception e)
        {
            Log.w(TAG, "CATCH Exception: detectTrack(): " + e);
        }
        finally
        {
            if(reader != null)
            {
                Util.closeQuietly(reader);
            }
        }
        
        return trackInfos;
    }

    private String detectCharset(File file){
        return CharsetDetector.getName(file);
    }

    /**
     * Returns true only when the subclass finds an entry at the computed entry offset; any
     * IOException, including one from getFileStructureInfoFromUri, yields false.
     */
    private boolean checkDetectResult(DetectResult detectResult)
    {
        BufferedInputStream inputStream = null;
        Uri uri = detectResult.uri;
        ExternalSubtitleParser parser = detectResult.parser;
        String charset = detectResult.charset;

        try
        {
            FileStructureInfo structureInfo = parser.getFileStructureInfoFromUri(uri, charset);
            if (structureInfo == null)
            {
                return false;
            }
            long entryPosition = structureInfo.getEntryPosition();
            
            final String path = uri.getPath();

            inputStream = new BufferedInputStream(new FileInputStream(path));

            // skip may stop short of the requested count; a short skip is treated as an error and
            // ends in the catch block with false.
            long skippedLength = inputStream.skip(entryPosition);
            if(skippedLength != entryPosition)
            {
                Log.w(TAG, "checkDetectResult(): Not just skipped. position=" + entryPosition + ", skipped=" + skippedLength);
                throw new IOException();
            }

            byte[] buffer = new byte[EXTERNAL_SUBTITLE_FILE_DETECTION_BUFFER_LENGTH];
            
            // Only up to 4096 bytes from the entry offset are examined here.
            int readLength = inputStream.read(buffer, 0, buffer.length);
            if (readLength <= 0)
            {
                return false;
            }
            // The last-data flag is true when the stream reports nothing more available after this
            // read, as for a file whose remainder fits in the buffer.
            SubtitleEntryPosition position =
                parser.detectSubtitleEntry(buffer, 0, readLength, charset, inputStream.available() <= 0);
            if (position == null)
            {
                return false;
            }
            // A negative offset is how detectSubtitleEntry reports that no entry was found.
            if (position.offset < 0)
            {
                return false;
            }

            return true;
        }
        catch (IOException e)
        {
            Log.w(TAG, "CATCH Exception: checkDetectResult(): " + e);
        }
        finally
        {
            if (inputStream != null)
            {
                Util.closeQuietly(inputStream);
            }
        }

        return false;
    }

    /**
     * Scans length bytes of buffer from offset in the given charset and reports the first entry,
     * with a negative offset when there is none; findEntryPosition adds the returned length to its
     * start offset as a fallback, and isLastSubtitleData signals that no more bytes follow.
     */
    public abstract SubtitleEntryPosition detectSubtitleEntry(byte[] buffer, int offset, int length, String charset, boolean isLastSubtitleData);

    /**
     * Searches for the first entry after the header, widening the search 4096 bytes at a time.
     * Example: a 10000-byte file with a 3-byte BOM is first read as 4096 bytes and scanned from
     * offset 3; with no entry found the buffer grows to hold 8192 bytes, then 10000, and once the
     * stream is exhausted the result falls back to 3 plus the reported length.
     */
    private long findEntryPosition(BufferedInputStream inputStream, byte[] buffer, int bufferLength, int entryStartOffset, final String charset) throws IOException
    {
        SubtitleEntryPosition position;

        while (true)
        {
            boolean ending = (inputStream.available() <= 0);
            position = detectSubtitleEntry(buffer, entryStartOffset, bufferLength - entryStartOffset, charset, ending);
            // detectSubtitleEntry must return non-null here; a null would throw
            // NullPointerException.
            if (position.offset >= 0)
            {
                return position.offset;
            }

            // No entry found: fall back to the end of the scanned part once the file or the search limit is exhausted
            if (ending)
            {
                return entryStartOffset + position.length;
            }

            if (bufferLength >= MAXIMUM_ENTRY_DETECTION_LENGTH)
            {
                return entryStartOffset + position.length;
            }

            // The copy keeps everything read so far, so each round rescans from entryStartOffset
            // instead of looking only at the new bytes.
            buffer = Arrays.copyOf(buffer, bufferLength + ADDITIONAL_ENTRY_DETECTION_LENGTH);
            int additionalLength = inputStream.read(buffer, bufferLength, buffer.length - bufferLength);
            // Reaching end of stream here, after available() reported more data, is treated as a
            // read failure.
            if (additionalLength < 0)
            {
                throw new IOException("File read error");
            }
            bufferLength += additionalLength;
        }
    }

    /**
     * Result of detectSubtitleEntry: start and end times plus offset and length, where a negative
     * offset means no entry.
     */
    public static class SubtitleEntryPosition
    {
        public int startTimeMs;
        public int endTimeMs;
        public long offset;
        public long length;

        public SubtitleEntryPosition(int startTimeMs, int endTimeMs, long offset, long length)
        {
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.offset = offset;
            this.length = length;
        }
    }

    public abstract ArrayList<DetectResult> detectFromUri(Uri uri);

    /**
     * headerPosition is the byte-order-mark length; entryPosition is the byte offset where the
     * first entry is taken to begin.
     */
    public static class FileStructureInfo
    {
        @SuppressWarnings("unused")
        private long headerPosition;
        private long entryPosition;

        public FileStructureInfo(long headerPosition, long entryPosition)
        {
            this.headerPosition = headerPosition;
            this.entryPosition = entryPosition;
        }

        public long getEntryPosition()
        {
            return entryPosition;
        }
    }

    /**
     * Returns a FileStructureInfo or throws IOException: a uri without a path is rejected before
     * opening, and an empty file fails its first read with "File read error".
     */
    public FileStructureInfo getFileStructureInfoFromUri(Uri uri, String charset) throws IOException
    {
        FileStructureInfo info = null;
        Assertions.checkArgument((uri != null) && (charset != null));

        String path = uri.getPath();
        if (path == null)
        {
            throw new IOException("Unsupported uri = " + uri.toString());
        }

        BufferedInputStream inputStream = null;

        byte[] buffer = new byte[EXTERNAL_SUBTITLE_FILE_DETECTION_BUFFER_LENGTH];
        
        try
        {
            long headerPosition;
            long entryPosition;

            inputStream = new BufferedInputStream(new FileInputStream(path));

            int readLength = inputStream.read(buffer, 0, buffer.length);
            if (readLength < 0)
            {
                throw new IOException("File read error");
            }

            try
            {
                // The BOM length for the charset is taken as the header size; an unsupported
                // charset name becomes an IOException.
                headerPosition = DecodableCharacterByteArray.getBOMLength(buffer, charset);
            }
            catch (UnsupportedEncodingException e)
            {
                throw new IOException(e);
            }

            // Data beyond the header is searched for an entry; a file holding exactly the BOM puts
            // the entry at the header end, so reading 3 bytes with a 3-byte BOM gives entry
            // position 3; a header longer than the bytes read is an error.
            if (readLength > headerPosition)
            {
                // The int cast is exact because the header lies within the first read of at most
                // 4096 bytes.
                entryPosition = findEntryPosition(inputStream, buffer, readLength, (int) headerPosition, charset);
            }
            else if (readLength == headerPosition)
            {
                entryPosition = headerPosition;
            }
            else
            {
                throw new IOException("DecodableCharacterByteArray.getBOMLength returned invalid value");
            }
            info = new FileStructureInfo(headerPosition, entryPosition);
        }
        finally
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
        }

        return info;
    }
}
