/*
 * Feeds short UTF-8 texts in SAMI, SubRip, MicroDVD, SubViewer and DVD subtitle formats to their
 * parsers. It checks through Subtitle.getCues, at times in microseconds, that exactly one cue with
 * the expected text is shown inside a cue's span and none is shown outside it. One test also has
 * ExternalSubripParser find a .srt beside a video whose name contains a space and '#'. It then
 * opens that file and locates its entry.
 */
package com.google.android.exoplayer.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.google.android.exoplayer.MediaDataSourceLocalNoCache;
import com.google.android.exoplayer.text.dvdsubtitle.DVDSubtitleParser;
import com.google.android.exoplayer.text.microdvd.MicroDVDParser;
import com.google.android.exoplayer.text.sami.SAMIParser;
import com.google.android.exoplayer.text.subrip.ExternalSubripParser;
import com.google.android.exoplayer.text.subviewer.SubViewerParser;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each sidecar subtitle format parses into cues shown from their start until their end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExternalSubtitleParsersTest {

  private static Subtitle parse(SubtitleParser parser, String text) throws Exception {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    // The whole array is parsed, from offset 0 to its length.
    return parser.parse(bytes, 0, bytes.length);
  }

  private static void assertShown(Subtitle subtitle, long timeUs, String text) {
    List<Cue> cues = subtitle.getCues(timeUs);
    assertEquals(1, cues.size());
    // Trimmed, so surrounding whitespace from the format doesn't count.
    assertEquals(text, cues.get(0).text.toString().trim());
  }

  private static void assertNothingShown(Subtitle subtitle, long timeUs) {
    assertTrue(subtitle.getCues(timeUs).isEmpty());
  }

  @Test
  public void sami_cuesOfTheTrackClassAtSyncTimes() throws Exception {
    SAMIParser parser = new SAMIParser();
    // Only paragraphs of class ENCC belong to the parsed track.
    parser.setTrackId("ENCC");
    Subtitle subtitle = parse(parser, "<SAMI><BODY>\n"
        + "<SYNC Start=1000><P Class=ENCC>Hello</P>\n"
        + "<SYNC Start=2500><P Class=ENCC>&nbsp;</P>\n"
        + "<SYNC Start=4000><P Class=ENCC>World</P>\n"
        + "</BODY></SAMI>\n");
    assertNothingShown(subtitle, 500_000);
    assertShown(subtitle, 1_500_000, "Hello");
    assertNothingShown(subtitle, 3_000_000);
    // Exactly 4 s shows the cue starting at 4000 ms, so a cue's start is inclusive.
    assertShown(subtitle, 4_000_000, "World");
  }

  @Test
  public void sami_linesOfOneParagraphAreSeparated() throws Exception {
    SAMIParser parser = new SAMIParser();
    parser.setTrackId("ENCC");
    Subtitle subtitle = parse(parser,
        "<SAMI><BODY>\n<SYNC Start=1000><P Class=ENCC>Hello\nworld</P>\n</BODY></SAMI>\n");
    // A line break inside one paragraph comes out as a space.
    assertShown(subtitle, 1_500_000, "Hello world");
  }

  @Test
  public void subrip_fontTagsAreStripped() throws Exception {
    Subtitle subtitle = parse(new ExternalSubripParser(),
        "1\n00:00:01,000 --> 00:00:02,000\n<font color=\"#ffff00\">Hello</font>\n\n");
    assertShown(subtitle, 1_500_000, "Hello");
  }

  @Test
  public void subrip_sidecarFileBesideTheVideoOpensAndItsLastEntryIsFound() throws Exception {
    File dir = Files.createTempDirectory("movies").toFile();
    byte[] bytes = "1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes(StandardCharsets.UTF_8);
    // Uri.fromFile encodes the space and '#', so the video name must still map to this file.
    Files.write(new File(dir, "part #1.srt").toPath(), bytes);
    List<ExternalSubtitleParser.DetectResult> found =
        new ExternalSubripParser().detectFromUri(Uri.fromFile(new File(dir, "part #1.mp4")));
    assertEquals(1, found.size());
    ExternalSubtitleParser.DetectResult result = found.get(0);
    // The found URI opens to exactly the bytes written here.
    assertEquals(bytes.length, new MediaDataSourceLocalNoCache(result.uri).getSize());
    assertEquals(0,
        result.parser.getFileStructureInfoFromUri(result.uri, result.charset).getEntryPosition());
  }

  @Test
  public void microDvd_frameNumbersAtTheFrameRate() throws Exception {
    MicroDVDParser parser = new MicroDVDParser();
    parser.setFramerate(25000); // milli-frames per second
    // Frames turn into seconds at 25 fps: 25 to 75 gives 1 s to 3 s, and 100 to 125 gives 4 s to 5
    // s. A '|' splits the first cue into two lines.
    Subtitle subtitle = parse(parser, "{25}{75}First|line two\n{100}{125}Second\n");
    assertNothingShown(subtitle, 900_000);
    assertShown(subtitle, 1_000_000, "First\nline two");
    assertNothingShown(subtitle, 3_500_000);
    assertShown(subtitle, 4_200_000, "Second");
  }

  @Test
  public void subViewer_timeLinesWithHundredths() throws Exception {
    Subtitle subtitle = parse(new SubViewerParser(),
        "[INFORMATION]\n[END INFORMATION]\n"
            + "00:00:01.50,00:00:03.00\nOne[br]Two\n\n"
            + "00:00:05.00,00:00:06.00\nThree\n\n");
    assertNothingShown(subtitle, 1_000_000);
    assertShown(subtitle, 2_000_000, "One\nTwo");
    assertNothingShown(subtitle, 4_000_000);
    assertShown(subtitle, 5_500_000, "Three");
  }

  @Test
  public void dvdSubtitle_timecodesWithFrames() throws Exception {
    DVDSubtitleParser parser = new DVDSubtitleParser();
    // The last field of each timecode is a frame at 25 fps, so 00:00:02:00 to 00:00:04:00 spans 2
    // s to 4 s, and "//" separates the lines.
    parser.setFramerate(25);
    Subtitle subtitle = parse(parser,
        "{HEAD\n}\n00:00:02:00 00:00:04:00 Line one//Line two\n");
    assertNothingShown(subtitle, 1_000_000);
    assertShown(subtitle, 3_000_000, "Line one\nLine two");
    assertNothingShown(subtitle, 5_000_000);
  }
}
