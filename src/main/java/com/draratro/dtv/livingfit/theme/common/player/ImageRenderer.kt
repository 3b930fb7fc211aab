package com.draratro.dtv.livingfit.theme.common.player

import android.graphics.Color
import androidx.annotation.ColorInt
import com.draratro.dtv.livingfit.theme.common.model.MediaSource

/**
 * イメージ画像の表示制御機能インターフェースです。
 */
interface ImageRenderer {

    /**
     * 起動状態を示す変数です。
     */
    val isStarting: Boolean

    /**
     * コンテンツの切替アニメーション中か否かを示す変数です。
     */
    val isAnimating: Boolean

    /** 切替アニメーションの時間 */
    var fadeDuration: Long

    /**
     * [MediaSource] のコンテンツの準備を行います。
     *
     * @param onPrepared 準備完了コールバック
     * @param onError エラー発生時のコールバック
     */
    fun prepare(source: MediaSource, onPrepared: () -> Unit, onError: (type: ErrorType) -> Unit)

    /**
     * コンテンツの準備を開始します。
     */
    fun start(completed: (() -> Unit)?)

    /**
     * コンテンツの表示を切り替えます。
     *
     * @param fadeColor フェードを行う場合のカラーコード
     * @param contentSwitched コンテンツ切り替え完了コールバック
     * @param completed アニメーション完了コールバック
     */
    fun show(
        @ColorInt fadeColor: Int = Color.BLACK,
        contentSwitched: (() -> Unit)?,
        completed: (() -> Unit)?
    )

    /**
     * コンテンツの再生を停止します。
     */
    fun stop()

    /**
     * スクリーンのサイズを取得します。
     */
    val dimension: Dimension

    /**
     * This is the screen size given by dimension, as an integer width and height.
     */
    data class Dimension(val width: Int, val height: Int)

    /**
     * These are the categories passed to the onError callback of prepare(). OTHER covers any
     * failure that is neither initialisation nor source related.
     */
    enum class ErrorType {
        /** 初期化時のエラー */
        INITIALIZE,

        /** ソース関連のエラー */
        SOURCE,

        /** 上記以外のエラー */
        OTHER
    }
}
