/*
 * Builds a new BgmPlayer over the given media list, starts it, and stores it on the theme player,
 * so that list becomes the current background music.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer
import com.draratro.dtv.livingfit.theme.common.player.IndexDeterminerFactory
import com.draratro.dtv.livingfit.util.VolumeFadeHelper

/**
 * BGM切り替え処理
 **/
internal class SwitchBgmAction(private val player: AlphaClockThemePlayer,
                               private val entity: List<MediaEntity>){
    fun start() {
        // The also block runs before the assignment, so bgmPlayer is only ever set to a player
        // that has already started.
        player.bgmPlayer = BgmPlayer(
            context = player.context,
            bgms = entity,
            totalCount = entity.count(),
            volumeType = VolumeFadeHelper.VolumeType.BGM,
            indexDeterminer = IndexDeterminerFactory.createBgm(listOf())
        ).also { it.start() }
    }
}
