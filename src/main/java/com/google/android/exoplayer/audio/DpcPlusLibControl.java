/*
 * Wraps a native speed-shift library reached through JNI and holds one parameter object that is
 * handed to every native call. The expected order is: call loadLibrary and pass its result to the
 * constructor, call configure with the stream's rate, channel count and encoding, then set the
 * speed and input buffer and call convert repeatedly into a buffer from getDPCplusLibOutputBuffer.
 * At the end, call flush and then releaseDpcPlusLib to finalize the native side. When the library
 * is unavailable, no parameter object is created and the library-facing methods return early with
 * false, -1 or speed 1.0.
 */
package com.google.android.exoplayer.audio;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.LogDebug;

final class DpcPlusLibControl {

  /**
   * DPCplus 連続処理用パラメータ: 外部解放が必要
   */
  private DPCplusLibParams dpcplusLibParams;

  /**
   * Output capacities in bytes; the large one is exactly ten times the normal one and is chosen by
   * getDPCplusLibOutputBuffer(true).
   */
  static final int MAX_BUFFER_SIZE = 262140;
  static final int HUGE_BUFFER_SIZE = 2621400;
  private static final String LIB_NAME = "dpcplus_jni";
  /**
   * Set once a native handle has been requested, and cleared by flush and by a completed release.
   */
  private boolean needFinalization;
  private boolean isDpcPlusLibAvailable;

  /**
   * Native state is created at once only when the library is available; otherwise the parameter
   * object stays null.
   */
  DpcPlusLibControl(boolean isDpcPlusLibAvailable) {
    Log.i("create DpcPlusLibControl"
        + " - isDpcPlusLibAvailable: " + isDpcPlusLibAvailable);
    this.isDpcPlusLibAvailable = isDpcPlusLibAvailable;
    if (isDpcPlusLibAvailable) {
      initDpcPlusLib();
    }
  }

  /**
   * Returns true without loading when an earlier load succeeded, so callers pass back the previous
   * result. A missing or unlinkable library is caught as UnsatisfiedLinkError and reported as
   * false instead of being thrown.
   */
  static boolean loadLibrary(boolean isLibraryLoadedPrev) {
    if (isLibraryLoadedPrev) {
      Log.i("Already Loaded: " + LIB_NAME);
      return true;
    }
    // Load libdpcplus_jni.so
    Log.i("Loading " + LIB_NAME + " --->");
    boolean result = false;
    try {
      System.loadLibrary(LIB_NAME);
      Log.i("Loading " + LIB_NAME + " <--- succeeded");
      result = true;
    } catch (UnsatisfiedLinkError e) {
      Log.w("Loading " + LIB_NAME + " <--- fail! " + e);
    } finally {
      Log.i("Loading " + LIB_NAME + " result: " + result);
    }
    return result;
  }

  /**
   * DPCPLUS ライブラリ制御変数初期化（構造体も含む）
   * - ハンドルの獲得
   * - needfinalization フラグを true に
   */
  private void initDpcPlusLib() {

    // configure calls this every time, so an existing parameter object and its handle are reused
    // rather than replaced.
    if (dpcplusLibParams != null || !isDpcPlusLibAvailable) {
      return;
    }

    Log.i("create dpcplusLibParams");
    dpcplusLibParams = new DPCplusLibParams();

    long dpcHandle = DPCplusLibGetHandle(dpcplusLibParams);
    // A failed handle is only logged. The -1 is still stored and the flag is still set, so a later
    // release finalizes.
    if (dpcHandle == -1) {
      Log.e("DPCplus: Could not create handle!\n");
    }
    // ハンドル獲得後は DPCplusLibFinalize を呼ばなければならない
    needFinalization = true;
    dpcplusLibParams.setHandle(dpcHandle);
    Log.d("DPCplusGetHandle: hdata=" + dpcplusLibParams.hData);

  }

  /**
   * DPCPLUS ランタイムと制御構造体の開放
   */
  void releaseDpcPlusLib() {
    if (dpcplusLibParams == null || !isDpcPlusLibAvailable) {
      return;
    }

    // Finalization and clearing of params happen while needFinalization is set or a valid handle
    // is held. flush() clears the flag, but the handle obtained earlier is still finalized here.
    if (needFinalization || dpcplusLibParams.hData != -1) {
      Log.i("release dpcplusLibParams: " + dpcplusLibParams + " --->");
      // ネイティブ側 dpc係処理の終了処理
      DPCplusLibFinalize(dpcplusLibParams);
      Log.i("release dpcplusLibParams: " + dpcplusLibParams + " <---");
      // Dropping the object lets the next configure build a fresh one with a new handle.
      dpcplusLibParams = null;
      needFinalization = false;
    }
  }

