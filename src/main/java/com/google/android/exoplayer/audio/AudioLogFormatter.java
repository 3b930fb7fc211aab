/*
 * Renders the arguments of an AudioTrack construction as readable text shaped like the Java call
 * that made it, for logging. Each audioPropertyToString overload builds one "  * new
 * AudioTrack(...)" block from either raw ints or AudioAttributes and AudioFormat objects. Ints
 * become constant names by a lookup in private enums that mirror platform constants. Any value
 * with no matching constant prints as its decimal and eight-digit hex form. The class holds no
 * state, so its methods can be called in any order.
 */
package com.google.android.exoplayer.audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.os.Build;

import com.google.android.exoplayer.C;

class AudioLogFormatter {

  static final String TAG = "AudioLogFormatter";

  /**
   * Fallback text for a value that has no named constant. For example, name "mode" and 7 give
   * "unknown mode: 7(00000007)". A value of -1 gives "unknown mode: -1(ffffffff)", because %08x
   * prints the two's-complement bits.
   */
  private static String unknown(String name, int Val) {
    return "unknown " + name + ": " + Val + String.format("(%08x)", Val);
  }

  /**
   * Scans the enum's constants in declaration order and returns the name of the first one whose
   * getVal() equals val. Where two constants share a value, the earlier one wins, so ChannelMask
   * value 4 prints CHANNEL_OUT_FRONT_LEFT and never CHANNEL_OUT_MONO. With no match, the enum's
   * simple class name labels the unknown text, e.g. "unknown Usage: 99(00000063)".
   */
  private static <T extends Enum<T> & enumBase> String toString(Class<T> classT, int val) {
    for (T thisT : classT.getEnumConstants()) {
      if (thisT.getVal() == val) {
        return thisT.toString();
      }
    }
    return unknown(classT.getSimpleName(), val);
  }

  /**
   * Lets the generic lookup read the int that each mirror enum carries; any enum passed to
   * toString must implement it.
   */
  private interface enumBase {
    int getVal();
  }

  /**
   * Masks are matched as a whole value, not bit by bit. A combination not listed here, such as 20
   * (front center plus front left), prints as unknown rather than as its parts.
   */
  private enum ChannelMask implements enumBase {
    CHANNEL_OUT_DEFAULT(1),
    CHANNEL_OUT_BACK_CENTER(1024),
    CHANNEL_OUT_BACK_LEFT(64),
    CHANNEL_OUT_BACK_RIGHT(128),
    CHANNEL_OUT_FRONT_CENTER(16),
    CHANNEL_OUT_FRONT_LEFT(4),
    CHANNEL_OUT_FRONT_LEFT_OF_CENTER(256),
    CHANNEL_OUT_FRONT_RIGHT(8),
    CHANNEL_OUT_FRONT_RIGHT_OF_CENTER(512),
    CHANNEL_OUT_LOW_FREQUENCY(32),
    CHANNEL_OUT_MONO(4),
    CHANNEL_OUT_QUAD(204),
    CHANNEL_OUT_SIDE_LEFT(2048),
    CHANNEL_OUT_SIDE_RIGHT(4096),
    CHANNEL_OUT_STEREO(12),
    CHANNEL_OUT_SURROUND(1052),
    CHANNEL_OUT_5POINT1(252),
    CHANNEL_OUT_7POINT1(1020),
    CHANNEL_OUT_7POINT1_SURROUND(6396),
    CHANNEL_OUT_STEREO_W_FRONT_CENTER(28),
    CHANNEL_OUT_QUAD_W_FRONT_CENTER(220),
    CHANNEL_OUT_5POINT1_W_BACK_CENTER(1276);

