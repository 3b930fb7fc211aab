/*
 * Stops the current image player, draws the heritage details, builds a new provider and player on
 * the IO dispatcher, then starts that player once both a 1000 ms pause and the build finish. The
 * launched job and run share player.imagePlayer, so run reads it only after join.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import android.graphics.Bitmap

import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritage
import com.draratro.dtv.livingfit.theme.common.player.ImagePlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ヘリテージ情報設定を実行します。
 *
 * @param heritage ヘリテージ情報
 * @param cameraImage カメラ画像
 * @param cameraLogo カメラロゴ画像
 * @param lensImage レンズ画像
 * @param lensName レンズ名
 * @param timeId 時間ID
 */
class SetUpHeritageInfoJob(
    private val player: AlphaClockThemePlayer,
    private val heritage: AlphaClockHeritage,
    private val cameraImage: Bitmap?,
    private val cameraLogo: Bitmap?,
    private val lensImage: Bitmap?,
    private val lensName: String,
    private val timeId: Int,
) {
    /**
     * ヘリテージ情報設定を実行します。
     */
    suspend fun run() {
        // 再生中のImagePlayerを停止し、再生処理を停止します。
        player.imagePlayer?.stop()
        // Clearing it first means that if the build fails or is cancelled, the last step starts
        // nothing rather than the stopped player.
        player.imagePlayer = null

        // ヘリテージ情報を描画します。
        player.drawHeritageInfo(heritage, cameraImage, cameraLogo, lensImage, lensName)

        //画像プロバイダ生成ジョブを実行します。
        player.createProviderJob = player.mainScope.launch(Dispatchers.IO) {
            // 再生する画像プロバイダを生成します。
            val provider = player.createImageProvider(heritage.id, timeId)
            // 3秒間隔で画像プロバイダより画像を取得する処理を実行します。
            val imagePlayer = ImagePlayer(provider, 3000L).apply {
                onLooping = { true }
            }
            player.imagePlayer = imagePlayer
        }

        // 1000ms待機します。
        delay(1000L)

        // 画像プロバイダ生成を待機します。
        player.createProviderJob?.join()

        // 画像プロバイダ生成時に設定されるImagePlayerを再生し、再生処理を開始します。
        player.imagePlayer?.also { imagePlayer ->
            imagePlayer.start({ imagePlayer.pause() }, null)
        }
    }
}