  /**
   * 変換出力用バッファの生成
   */
  DPCplusLibOutputBuffer getDPCplusLibOutputBuffer(boolean needLargeBuffer) {
    return new DPCplusLibOutputBuffer(needLargeBuffer);
  }

  /**
   * Returns true only when the native initialize reports a positive frame count and setPcmType
   * accepted the encoding. An unsupported encoding still initializes the native side with type 1,
   * but the method returns false. A negative count stores handle -1, so release then finalizes
   * only while needFinalization is still set.
   */
  boolean configure(int inputFrequency, int numChannels, int pcmEncoding) {
    boolean result = false;
    Log.i("<Config> input args["
        + " sampleRate: " + inputFrequency
        + ", channelCount: " + numChannels
        + ", pcmEncoding: " + pcmEncoding);

    if (!isDpcPlusLibAvailable) {
      return false;
    }

    // Recreates the parameter object after a release, which sets it to null.
    initDpcPlusLib();

    dpcplusLibParams.setSampleFreq(inputFrequency);
    dpcplusLibParams.setNumChannel(numChannels);
    boolean isSupportedEncoding = dpcplusLibParams.setPcmType(pcmEncoding);

    int outputFrameSamples = DPCplusLibInitialize(dpcplusLibParams);
    if (outputFrameSamples < 0) {
      Log.e("<Config> Fatal error at DPCplusLibInitialize!");
      // 初期化に失敗したらキャンセルしたとみなす
      dpcplusLibParams.setHandle(-1);
    } else if (outputFrameSamples == 0) {
      Log.e("<Config> Error at DPCplusLibInitialize! outputFrameSample is zero");
    } else {
      result = isSupportedEncoding;
      dpcplusLibParams.setOutputFrameSample(outputFrameSamples);
    }

    LogDebug.audio("DPCplusLibInitialize: outputFrameSample=",
        dpcplusLibParams.outputFrameSample);
    return result;
  }

  /**
   * Only stores the value; isPlaybackSpeedChanged reports the change later. Between a release and
   * the next configure the parameter object is null, so call this only while configured.
   */
  void setSpeed(float speed) {
    if (!isDpcPlusLibAvailable) {
      return;
    }
    dpcplusLibParams.setSpeed(speed);
  }

  float getSpeed() {
    if (!isDpcPlusLibAvailable) {
      return 1.0f;
    }
    return dpcplusLibParams.getSpeed();
  }

  /**
   * The array is kept by reference, not copied, so its contents must stay as they are until
   * convert consumes them; inputBufferLength counts the valid bytes.
   */
  void setInputBuffer(byte[] inputBuffer, int inputBufferLength) {
    if (!isDpcPlusLibAvailable) {
      return;
    }
    dpcplusLibParams.setInputBuffer(inputBuffer, inputBufferLength);
  }

  /**
   * 変換実行
   */
  int convert(DPCplusLibOutputBuffer outBuffer) {
    if (!isDpcPlusLibAvailable) {
      return -1;
    }

    // Passes the capacity, the outSize array and outBuf so the native side can write into arrays
    // owned by the output buffer; the native result is returned unchanged.
    int ret = DPCplusLibConvert(
            dpcplusLibParams
            , outBuffer.getCapacity()
            , outBuffer.getOutSize()
            , outBuffer.getOutBuf());
    return ret;
  }

  /**
   * 残りバッファのフラッシュ
   */
  int flush(DPCplusLibOutputBuffer outBuffer) {
    if (!isDpcPlusLibAvailable) {
      return -1;
    }

    Log.d("call DPCplusLibFlushBuffer"
        + "(, " + outBuffer.getCapacity()
        + ", " + outBuffer.getOutSize().length
        + ", " + outBuffer.getOutBuf().length
        + ") -->");
    int ret = DPCplusLibFlushBuffer(
            dpcplusLibParams
            , outBuffer.getCapacity()
            , outBuffer.getOutSize()
            , outBuffer.getOutBuf());
    Log.d("call DPCplusLibFlushBuffer() <-- ret: " + ret);
    // Clearing the flag does not skip finalization: releaseDpcPlusLib still finalizes while the
    // handle is not -1.
    needFinalization = false;
    return ret;

  }

