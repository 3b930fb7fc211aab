/*
 * When start runs, releases the player given at construction; a null player is skipped.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer

/**
 * 前回再生された音声を解放する処理
 **/
internal class ReleasePreviousBgmAction(private val previousPlayer: BgmPlayer?){
    fun start() {
        previousPlayer?.release()
    }
}
