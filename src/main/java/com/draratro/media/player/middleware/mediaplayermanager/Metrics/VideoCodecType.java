/*
 * Maps video decoder component names to integer codes. Each constant pairs one exact name with a
 * code, and several names share a code, so an OMX decoder and its c2 counterparts report the same
 * number. getVal scans every constant for an exact, case-sensitive match and returns its code. It
 * returns 0 for a null name and 255 when nothing matches.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

enum VideoCodecType implements Enumeratize<Integer, String> {
  NONE(0, "NONE"),
  /* From OMX.dolby.vision.dvhe.stn.decoder */
  DVHE(1, "OMX.dolby.vision.dvhe.stn.decoder"),
  /**
   * The c2 variants repeat code 1, so a metric built from the code alone cannot tell them apart
   * from the OMX stn decoder.
   */
  DVHE_C2_MTK_DEN(1, "c2.mtk.dvhe.den.decoder"),
  DVHE_C2_MTK_DER(1, "c2.mtk.dvhe.der.decoder"),
  DVHE_C2_MTK_DTB(1, "c2.mtk.dvhe.dtb.decoder"),
  DVHE_C2_MTK_DTH(1, "c2.mtk.dvhe.dth.decoder"),
  DVHE_C2_MTK_DTR(1, "c2.mtk.dvhe.dtr.decoder"),
  DVHE_C2_MTK_ST(1, "c2.mtk.dvhe.st.decoder"),
  DVHE_C2_MTK_STN(1, "c2.mtk.dvhe.stn.decoder"),
  DVHE_OMX_DTR_DTR(1, "OMX.dolby.vision.dvhe.dtr.decoder"),
  DVHE_OMX_ST_ST(1, "OMX.dolby.vision.dvhe.st.decoder"),
  /* From OMX.dolby.vision.dvhe.stn.decoder.secure */
  DVHE_SECURE(2, "OMX.dolby.vision.dvhe.stn.decoder.secure"),
  /**
   * Secure decoders get their own code, so the secure and non-secure forms of one decoder always
   * report different codes, e.g. 1 versus 2.
   */
  DVHE_SECURE_C2_MTK_DEN(2, "c2.mtk.dvhe.den.decoder.secure"),
  DVHE_SECURE_C2_MTK_DER(2, "c2.mtk.dvhe.der.decoder.secure"),
  DVHE_SECURE_C2_MTK_DTB(2, "c2.mtk.dvhe.dtb.decoder.secure"),
  DVHE_SECURE_C2_MTK_DTH(2, "c2.mtk.dvhe.dth.decoder.secure"),
  DVHE_SECURE_C2_MTK_DTR(2, "c2.mtk.dvhe.dtr.decoder.secure"),
  DVHE_SECURE_C2_MTK_ST(2, "c2.mtk.dvhe.st.decoder.secure"),
  DVHE_SECURE_C2_MTK_STN(2, "c2.mtk.dvhe.stn.decoder.secure"),
  DVHE_SECURE_OMX_DTR_DTR(2, "OMX.dolby.vision.dvhe.dtr.decoder.secure"),
  DVHE_SECURE_OMX_ST_ST(2, "OMX.dolby.vision.dvhe.st.decoder.secure"),
  /* From OMX.google.h263.decoder */
  GOOGLE_H263(3, "OMX.google.h263.decoder"),
  GOOGLE_H263_C2_MTK(3, "c2.mtk.h263.decoder"),
  /* From OMX.google.h264.decoder */
  GOOGLE_H264(4, "OMX.google.h264.decoder"),
  /* From OMX.google.hevc.decoder */
  GOOGLE_HEVC(5, "OMX.google.hevc.decoder"),
  /* From OMX.google.mpeg4.decoder */
  GOOGLE_MPEG4(6, "OMX.google.mpeg4.decoder"),
  /* From OMX.google.vp8.decoder */
  GOOGLE_VP8(7, "OMX.google.vp8.decoder"),
  /* From OMX.google.vp9.decoder */
  GOOGLE_VP9(8, "OMX.google.vp9.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.AVC */
  AVC(9, "OMX.MTK.VIDEO.DECODER.AVC"),
  AVC_C2_ANDROID(9, "c2.android.avc.decoder"),
  AVC_C2_MTK(9, "c2.mtk.avc.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.AVC.secure */
  AVC_SECURE(10, "OMX.MTK.VIDEO.DECODER.AVC.secure"),
  AVC_SECURE_C2_MTK(10, "c2.mtk.avc.decoder.secure"),
  /* From OMX.MTK.VIDEO.DECODER.AVS */
  AVS(11, "OMX.MTK.VIDEO.DECODER.AVS"),
  AVS_C2_MTK(11, "c2.mtk.avs.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.H263 */
  H263(12, "OMX.MTK.VIDEO.DECODER.H263"),
  H263_C2_ANDROID(12, "c2.android.h263.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.HEVC */
  HEVC(13, "OMX.MTK.VIDEO.DECODER.HEVC"),
  HEVC_C2_ANDROID(13, "c2.android.hevc.decoder"),
  HEVC_C2_MTK(13, "c2.mtk.hevc.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.HEVC.secure */
  HEVC_SECURE(14, "OMX.MTK.VIDEO.DECODER.HEVC.secure"),
  HEVC_SECURE_C2_MTK(14, "c2.mtk.hevc.decoder.secure"),
  /* From OMX.MTK.VIDEO.DECODER.MJPEG */
  MJPEG(15, "OMX.MTK.VIDEO.DECODER.MJPEG"),
  MJPEG_C2_MTK(15, "c2.mtk.mjpeg.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.MPEG2 */
  MPEG2(16, "OMX.MTK.VIDEO.DECODER.MPEG2"),
  MPEG2_C2_MTK(16, "c2.mtk.mpeg2.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.MPEG4 */
  MPEG4(17, "OMX.MTK.VIDEO.DECODER.MPEG4"),
  MPEG4_C2_ANDROID(17, "c2.android.mpeg4.decoder"),
  MPEG4_C2_MTK(17, "c2.mtk.mpeg4.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.RV */
  RV(18, "OMX.MTK.VIDEO.DECODER.RV"),
  RV_C2_MTK(18, "c2.mtk.rv.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.VP6 */
  VP6(19, "OMX.MTK.VIDEO.DECODER.VP6"),
  /* From OMX.MTK.VIDEO.DECODER.VP8 */
  VP8(20, "OMX.MTK.VIDEO.DECODER.VP8"),
  VP8_C2_ANDROID(20, "c2.android.vp8.decoder"),
  VP8_C2_MTK(20, "c2.mtk.vp8.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.VP9 */
  VP9(21, "OMX.MTK.VIDEO.DECODER.VP9"),
  VP9_C2_ANDROID(21, "c2.android.vp9.decoder"),
  VP9_C2_MTK(21, "c2.mtk.vp9.decoder"),
  /* From OMX.MTK.VIDEO.DECODER.VP9.secure */
  VP9_SECURE(22, "OMX.MTK.VIDEO.DECODER.VP9.secure"),
  VP9_SECURE_C2_MTK(22, "c2.mtk.vp9.decoder.secure"),
  /* From OMX.MTK.VIDEO.DECODER.WMV */
  WMV(23, "OMX.MTK.VIDEO.DECODER.WMV"),
  /**
   * From here the codes run on past 23. Each new code needs a value not used by another decoder
   * family, or getVal results for the two families would merge.
   */
  AV1_SECURE_C2_MTK(24, "c2.mtk.av1.decoder.secure"),
  AV1_SECURE_OMX_MTK(24, "OMX.MTK.VIDEO.DECODER.AV1.secure"),
  AVS2_C2_MTK(25, "c2.mtk.avs2.decoder"),
  DIVX311_C2_MTK(26, "c2.mtk.divx311.decoder"),
  DIVX412_C2_MTK(27, "c2.mtk.divx412.decoder"),
  DVAVC_C2_MTK_PEN(28, "c2.mtk.dvav.pen.decoder"),
  DVAVC_C2_MTK_PER(28, "c2.mtk.dvav.per.decoder"),
  DVAVC_OMX_MTK(28, "OMX.dolby.vision.dvav.se.decoder"),
  DVAVC_SECURE_C2_MTK_PEN(29, "c2.mtk.dvav.pen.decoder.secure"),
  DVAVC_SECURE_C2_MTK_PER(29, "c2.mtk.dvav.per.decoder.secure"),
  DVAVC_SECURE_OMX_MTK(29, "OMX.dolby.vision.dvav.se.decoder.secure"),
  FLV_C2_MTK(30, "c2.mtk.flv.decoder"),
  VC1_C2_MTK(31, "c2.mtk.vc1.decoder"),
  GOOGLE_MPEG2_OMX_MTK(32, "OMX.google.mpeg2.decoder"),
  WMV3_C2_MTK(33, "c2.mtk.wmv3.decoder"),
  SHVC_OMX_MTK(34, "OMX.MTK.VIDEO.DECODER.SHVC"),
  SHVC_SECURE_OMX_MTK(35, "OMX.MTK.VIDEO.DECODER.SHVC.secure"),

  /**
   * Three names share code 36, so "c2.mtk.av1.decoder" and "OMX.dolby.vision.dvav1.10.decoder"
   * both yield 36.
   */
  AV1(36, "OMX.MTK.VIDEO.DECODER.AV1"),
  DVAV1(36, "OMX.dolby.vision.dvav1.10.decoder"),
  AV1_C2_MTK(36, "c2.mtk.av1.decoder"),

  MPEG2_SECURE_OMX_MTK(37, "OMX.MTK.VIDEO.DECODER.MPEG2.secure"),
  MPEG2_SECURE_C2_MTK(37, "c2.mtk.mpeg2.decoder.secure"),

  /**
   * These names map to 255, the same value as OTHER. A match here gives the same result as a name
   * with no match at all.
   */
  OTHER_COMPONENT_C2_MTK(255, "c2.mtk.component.decoder"),
  OTHER_COMPOSITE_C2_MTK(255, "c2.mtk.composite.decoder"),
  OTHER_HDMI_C2_MTK(255, "c2.mtk.hdmi.decoder");

  /**
   * Fallback code for a non-null name that matches no constant.
   */
  private static final int OTHER = 255;
  /**
   * Numeric value returned by getVal. It is not unique across constants.
   */
  private final int code;
  private final String codecName;

  VideoCodecType(int code, String codecName) {
    this.code = code;
    this.codecName = codecName;
  }

  /**
   * The result depends only on the argument, never on which constant receives the call. For
   * example, NONE.getVal("c2.mtk.hevc.decoder") returns 13.
   */
  @Override
  public Integer getVal(String codecs) {
    Integer codecCode = OTHER;
    // A null name is treated as no codec and yields NONE's code, 0, rather than OTHER.
    if (codecs != null) {
      // values() returns the constants in declaration order, and the first exact match wins.
      // Because every name is listed once, the order does not change the result.
      for (VideoCodecType codecType : VideoCodecType.values()) {
        // equals is case-sensitive, so "omx.google.h264.decoder" finds no constant and falls back
        // to 255 instead of 4.
        if (codecType.codecName.equals(codecs)) {
          codecCode = codecType.code;
          // Returning at the first match ends the scan early. Without it, the loop would still
          // finish on the same code, since names are unique.
          return codecCode;
        }
      }
    } else {
      codecCode = NONE.code;
    }
    // This is reached only for null input, which gives 0, or when no name matched, which gives
    // 255.
    return codecCode;
  }
}
