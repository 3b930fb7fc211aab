package com.draratro.dtv.livingfit.theme.common.player

/**
 * 画像コンテンツの提供機能インターフェースです。
 */
interface ImageProvider {

    /**
     * コンテンツがループしているかを取得します。
     */
    fun isLooping(): Boolean = false

    /**
     * 操作を受け付けるか否かを取得します。
     */
    fun isOperable(): Boolean

    /**
     * コンテンツの準備を開始します。
     */
    fun start(prepared: (() -> Unit)? = null, onError: (() -> Unit)? = null)

    /**
     * 現在のコンテンツの再生を開始します。
     *
     * @param completed 完了コールバック関数
     */
    fun startShow(completed: () -> Unit)

    /**
     * コンテンツの準備を停止します。
     */
    fun stop()

    /**
     * 次コンテンツの準備を開始します。
     *
     * @param prepared 準備完了コールバック関数
     */
    fun prepareNext(prepared: (() -> Unit)? = null)

    /**
     * 前コンテンツの準備を開始します。
     *
     * @param prepared 準備完了コールバック関数
     */
    fun preparePrevious(prepared: (() -> Unit)? = null)

    /**
     * 現在のコンテンツのインデックスを取得します
     */
    fun currentIndex(): Int = 0
}
