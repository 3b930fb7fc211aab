package com.google.android.exoplayer.audio;

import android.media.AudioTrack;

import com.google.android.exoplayer.util.Log;

/**
 * オーディオTrack書き込みのデバッグ用クラス.
 *
 * スレッドセーフは考慮していない.
 */
public class AudioTrackDebug {

  /** write()のエラーがこの回数連続するとエラーログを出す */
  private static final int MAX_WRITE_ERROR_COUNT = 100;

  /** write()からエラーが返った回数 */
  private int mWriteErrorCount = 0;

  /**
   * write()後に呼ぶオーディオTrack用デバッグ処理.
   *
   * @param playState AudioTrackの状態 (getPlayState()の結果)
   * @param result write()の結果
   * @param bufSize 書き込みを要求したバッファ長
   * @param pts ログ出力用のタイムスタンプ
   */
  public void writeDebug(int playState, int result, int bufSize, long pts) {
    // Counts only failed writes while playing; any successful write or a non-playing state resets
    // the run.
    if (playState == AudioTrack.PLAYSTATE_PLAYING && result <= 0) {
      mWriteErrorCount++;
      if (MAX_WRITE_ERROR_COUNT <= mWriteErrorCount) {
        Log.e("write error " + MAX_WRITE_ERROR_COUNT + " consecutive times!!");
        Log.e("resultSize = " + result + " requestSize = " + bufSize + " pts = " + pts);
        // Resetting after logging means a run of 250 failures logs twice, at 100 and 200, not on
        // every call.
        mWriteErrorCount = 0;
      }
    } else {
      // write ok or not playing.
      mWriteErrorCount = 0;
    }
  }
}
