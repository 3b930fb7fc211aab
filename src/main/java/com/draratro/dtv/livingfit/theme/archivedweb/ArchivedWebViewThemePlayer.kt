/*
 * Plays a web theme whose pages are served from a zip archive. onBeforeStart launches a job on
 * mainScope that does three things in order: it opens the first archive of the first playlist on
 * the IO dispatcher, checks that archive for a third-party notices file, and points the WebView at
 * a client that reads from the zip, then waits for the first page to finish. The notices fragment
 * and the web client both use the same open ZipFile, which stays open until onRelease closes it.
 * The notices setting item starts hidden and is shown only when the archive holds the notices
 * file, so onProvideSettingItems must run before the job reaches that check.
 */
package com.draratro.dtv.livingfit.theme.archivedweb

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.PlayerSettings
import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.view.setting.item.SettingItem
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Zipアーカイブ内のWebコンテンツを参照するWebViewテーマプレイヤー
 * 
 * @param listener プレイヤーイベントリスナー
 * @param uri WebViewで読み込むリソースのURI
 * @param livingDecorState LivingDecorの状態
 */
open class ArchivedWebViewThemePlayer(
    listener: PlayerEventListener,
    private val uri: Uri,
    livingDecorState: StateFlow<LivingDecorState>
) : WebViewThemePlayer(listener, livingDecorState) {

    companion object {
        private const val TAG = "ArchivedWebViewThemePlayer"
        private const val THIRD_PARTY_NOTICES_FILE_NAME = "ThirdPartyNotices.md"

        /**
         * This is the WebView asset loader host. Zip content lives under /cachedzip/, so the two
         * public URIs resolve to .../cachedzip/index.html and .../cachedzip/ThirdPartyNotices.md.
         */
        private val URI_ASSET_LOADER_BASE: Uri = "https://appassets.androidplatform.net".toUri()
        private val URI_ZIP_DIR: Uri = "$URI_ASSET_LOADER_BASE/cachedzip/".toUri()

        /** Zipアーカイブ経由で使用される HTML コンテンツを定義するURI */
        val URI_ZIP_ARCHIVE_HANDLING: Uri = "${URI_ZIP_DIR}index.html".toUri()
        val URI_ZIP_THIRD_PARTY_NOTICES: Uri = "${URI_ZIP_DIR}$THIRD_PARTY_NOTICES_FILE_NAME".toUri()
    }
    /**
     * Stays null until the preparation job opens it, stays null when the theme has no playlist or
     * archive, and is set back to null by onRelease.
     */
    private var zipFile: ZipFile? = null
    private lateinit var thirdPartyNoticesSettingItem: SettingItem
    /**
     * Created in initializeView, so initializeView has to run before the preparation job uses the
     * fragment in prepareThirdPartyNotices.
     */
    private lateinit var thirdPartyNoticesFragment: ThirdPartyNoticesFragment

    override fun initializeView(context: Context, parent: ConstraintLayout) {
        super.initializeView(context, parent)

        thirdPartyNoticesFragment = ThirdPartyNoticesFragment()
    }

    /**
     * サードパーティライセンスの設定アイテムを生成する。
     *
     * @return サードパーティライセンスの設定アイテムを含むプレイヤー設定。
     */
    override fun onProvideSettingItems(): PlayerSettings {
        thirdPartyNoticesSettingItem = createThirdPartyNoticesSettingItem(context)

        return PlayerSettings(listOf(thirdPartyNoticesSettingItem))
    }

    /**
     * 再生開始前の準備処理。
     *
     * テーマの最初のプレイリストのアーカイブをZipファイルとして開き、
     * サードパーティライセンスファイルの準備、WebViewのコンテンツ読み込みの完了を待機する。
     * この準備処理のJobをadditionalPreparationsに追加する。
     *
     * @param theme 再生対象のテーマ
     * @param additionalPreparations 並行で実行される準備処理のリスト
     */
    override fun onBeforeStart(theme: Theme, additionalPreparations: MutableList<Job>) {
        additionalPreparations += mainScope.launch {

            // playlistのZipファイルを取得
            zipFile = withContext(Dispatchers.IO) {
                // Only the first archive of the first playlist is used. An empty list yields null,
                // which skips the notices check and makes initWebViewContent log an error instead
                // of loading.
                theme.playlists.firstOrNull()?.archives?.firstOrNull()?.let { archive ->
                    ZipFile(archive.source.path)
                }
            }

            // サードパーティライセンスの準備を待機
            prepareThirdPartyNotices()

            // WebViewのコンテンツ読み込み開始とJob完了を待機
            initWebViewContent()?.join()
        }
    }

    override fun onRelease() {
        super.onRelease()

        // Clearing the reference means a later prepareThirdPartyNotices or initWebViewContent
        // finds no archive.
        zipFile?.close()
        zipFile = null
    }

    /**
     * アーカイブにサードパーティライセンス(ThirdPartyNotices.md)が存在する場合、
     * 開くメニューを有効化する。
     */
    private suspend fun prepareThirdPartyNotices() {
        withContext(Dispatchers.IO) {
            // Returning here leaves the notices setting item hidden.
            val file = zipFile ?: return@withContext
            val zipEntry = file.getEntry(THIRD_PARTY_NOTICES_FILE_NAME)
            if (zipEntry != null) {
                thirdPartyNoticesFragment.prepare(file, URI_ZIP_THIRD_PARTY_NOTICES.toString())
                thirdPartyNoticesSettingItem.isVisible = true
            }
        }
    }

    /**
     * Zipアーカイブを参照するWebViewClientを設定し、URIの読み込みを開始する。
     *
     * @return 完了を通知するトリガー用Job、Zipファイルがない場合はnull
     */
    private fun initWebViewContent(): Job? {

        zipFile?.let { file ->

            val completion = Job(mainScope.coroutineContext.job)
            val webViewClient =
                ZipArchiveWebViewClient(file, mapOf(), onPageFinished = {
                    completion.complete()
                })

            webView.webViewClient = webViewClient
            loadUrlForWebView(uri.toString())

            return completion

        } ?: run {

            Log.e(TAG, "No Zip archive in playlist")
            return null
        }
    }

    /**
     * サードパーティライセンス閲覧用の設定アイテムを作成する。
     *
     * @param context コンテキスト。
     * @return サードパーティライセンス閲覧用の設定アイテム。
     */
    private fun createThirdPartyNoticesSettingItem(context: Context): SettingItem {
        return object : SettingItem(
            context,
            SettingType.PLAYER,
            context.getString(R.string.theme_option_setting_open_source_license) + " (${theme.name})"
        ) {
            override fun onClick() {
                // Every registered listener receives the same fragment instance, which was
                // prepared from the open archive.
                playerEventListeners.forEach { listener ->
                    listener.onSelectPlayerUI(thirdPartyNoticesFragment)
                }
            }
        }.apply {
            // Stays hidden until prepareThirdPartyNotices finds the notices entry in the archive.
            isVisible = false
        }
    }
}