    private final int val;
    ChannelMask(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  /**
   * Table used by encodingToStringRaw above release R; it differs from EncodingV28 only by the
   * entry for 27.
   */
  private enum Encoding implements enumBase {
    ENCODING_INVALID(0),
    ENCODING_DEFAULT(1),
    ENCODING_PCM_16BIT(2),
    ENCODING_PCM_8BIT(3),
    ENCODING_PCM_FLOAT(4),
    ENCODING_AC3(5),
    ENCODING_E_AC3(6),
    ENCODING_DTS(7),
    ENCODING_DTS_HD(8),
    ENCODING_DTS_UHD(27),
    ENCODING_MP3(9),
    ENCODING_AAC_LC(10),
    ENCODING_AAC_HE_V1(11),
    ENCODING_AAC_HE_V2(12),
    ENCODING_IEC61937(13),
    ENCODING_DOLBY_TRUEHD(14),
    ENCODING_AAC_ELD(15),
    ENCODING_AAC_XHE(16),
    ENCODING_AC4(17),
    ENCODING_E_AC3_JOC(18);

    private final int val;
    Encoding(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  @TargetApi(Build.VERSION_CODES.P)
  private enum EncodingV28 implements enumBase {
    ENCODING_INVALID(0),
    ENCODING_DEFAULT(1),
    ENCODING_PCM_16BIT(2),
    ENCODING_PCM_8BIT(3),
    ENCODING_PCM_FLOAT(4),
    ENCODING_AC3(5),
    ENCODING_E_AC3(6),
    ENCODING_DTS(7),
    ENCODING_DTS_HD(8),
    ENCODING_MP3(9),
    ENCODING_AAC_LC(10),
    ENCODING_AAC_HE_V1(11),
    ENCODING_AAC_HE_V2(12),
    ENCODING_IEC61937(13),
    ENCODING_DOLBY_TRUEHD(14),
    ENCODING_AAC_ELD(15),
    ENCODING_AAC_XHE(16),
    ENCODING_AC4(17),
    ENCODING_E_AC3_JOC(18);

    private final int val;
    EncodingV28(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  @TargetApi(Build.VERSION_CODES.O_MR1)
  private enum EncodingV27 implements enumBase {
    ENCODING_INVALID(0),
    ENCODING_DEFAULT(1),
    ENCODING_PCM_16BIT(2),
    ENCODING_PCM_8BIT(3),
    ENCODING_PCM_FLOAT(4),
    ENCODING_AC3(5),
    ENCODING_E_AC3(6),
    ENCODING_DTS(7),
    ENCODING_DTS_HD(8),
    ENCODING_IEC61937(13),
    ENCODING_AC4_SONY(C.ENCODING_AC4),
    ENCODING_DOLBY_TRUEHD(14);

    private final int val;
    EncodingV27(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  private enum StreamType implements enumBase {
    STREAM_ACCESSIBILITY(10),
    STREAM_ALARM(4),
    STREAM_DTMF(8),
    STREAM_MUSIC(3),
    STREAM_NOTIFICATION(5),
    STREAM_RING(2),
    STREAM_SYSTEM(1),
    STREAM_VOICE_CALL(0);

    private final int val;
    StreamType(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  @TargetApi(Build.VERSION_CODES.N)
  private enum StreamTypeV25 implements enumBase {
    STREAM_ALARM(4),
    STREAM_DTMF(8),
    STREAM_MUSIC(3),
    STREAM_NOTIFICATION(5),
    STREAM_RING(2),
    STREAM_SYSTEM(1),
    STREAM_VOICE_CALL(0);

    private final int val;
    StreamTypeV25(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  private enum Usage implements enumBase {
    USAGE_ALARM(4),
    USAGE_ASSISTANCE_ACCESSIBILITY(11),
    USAGE_ASSISTANCE_NAVIGATION_GUIDANCE(12),
    USAGE_ASSISTANCE_SONIFICATION(13),
    USAGE_ASSISTANT(16),
    USAGE_GAME(14),
    USAGE_MEDIA(1),
    USAGE_NOTIFICATION(5),
    USAGE_NOTIFICATION_COMMUNICATION_DELAYED(9),
    USAGE_NOTIFICATION_COMMUNICATION_INSTANT(8),
    USAGE_NOTIFICATION_COMMUNICATION_REQUEST(7),
    USAGE_NOTIFICATION_EVENT(10),
    USAGE_NOTIFICATION_RINGTONE(6),
    USAGE_UNKNOWN(0),
    USAGE_VOICE_COMMUNICATION(2),
    USAGE_VOICE_COMMUNICATION_SIGNALLING(3);

    private final int val;
    Usage(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  @TargetApi(Build.VERSION_CODES.N)
  private enum UsageV25 implements enumBase {
    USAGE_ALARM(4),
    USAGE_ASSISTANCE_ACCESSIBILITY(11),
    USAGE_ASSISTANCE_NAVIGATION_GUIDANCE(12),
    USAGE_ASSISTANCE_SONIFICATION(13),
    USAGE_GAME(14),
    USAGE_MEDIA(1),
    USAGE_NOTIFICATION(5),
    USAGE_NOTIFICATION_COMMUNICATION_DELAYED(9),
    USAGE_NOTIFICATION_COMMUNICATION_INSTANT(8),
    USAGE_NOTIFICATION_COMMUNICATION_REQUEST(7),
    USAGE_NOTIFICATION_EVENT(10),
    USAGE_NOTIFICATION_RINGTONE(6),
    USAGE_UNKNOWN(0),
    USAGE_VOICE_COMMUNICATION(2),
    USAGE_VOICE_COMMUNICATION_SIGNALLING(3);

    private final int val;
    UsageV25(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }
  }

  private enum ContentType implements enumBase {
    CONTENT_TYPE_MOVIE(3),
    CONTENT_TYPE_MUSIC(2),
    CONTENT_TYPE_SONIFICATION(4),
    CONTENT_TYPE_SPEECH(1),
    CONTENT_TYPE_UNKNOWN(0);

    private final int val;
    ContentType(int val) {
      this.val = val;
    }

    public int getVal() {
      return val;
    }


  }

  private static String streamTypeToString(int streamType) {
    return toString(StreamType.class, streamType);
  }

  private static String channelMaskToStringRaw(int channelBits) {
    return toString(ChannelMask.class, channelBits);
  }

  /**
   * The Raw forms return just the constant name for the positional constructor text; this form
   * wraps it as a builder setter call for the builder-style text.
   */
  private static String channelMaskToString(int channelBits) {
    return ".setChannelMask(" + channelMaskToStringRaw(channelBits) + ")";
  }

  /**
   * Picks the table by the running release. At or below R, EncodingV28 is searched, so 27 prints
   * as "unknown EncodingV28: 27(0000001b)". Above R, Encoding names it ENCODING_DTS_UHD.
   */
  private static String encodingToStringRaw(int encodingId) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      return toString(EncodingV28.class, encodingId);
    }
    return toString(Encoding.class, encodingId);
  }

  private static String encodingToString(int encodingId) {
    return ".setEncoding(" + encodingToStringRaw(encodingId) + ")";
  }

  private static String usageToStringRaw(int usage) {
    return toString(Usage.class, usage);
  }

  private static String usageToString(int usage) {
    return ".setUsage(" + usageToStringRaw(usage) + ")";
  }

  private static String contentTypeToString(int contentType) {
    return ".setContentType(" + toString(ContentType.class, contentType) + ")";
  }

  /**
   * Joins the names of the set flag bits with "|". The separator is set only after a name has been
   * written, so FLAG_HW_AV_SYNC plus FLAG_LOW_LATENCY gives
   * ".setFlags(FLAG_HW_AV_SYNC|FLAG_LOW_LATENCY)". Bits other than these three are not printed, so
   * a flag with none of them gives ".setFlags()".
   */
  private static String flagToString(int flag) {
    String bitSeparator = "";
    StringBuilder flagToString = new StringBuilder(".setFlags(");
    if ((flag & AudioAttributes.FLAG_AUDIBILITY_ENFORCED) != 0) {
      flagToString.append("FLAG_AUDIBILITY_ENFORCED");
      bitSeparator = "|";
    }
    if ((flag & AudioAttributes.FLAG_HW_AV_SYNC) != 0) {
      flagToString.append(bitSeparator).append("FLAG_HW_AV_SYNC");
      bitSeparator = "|";
    }
    if ((flag & AudioAttributes.FLAG_LOW_LATENCY) != 0) {
      flagToString.append(bitSeparator).append("FLAG_LOW_LATENCY");
    }
    return flagToString.append(")").toString();
  }

  /**
   * Only 0 and 1 have names; any other mode, e.g. 2, gives "unknown mode: 2(00000002)".
   */
  private static String modeToString(int mode) {
    if (mode == 0) {
      return "MODE_STATIC";
    }
    if (mode == 1) {
      return "MODE_STREAM";
    }
    return unknown("mode", mode);
  }

  /**
   * Rebuilds the attributes as a builder chain and appends a setter only for nonzero fields. Usage
   * 1 with content type 0 and no flags yields "new
   * AudioAttributes.Builder().setUsage(USAGE_MEDIA).build()". Zero usage and zero content type,
   * which are the UNKNOWN constants, are left out.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private static String viaAttributesBuilder(AudioAttributes audioAttributes) {
    StringBuilder viaAttributesBuilder = new StringBuilder("new AudioAttributes.Builder()");
    int usage = audioAttributes.getUsage();
    int contentType = audioAttributes.getContentType();
    int flag = audioAttributes.getFlags();
    if (usage != 0) {
      viaAttributesBuilder.append(usageToString(usage));
    }
    if (contentType != 0) {
      viaAttributesBuilder.append(contentTypeToString(contentType));
    }
    if (flag != 0) {
      viaAttributesBuilder.append(flagToString(flag));
    }
    return viaAttributesBuilder.append(".build()").toString();
  }

  /**
   * Zero channel mask and zero encoding are skipped, but the sample rate is always written, even
   * when it is 0. For example, mask 12, encoding 2 and 48000 Hz give "new
   * AudioFormat.Builder().setChannelMask(CHANNEL_OUT_STEREO).setEncoding(ENCODING_PCM_16BIT).setSampleRate(48000).build()".
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private static String viaAudioFormatBuilder(AudioFormat audioFormat) {
    StringBuilder viaAudioFormatBuilder = new StringBuilder("new AudioFormat.Builder()");
    int channelMask = audioFormat.getChannelMask();
    int encoding = audioFormat.getEncoding();
    if (channelMask != 0) {
      viaAudioFormatBuilder.append(channelMaskToString(channelMask));
    }
    if (encoding != 0) {
      viaAudioFormatBuilder.append(encodingToString(encoding));
    }
    // The parenthesis that closes setSampleRate comes from the ").build()" appended on the return
    // line.
    viaAudioFormatBuilder
        .append(".setSampleRate(").append(audioFormat.getSampleRate());
    return viaAudioFormatBuilder.append(").build()").toString();
  }

  /**
   * Positional form. It breaks the line after the channel config, indents the continuation, and
   * ends with a newline so several results can be joined into one log block. For example, (3,
   * 44100, 12, 2, 8192, 1) gives "  * new AudioTrack(STREAM_MUSIC, 44100, CHANNEL_OUT_STEREO," and
   * then a second line "ENCODING_PCM_16BIT, 8192, MODE_STREAM)".
   */
  static String audioPropertyToString(int streamType, int sampleRateInHz, int channelConfig,
      int audioFormat, int bufferSizeInBytes, int mode) {
    return "  * new AudioTrack("
        + AudioLogFormatter.streamTypeToString(streamType) + ", "
        + sampleRateInHz + ", "
        + AudioLogFormatter.channelMaskToStringRaw(channelConfig)
        + ",\n                   "
        + AudioLogFormatter.encodingToStringRaw(audioFormat) + ", "
        + bufferSizeInBytes + ", "
        + AudioLogFormatter.modeToString(mode)
        + ")\n";
  }

  /**
   * Same as the six-argument form, with the session id printed as the last argument.
   */
  static String audioPropertyToString(int streamType, int sampleRateInHz, int channelConfig,
      int audioFormat, int bufferSizeInBytes, int mode, int sessionId) {
    return "  * new AudioTrack("
        + AudioLogFormatter.streamTypeToString(streamType) + ", "
        + sampleRateInHz + ", "
        + AudioLogFormatter.channelMaskToStringRaw(channelConfig)
        + ",\n                   "
        + AudioLogFormatter.encodingToStringRaw(audioFormat) + ", "
        + bufferSizeInBytes + ",  "
        + AudioLogFormatter.modeToString(mode) + ", "
        + sessionId
        + ")\n";
  }

  /**
   * Builder-style form: the attributes chain and the format chain each take one line, followed by
   * a third line with buffer size, mode and session id.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  static String audioPropertyToString(AudioAttributes audioAttributes, AudioFormat audioFormat,
      int bufferSizeInBytes, int mode, int sessionId) {
    return "  * new AudioTrack("
        + AudioLogFormatter.viaAttributesBuilder(audioAttributes)
        + ",\n                   "
        + AudioLogFormatter.viaAudioFormatBuilder(audioFormat) + ",\n                   "
        + bufferSizeInBytes
        + ", "
        + AudioLogFormatter.modeToString(mode) + ", "
        + sessionId
        + ")\n";
  }
}
