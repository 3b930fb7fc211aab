// Stand-in for the ExoPlayer 1.x core class hls.HlsPlaylistParser (no registry serves 1.x): parses
// the tags of master and media playlists (RFC 8216) that choosing a variant and loading its
// segments need.
package com.google.android.exoplayer.hls;

import android.net.Uri;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.UriLoadable;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {
  private static final Pattern BANDWIDTH = Pattern.compile("[^-]BANDWIDTH=(\\d+)\\b");
  private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");
  private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

  @Override
  public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
    BufferedReader reader =
        new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    String first = reader.readLine();
    if (first == null || !first.trim().startsWith("#EXTM3U")) {
      throw new ParserException("Input does not start with the #EXTM3U header.");
    }
    List<Variant> variants = new ArrayList<>();
    List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
    int mediaSequence = 0;
    int targetDuration = -1;
    boolean ended = false;
    String streamInf = null;
    double segmentDuration = -1;
    long startTimeUs = 0;
    String line;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      // Only these five tags are read; every other tag, such as #EXT-X-KEY, byte ranges,
      // discontinuities and #EXT-X-MEDIA, is skipped, so segments carry no key or range, unlike
      // the ExoPlayer 1.x parser.
      if (line.startsWith("#EXT-X-STREAM-INF:")) {
        streamInf = line;
      } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
        targetDuration = Integer.parseInt(line.substring(22).trim());
      } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
        mediaSequence = Integer.parseInt(line.substring(22).trim());
      } else if (line.startsWith("#EXTINF:")) {
        String value = line.substring(8);
        int comma = value.indexOf(',');
        segmentDuration = Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
      } else if (line.equals("#EXT-X-ENDLIST")) {
        ended = true;
      } else if (!line.startsWith("#")) {
        String url = resolve(connectionUrl, line);
        if (streamInf != null) {
          Matcher bandwidth = BANDWIDTH.matcher(streamInf);
          Matcher codecs = CODECS.matcher(streamInf);
          Matcher resolution = RESOLUTION.matcher(streamInf);
          boolean hasResolution = resolution.find();
          // A STREAM-INF line without BANDWIDTH gives a bit rate of -1 in this stub, where the
          // ExoPlayer 1.x parser throws a ParserException.
          variants.add(new Variant(variants.size(), url,
              bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : -1,
              codecs.find() ? codecs.group(1) : null,
              hasResolution ? Integer.parseInt(resolution.group(1)) : -1,
              hasResolution ? Integer.parseInt(resolution.group(2)) : -1));
          streamInf = null;
        } else if (segmentDuration >= 0) {
          segments.add(new HlsMediaPlaylist.Segment(url, segmentDuration, startTimeUs));
          startTimeUs += (long) (segmentDuration * 1000000);
          segmentDuration = -1;
        }
      }
    }
    if (!variants.isEmpty()) {
      return new HlsMasterPlaylist(connectionUrl, variants);
    }
    if (targetDuration < 0 && segments.isEmpty()) {
      throw new ParserException("Neither variants nor segments in the playlist.");
    }
    return new HlsMediaPlaylist(connectionUrl, mediaSequence, targetDuration, !ended, segments);
  }

  private static String resolve(String base, String reference) {
    Uri ref = Uri.parse(reference);
    if (ref.getScheme() != null) {
      return reference;
    }
    return java.net.URI.create(base).resolve(reference).toString();
  }
}