  boolean isPlaybackSpeedChanged() {
    if (!isDpcPlusLibAvailable) {
      return false;
    }
    return dpcplusLibParams.isPlaybackSpeedChanged();
  }

  /**
   * Native entry points bound by name to the library that loadLibrary loads; calling one before a
   * successful load throws UnsatisfiedLinkError.
   */
  public native long DPCplusLibGetHandle(DPCplusLibParams params);
  public native int DPCplusLibInitialize(DPCplusLibParams params);
  public native void DPCplusLibFinalize(DPCplusLibParams params);
  public native int DPCplusLibConvert(DPCplusLibParams params,
                                           int capacity,
                                           int[] out_size,
                                           byte[] out_buff);
  public native int DPCplusLibFlushBuffer(DPCplusLibParams params,
                                                int capacity,
                                                int[] out_size,
                                                byte[] out_buff);

  /** DPCplus ライブラリ操作用クラス */
  private final static class DPCplusLibParams {
    private byte[] inputBuffer;
    private int inputBufLen;
    // 処理サンプル数
    private final int inputFrameSample = 512;
    /**
     * Native handle; -1 marks a failed handle or a failed initialize.
     */
    private long hData;
    private float sampleFreq;
    private int numChannel;
    private int outputFrameSample;
    private int pitch = 0;
    private float speed = 1f;

    private int pcmType;
    // 速度変更検出用
    private float lastSpeed = 1f;

    private DPCplusLibParams() {
    }

    // ネイティブ側で獲得したハンドルを設定する
    private void setHandle(long handle) {
      hData = handle;
    }

    private void setSampleFreq(float freq) {
      sampleFreq = freq;
    }

    private void setNumChannel(int channel) {
      numChannel = channel;
    }

    /**
     * Maps the stream encoding to a library type code from 1 to 4. An unmapped encoding falls back
     * to 1 and returns false, so configure reports failure.
     */
    private boolean setPcmType(int encoding) {
      if (encoding == C.ENCODING_PCM_16BIT) {
        pcmType = 1;
      } else if (encoding == C.ENCODING_PCM_24BIT) {
        pcmType = 2;
      } else if (encoding == 4) {
        pcmType = 3;
      } else if (encoding == 0x40000000) {
        pcmType = 4;
      } else {
        pcmType = 1;
        Log.w("<Config> sourceEncoding: " + encoding
            + " is NOT supported for speed-shift!");
        return false;
      }
      Log.i("<Config> sourceEncoding: " + encoding + " -> " + pcmType);
      return true;
    }

    private void setPitch(int pitch) {
      this.pitch = pitch;
    }

    private void setSpeed(float speed) {
      this.speed = speed;
    }

    private float getSpeed() {
      return this.speed;
    }

    private void setInputBuffer(byte[] inputBuffer, int inputSize) {
      this.inputBuffer = inputBuffer;
      inputBufLen = inputSize;
    }

    private void setOutputFrameSample(int frameSamples) {
      outputFrameSample = frameSamples;
    }

    /**
     * Reports each change once. The first call after the speed moves from 1.0 to 2.0 returns true
     * and records 2.0; later calls return false until the speed changes again.
     */
    private boolean isPlaybackSpeedChanged() {
      if (lastSpeed != speed) {
        Log.d("speed changed:" + lastSpeed + "=>" + speed);
        lastSpeed = speed;
        return true;
      }
      return false;
    }
  }

  /** 変換用バッファ操作クラス */
  class DPCplusLibOutputBuffer {
    private final int capacity;
    private final int[] outSize;
    private final byte[] outBuf;

    /**
     * The capacity passed to native calls always equals the length of outBuf. outSize has four
     * slots for the native side to fill.
     */
    private DPCplusLibOutputBuffer(boolean needLargeBuffer) {
      capacity = needLargeBuffer ? HUGE_BUFFER_SIZE : MAX_BUFFER_SIZE;
      outSize = new int[4];
      outBuf = new byte[capacity];
    }

    int getCapacity() {
      return this.capacity;
    }

    int[] getOutSize() {
      return this.outSize;
    }

    byte[] getOutBuf() {
      return this.outBuf;
    }
  }
}
