/*
 * Builds analytics events for app start and stop, theme playback, settings, menu and theme
 * choices, the feature introduction and TV volume, and hands each one to EasyTracker as a
 * key-value map. Every public send method builds a map with a type, a log version, a request id
 * and event-specific fields, then passes it to sendLogAction. sendLogAction forwards the map to a
 * LogUploader, which adds the app name and version. If the EasyTracker class cannot be loaded, no
 * uploader is created and every event is quietly discarded. Paired events share state through
 * nullable fields: sendStartLog must come before sendStopLog, a CONTROL_BEGIN theme event must
 * come before sendThemeEventEndLog, and sendPlayThemeLog and sendFeatureIntroStartLog open the
 * state that their follow-up logs read. Elapsed times come from DurationInfo objects, which
 * measure uptime since they were created.
 */
package com.draratro.dtv.livingfit.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.draratro.dtv.interactivetvutil.client.EasyTracker
import com.draratro.dtv.livingfit.model.setting.StartupThemeTimeZone
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * EasyTrackerを利用してログを送信するUtil
 */
class LogUploadUtil @Inject constructor(
    val context: Context,
    val contentPlayPreference: ContentPlayPreference,
    val themeOptionPreference: ThemeOptionPreference,
    val deviceUtil: DeviceUtil
) {

    /**
     * The constants below fix the keys and values written into the event maps. Several events
     * share one key string, so changing a key changes every event that uses it.
     */
    companion object {
        /**
         * LogUploader also uses this tag as the prefix of its own tag.
         */
        private val TAG_NAME = LogUploadUtil::class.java.simpleName
        /**
         * DEBUG is false at compile time, so every branch guarded by it is dead and produces no
         * debug output. Warning and error logs are not gated by this flag.
         */
        private const val DEBUG = false

        /**
         * トリガー元のインテントに設定される追加情報のキー
         */
        const val INTENT_EXTRA_TRIGGER = "com.draratro.dtv.livingfit.trigger"

        /** トリガー：DCS */
        const val LOG_TRIGGER_DCS = "dcs"

        /** トリガー：スクリーンセーバー */
        private const val LOG_TRIGGER_SCREENSAVER = "screensaver"

        /** トリガー：通知 */
        const val LOG_TRIGGER_NOTIFICATION = "notification"

        /** トリガー：その他 */
        private const val LOG_TRIGGER_OTHER = "other"

        /** アプリ名(固定値) */
        private const val LOG_APP_NAME = "sb_livingfit"

        /** タイプ */
        private const val LOG_TYPE_RESUME = "Resume"
        /**
         * The Post type is shared by the stop, play, played-theme, theme event, feature
         * introduction and volume logs.
         */
        private const val LOG_TYPE_POST = "Post"
        /**
         * Configure marks a single setting change, and ConfigStatus marks the full report of all
         * settings.
         */
        private const val LOG_TYPE_CONFIGURE = "Configure"
        private const val LOG_TYPE_CONFIG_STATUS = "ConfigStatus"
        private const val LOG_TYPE_REPORT = "Report"
        private const val LOG_TYPE_CHOOSE = "Choose"

        /** 設定値(有効) */
        private const val LOG_SETTING_VALUE_ENABLE = "1"

        /** 設定値(無効) */
        private const val LOG_SETTING_VALUE_DISABLE = "0"

        /** 設定値(表示) */
        private const val LOG_SETTING_VALUE_VISIBLE = "1"

        /** 設定値(非表示) */
        private const val LOG_SETTING_VALUE_INVISIBLE = "0"

        /** 設定値(未定義) */
        private const val LOG_SETTING_VALUE_UNDEFINED = "undefined"

        /** 設定値(なし) */
        private const val LOG_SETTING_VALUE_NONE = "none"

        /** 音量値(TVスピーカー) */
        private const val LOG_VOLUME_VALUE_TV_SPEAKERS = "tv_speakers"

        /** 音量値(その他) */
        private const val LOG_VOLUME_VALUE_OTHER = "other"

        /** 音量値(不明) */
        private const val LOG_VOLUME_VALUE_UNKNOWN = "unknown"

        /** 設定項目 監視設定値(有効） */
        private const val LOG_MONITOR_SETTING = "on"

        /** カテゴリ：終了 */
        private const val LOG_CATEGORY_TERMINATE = "terminate"

        /** カテゴリ：テーマ再生 */
        private const val LOG_CATEGORY_PLAY_THEME = "play_theme"

        /** カテゴリ：設定変更 */
        private const val LOG_CATEGORY_CHANGE_SETTING = "livingfit_change_setting"

        /** カテゴリ：設定報告 */
        private const val LOG_CATEGORY_REPORT_SETTING = "livingfit_report_setting"

        /** カテゴリ：テーマ再生時間報告ログ */
        private const val LOG_CATEGORY_PLAYED_THEME = "played_theme"

        /** カテゴリ：テーマイベント */
        private const val LOG_CATEGORY_THEME_EVENT = "themeevent"

        /** カテゴリ：機能紹介 */
        private const val LOG_CATEGORY_FEATUREINTRO = "featureintro"

        /** カテゴリ：TV起動直後音量 */
        private const val LOG_CATEGORY_VOLUME = "volumeInfo"

        /** KEY：アプリ名 */
        private const val KEY_APP_NAME = "appName"

        /** KEY：アプリバージョン */
        private const val KEY_APP_VERSION = "appVersion"

        /** KEY：ログバージョン */
        private const val KEY_LOG_VERSION = "logVersion"

        /** KEY：ログ種別 */
        private const val KEY_TYPE = "type"

        /** KEY：カテゴリ */
        private const val KEY_CATEGORY = "category"

        /** KEY：ステータス */
        private const val KEY_STATUS = "status"

        /** KEY：トリガー */
        private const val KEY_TRIGGER = "trigger"

        /** KEY：各種設定値 */
        private const val KEY_INFO = "info"

        /** KEY：ログID */
        private const val KEY_LOGREQ_ID = "logreqId"

        /** KEY：個数 */
        private const val KEY_COUNT = "count"

        /** KEY：件数 */
        private const val KEY_CNT = "cnt"

        /** KEY：監視項目 */
        private const val KEY_MONITOR = "monitor"

        /** KEY：設定項目ID */
        private const val KEY_ID = "id"

        // KEY：設定項目値
        private const val KEY_VALUE = "value"

        /** KEY：設定項目一覧 */
        private const val KEY_SETTING_INFO = "settingInfo"

        /** KEY：継続時間ログ. */
        private const val KEY_DURATION = "duration"

        /** KEY：画面ID */
        private const val KEY_SCREEN_ID = "screenId"

        /** KEY：コンテンツID */
        private const val KEY_CONTENT_ID = "contentId"

        /** KEY：位置情報 */
        private const val KEY_POS_INFO = "posInfo"

        /** KEY：横位置 */
        private const val KEY_H_POS = "hPos"

        /** KEY：横最大 */
        private const val KEY_H_MAX = "hMax"

        /** KEY：縦位置 */
        private const val KEY_V_POS = "vPos"

        /** KEY：縦最大 */
        private const val KEY_V_MAX = "vMax"

        /** KEY：コンテンツタイプ */
        private const val KEY_CONTENT_TYPE = "contentType"

        /** ログID: 起動完了ログ */
        private const val LOGREQ_ID_START = "LOGREQ-620"

        /** ログID: 終了ログ */
        private const val LOGREQ_ID_STOP = "LOGREQ-662"

        /** ログID: テーマ再生ログ */
        private const val LOGREQ_ID_PLAY_THEME = "LOGREQ-699"

        /** ログID: 設定変更 */
        private const val LOGREQ_ID_CHANGE_SETTING = "LOGREQ-697"

        /** ログID: 設定報告 */
        private const val LOGREQ_ID_REPORT_SETTING = "LOGREQ-698"

        /** ログID: テーマ再生時間報告ログ */
        private const val LOGREQ_ID_PLAYED_THEME = "LOGREQ-879"

        /** ログID: テーマイベント */
        private const val LOGREQ_ID_THEME_EVENT = "LOGREQ-931"

        /** ログID: 継続時間 */
        private const val LOGREQ_ID_DURATION = "LOGREQ-789"

        /** ログID: 項目選択 */
        private const val LOGREQ_ID_CHOOSE_SETTING = "LOGREQ-741"

        /** ログID: 機能紹介ログ */
        private const val LOGREQ_ID_FEATUREINTRO = "LOGREQ-878"

        /** ログID: テーマ選択時ログ */
        private const val LOGREQ_ID_CHOOSE_THEME = "LOGREQ-881"

        /** ログID: TV起動直後音量 */
        private const val LOGREQ_ID_VOLUME = "LOGREQ-877"
    }

    /**
     * Maps the package of the app that launched this one to the trigger string written into the
     * start log. The package is read from the authority of the referrer Uri.
     */
    private enum class TriggerApp(
        val logTrigger: String,
        val packageName: String
    ) {
        SMARTSELECT("app_smartselect", "com.draratro.dtv.systemui.quicklauncher"),
        KATNISS("app_katniss", "com.google.android.katniss"),
        TIMER("app_timer", "com.draratro.dtv.timers"),
        /**
         * INTERNAL matches this app's own package. For it, sendStartLog prefers a trigger string
         * carried in the launching intent's extras.
         */
        INTERNAL("internal", "com.draratro.dtv.livingfit"),
        MYBRAVIA("app_mybravia", "com.draratro.dtv.promos");

        companion object {
            fun from(referrer: Uri? = null): TriggerApp? =
                values().firstOrNull { referrer?.authority == it.packageName }
        }
    }

    /**
     * Base class for log state that needs an elapsed time. The start instant is captured once,
     * when the subclass object is created, and duration is recomputed on every read.
     */
    private open class DurationInfo {
        /**
         * SystemClock.uptimeMillis counts milliseconds since boot but not time spent in deep
         * sleep, so periods when the device is asleep are left out of every duration.
         */
        private val createTime = SystemClock.uptimeMillis()

        /**
         * Example: created at uptime 10,000 and read at 25,500, this gives 15,500. Each read
         * returns a newer value, so callers read it once into a local and use that same value for
         * both the map and the debug line.
         */
        val duration: Long
            get() = SystemClock.uptimeMillis() - createTime
    }

    /**
     * Kept in firstStartLogInfo from the first start log until the stop log. It carries the
     * trigger repeated in the stop log and the TV volume read at start for sendVolumeLog.
     */
    private class StartLogInfo(
        val trigger: String,
        val tvVolume: Int
    ) : DurationInfo()

    /**
     * Records the theme whose play log was sent last. Its themeId drives duplicate suppression,
     * and its duration becomes the time reported by the played-theme log.
     */
    private class PlayThemeLogInfo(
        val themeId: String = ""
    ) : DurationInfo()

    /**
     * Created on CONTROL_BEGIN and consumed by sendThemeEventEndLog, which reports how long
     * control lasted and for which theme.
     */
    private class ThemeEventEndLogInfo(
        val themeId: String
    ) : DurationInfo()

    /**
     * Termination states written as the stop log's status. toString returns the wire string, so an
     * entry can be concatenated straight into that status.
     */
    enum class StopStatus(private val string: String) {
        INITIALIZING("initializing"),
        DOWNLOADING("downloading"),
        PREPARING("preparing"),
        PLAYING_DOWNLOADING("playingdownloading"),
        PLAYING("playing"),
        DISCONNECTED("error:disconnect"),
        NETWORK_ERROR("error:network"),
        NO_THEME("error:notheme"),
        NO_ALBUMS("error:noalbum"),
        NO_FREE_SPACE("error:storage"),
        UNEXPECTED_ERROR("error:unknown");

        companion object {
            /**
             * sendStopLog puts this prefix in front of the status when the feature introduction
             * was on screen, for example "featureintro+playing".
             */
            const val FEATURE_INTRO = "featureintro+"
        }

        /**
         * Needed because sendStopLog builds its status by string concatenation, and concatenation
         * calls toString.
         */
        override fun toString(): String = string
    }

    /**
     * Says whether theme music plays, as reported by the play and played-theme logs.
     */
    private enum class PlayMusicServiceStatus(private val string: String) {
        THEME_PRESET("music_preset"),
        NONE("music_none");

        companion object {
            /**
             * Only a dream session (isDream true) with screensaver sound turned off yields
             * music_none. Every other combination yields music_preset, including a non-dream
             * session with screensaver sound turned off.
             */
            fun getLogValue(
                isDream: Boolean,
                themeOptionPreference: ThemeOptionPreference
            ): String =
                (if (isDream && !themeOptionPreference.playSoundOnScreenSaver) NONE else THEME_PRESET).string
        }

        override fun toString(): String = string
    }

    /**
     * Each entry pairs a setting's log id with a function that reads the setting's current value
     * as a string. sendChangeSettingLog sends one entry; sendReportSettingLog walks all entries in
     * declaration order, so a new entry is reported there without further changes.
     */
    enum class SettingItem(val logId: String) {
        /**
         * A null current theme id is logged as the empty string, not as "none" like the startup
         * themes.
         */
        THEME("theme") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                contentPlayPreference.currentThemeId ?: ""
        },
        /**
         * The volume is logged as its decimal text. sendVolumeLog also attaches this entry to the
         * volume log.
         */
        VOLUME_MUSIC("setting_volume_music") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.bgmVolume.toString()
        },
        VOLUME_SOUND("setting_volume_sound") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.ambientVolume.toString()
        },
        BRIGHTNESS("setting_brightness") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.brightness.toString()
        },
        /**
         * Visibility flags use "1" and "0", the same strings as the enabled and disabled values.
         */
        CLOCK_VISIBILITY("setting_clock_visibility") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (themeOptionPreference.clockShow) LOG_SETTING_VALUE_VISIBLE else LOG_SETTING_VALUE_INVISIBLE
        },
        CLOCK_POSITION("setting_clock_position") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.clockPosition.value
        },
        /**
         * The division is integer division and truncates: 15000 gives "15", and 1500 gives "1".
         */
        SLIDESHOW_INTERVAL("setting_slideshow_interval") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                (themeOptionPreference.slideshowInterval / 1000L).toString() //msをsに変換
        },
        /**
         * On OLED models the mat settings are reported as "undefined" whatever is stored. The OLED
         * check runs first, so matShow is not read on those models.
         */
        MAT_VISIBILITY("setting_mat_visibility") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (deviceUtil.isOLEDModel()) {
                    LOG_SETTING_VALUE_UNDEFINED
                } else if (themeOptionPreference.matShow) {
                    LOG_SETTING_VALUE_VISIBLE
                } else {
                    LOG_SETTING_VALUE_INVISIBLE
                }
        },
        /**
         * Follows the same OLED rule as MAT_VISIBILITY; on other models the colour's value string
         * is logged.
         */
        MAT_COLOR("setting_mat_color") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (deviceUtil.isOLEDModel()) {
                    LOG_SETTING_VALUE_UNDEFINED
                } else {
                    themeOptionPreference.matColor.value
                }
        },
        WEATHER_VISIBILITY("setting_weather_visibility") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (themeOptionPreference.weatherShow) LOG_SETTING_VALUE_VISIBLE else LOG_SETTING_VALUE_INVISIBLE
        },
        /**
         * A time of day with no startup theme assigned is logged as "none". The three entries that
         * follow apply the same rule to their own times of day.
         */
        STARTUP_THEME_MORNING("settings_startup_theme_morning") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.getStartupTheme(StartupThemeTimeZone.MORNING) ?: LOG_SETTING_VALUE_NONE
        },
        STARTUP_THEME_NOON("settings_startup_theme_noon") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.getStartupTheme(StartupThemeTimeZone.NOON) ?: LOG_SETTING_VALUE_NONE
        },
        STARTUP_THEME_EVENING("settings_startup_theme_evening") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.getStartupTheme(StartupThemeTimeZone.EVENING) ?: LOG_SETTING_VALUE_NONE
        },
        STARTUP_THEME_NIGHT("settings_startup_theme_night") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                themeOptionPreference.getStartupTheme(StartupThemeTimeZone.NIGHT) ?: LOG_SETTING_VALUE_NONE
        },
        /**
         * Read from system settings through SettingsUtil, using the context passed in, rather than
         * from the app's own preferences.
         */
        SCREENSAVER_ENABLED("settings_screensaver_enabled") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (SettingsUtil.isSetAsScreensaver(context)) LOG_SETTING_VALUE_ENABLE else LOG_SETTING_VALUE_DISABLE
        },
        SCREENSAVER_PLAYSOUND("settings_screensaver_playsound") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (themeOptionPreference.playSoundOnScreenSaver) LOG_SETTING_VALUE_ENABLE else LOG_SETTING_VALUE_DISABLE
        },
        BGM_INFO_VISIBILITY("setting_audiometa_visibility") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (themeOptionPreference.bgmInfoShow) LOG_SETTING_VALUE_ENABLE else LOG_SETTING_VALUE_DISABLE
        },
        PHOTOS_INFO_VISIBILITY("setting_theme_googlephotos_meta_visibility") {
            override fun getLogValue(
                context: Context,
                contentPlayPreference: ContentPlayPreference,
                themeOptionPreference: ThemeOptionPreference,
                deviceUtil: DeviceUtil
            ): String =
                if (themeOptionPreference.photosInfoShow) LOG_SETTING_VALUE_ENABLE else LOG_SETTING_VALUE_DISABLE
        };

        /**
         * Every source an entry might need is passed in, so the entries hold no state of their
         * own. Callers pass this class's injected preferences and deviceUtil.
         */
        abstract fun getLogValue(
            context: Context,
            contentPlayPreference: ContentPlayPreference,
            themeOptionPreference: ThemeOptionPreference,
            deviceUtil: DeviceUtil
        ): String
    }

    // 設定画面ログ画面ID
    enum class ScreenId(val logId: String) {
        SETTINGS("settings"),
        FEATUREINTRO("featureintro"),
        APP_SMARTSELECT("app_smartselect"),
        MENU("menu"),
        ALL_THEMES("all_themes")
    }

    /**
     * Content ids for sendChooseLog, logged under the contentId key against the screen id.
     */
    enum class ChooseItem(val logId: String) {
        RECENT_THEME_SELECTION("open_theme_selection"),
        ALL_THEME_SELECTION("open_all_themes"),
        SETTINGS("open_settings"),
        SCREENSAVER_SETTINGS("open_screensaver_settings"),
        ONTIMER_SETTINGS("open_ontimer_settings"),
        OSS_LICENSES("open_oss_licenses"),
        PRIVACY_NOTICE("open_privacy_notice")
    }

    /**
     * The category of the list a theme was picked from; sendChooseThemeLog logs it under the
     * category key.
     */
    enum class ChooseThemeCategory(val logId: String) {
        DEFAULT("default"),
        HISTORY("history"),
        NEW("new"),
    }

    enum class ChooseThemeContentType(val logId: String) {
        /**
         * NONE has an empty log id, and sendChooseThemeLog leaves out the contentType key entirely
         * when it is given.
         */
        NONE(""),
        NEW("new"),
    }

    /**
     * Categories for sendDurationLog. The caller measures the duration itself; DurationInfo is not
     * used for these.
     */
    enum class DurationCategory(val logId: String) {
        THEME_DOWNLOADED("duration_theme_downloaded"),
        THEME_DOWNLOAD_CANCELED("duration_theme_download_canceled"),
        THEME_WAITED("duration_theme_waited"),
        THEME_WAIT_CANCELED("duration_theme_wait_canceled"),
        THEME_PREPARED("duration_theme_prepared"),
        WHATSNEW_DISPLAYED("duration_whatsnew_displayed")
    }

    /**
     * State of one feature introduction session. Unlike the DurationInfo classes, it measures no
     * elapsed time.
     */
    private class FeatureIntroLogInfo(
        val introId: String,
        val pageSize: Long
    ) {
        /**
         * The uptime at creation, as text. It is sent under the trigger key, so the start, page
         * event and completion logs of one session carry the same value.
         */
        val sessionId = SystemClock.uptimeMillis().toString()
    }

    /**
     * sendFeatureIntroEventLog accepts any of these entries, including START and COMPLETE, which
     * also have their own send methods.
     */
    enum class FeatureIntroStatus(val logId: String) {
        START("start"),
        COMPLETE("complete"),
        PAGE_DISPLAYED("displayed"),
        OPEN_EXTERNAL("open_external"),
        RETURN_EXTERNAL("return_external")
    }

    enum class FeatureIntroPageId(val logId: String) {
        ABOUT("about"),
        SCREENSAVER("screensaver"),
        SCREENSAVER2("screensaver2"),
        THEME("theme"),
        TIMER("timer")
    }

    /**
     * CONTROL_BEGIN also starts the timer that sendThemeEventEndLog reports.
     */
    enum class ThemeEventStatus(val logId: String) {
        CONTROL_BEGIN("control_begin"),
        THEME_CONTENT_NEXT("theme_content_next"),
        THEME_CONTENT_PREVIOUS("theme_content_previous")
    }

    /**
     * The only end status; sendThemeEventEndLog sends it together with the elapsed time.
     */
    enum class ThemeEventEndStatus(val logId: String) {
        CONTROL_END("control_end")
    }

    /**
     * Non-null from sendPlayThemeLog until sendPlayedThemeLog, which clears it.
     */
    private var lastSentPlayThemeLogInfo: PlayThemeLogInfo? = null
    /**
     * Set by a CONTROL_BEGIN event and cleared by sendThemeEventEndLog.
     */
    private var themeEventEndLogInfo: ThemeEventEndLogInfo? = null
    /**
     * Set by the first start log after construction or after a stop. Null means the stopped state:
     * change-setting and volume logs are skipped, and sendStopLog throws.
     */
    private var firstStartLogInfo: StartLogInfo? = null
    /**
     * Set by sendFeatureIntroStartLog and replaced by each later start; nothing in this class sets
     * it back to null.
     */
    private var currentFeatureIntroLogInfo: FeatureIntroLogInfo? = null
    /**
     * Declared above the init block so that its null initializer runs first. If it were declared
     * below the init block, its initializer would overwrite the uploader created there.
     */
    private var logUploader: LogUploader? = null
    /**
     * Set by callers. It changes the music status written into the play and played-theme logs.
     */
    var isDream = false

    /**
     * Wraps EasyTracker and adds appName and appVersion to every event. It is created only when
     * the EasyTracker class can be loaded.
     */
    private class LogUploader(context: Context) {

        companion object {
            private val TAG_NAME = LogUploadUtil.TAG_NAME + "-LogUploader"
        }

        /** アクション共通変数 */
        private val mActionTemplate: Map<String, String>
        private val mEasyTracker: EasyTracker

        /**
         * Returns the empty string when the PackageManager is null or the lookup throws
         * NameNotFoundException, so a failed lookup still sends events, just with an empty
         * version.
         */
        private fun getAppVersion(context: Context): String {
            val packageManager = context.packageManager
            if (packageManager == null) {
                Log.w(TAG_NAME, "PackageManager is null.")
                return ""
            }
            var versionName = ""
            try {
                val appPackageName = context.packageName
                // Flags 0 asks for no extra package details.
                val appPackageInfo = PackageUtil.getPackageInfo(context, appPackageName, 0)
                versionName = appPackageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG_NAME, "failed to get versionName exception:${e.message}")
            }
            return versionName
        }

        /**
         * ログ送信
         */
        fun send(actionVariable: Map<String, Any>) {
            // Copies the template so the template itself is never changed. putAll runs after the
            // copy, so a caller key equal to appName or appVersion would replace the template's
            // value.
            val trackActionVariables: MutableMap<String, Any> = HashMap(mActionTemplate)
            trackActionVariables.putAll(actionVariable)
            // The merged map is the event payload. The connection type string and the null
            // arguments are passed exactly as written.
            mEasyTracker.send("CONNECTION_TYPE_INTENT", null, trackActionVariables, null)
        }

        /**
         * Property initializers and init blocks run in declaration order, so this runs once per
         * LogUploader. The version is read here once and reused for every event.
         */
        init {
            mActionTemplate = mapOf(
                KEY_APP_NAME to LOG_APP_NAME,
                KEY_APP_VERSION to getAppVersion(context)
            )
            mEasyTracker = EasyTracker.getInstance(context)
        }
    }

    /**
     * Checks for the tracker library before creating the uploader. If the library is absent,
     * logUploader stays null: every send method still builds its map, but nothing is delivered.
     */
    init {
        if (isInteractiveTvUtilAvailable()) {
            logUploader = LogUploader(context)
        }
    }

    /**
     * 起動完了ログ
     * @param   isScreenSaver   スクリーンセーバー起動ならtrue
     * @param   referrer        どのアプリから起動されたかの情報を含むUri
     */
    fun sendStartLog(isScreenSaver: Boolean, referrer: Uri? = null, intent: Intent? = null, isRestart: Boolean = false) {
        // Precedence: a screensaver start wins, then a restart counts as internal, then the
        // referrer decides. Example: with isScreenSaver and isRestart both false, a referrer from
        // this app plus an intent extra of "notification" gives "notification"; without the extra
        // it gives "internal"; an unlisted package gives "other".
        val trigger = when {
            isScreenSaver -> LOG_TRIGGER_SCREENSAVER
            isRestart -> TriggerApp.INTERNAL.logTrigger
            else -> {
                when (TriggerApp.from(referrer)) {
                    TriggerApp.INTERNAL -> intent?.extras?.getString(INTENT_EXTRA_TRIGGER)
                        ?: TriggerApp.INTERNAL.logTrigger
                    // This branch covers both a null referrer and a package not listed in
                    // TriggerApp.
                    null -> LOG_TRIGGER_OTHER
                    else -> TriggerApp.from(referrer)?.logTrigger ?: LOG_TRIGGER_OTHER
                }
            }
        }

        // The start log is sent on every call, even when a start is already recorded; only the
        // recorded state below is kept to the first call.
        sendLogAction(mapOf(
            KEY_TYPE to LOG_TYPE_RESUME,
            KEY_LOG_VERSION to "2.2",
            KEY_LOGREQ_ID to LOGREQ_ID_START,
            KEY_TRIGGER to trigger
        ))

        if (DEBUG) Log.d(TAG_NAME, "sendStartLog isScreenSaver=" + isScreenSaver + " referrer=" +
                referrer + " => trigger=" + trigger)

        // sendStartLogが重複しないよう、先に来た方のみを処理する
        if (firstStartLogInfo == null) {
            // この時点で音量を取得
            val tvVolume = SettingsUtil.getTvVolume(context)
            // sendStopLog reports the trigger and start time stored here. A later sendStartLog
            // before a stop still sends its own start log, but none of its values appear in the
            // stop log.
            firstStartLogInfo = StartLogInfo(trigger, tvVolume)
        }
    }

    /**
     * 終了ログ
     * @param   isFeatureIntroDisplaying    紹介画面を表示中ならtrue
     */
    fun sendStopLog(isFeatureIntroDisplaying: Boolean, stopStatus: StopStatus) {
        // Throws IllegalStateException when no start is recorded. That includes a second stop
        // without a new start, because the first stop cleared the state.
        val startLogInfo = firstStartLogInfo
            ?: throw IllegalStateException("must call the sendStartLog() before calling this method")
        val duration = startLogInfo.duration
        // A string plus stopStatus calls StopStatus.toString. With the introduction showing and
        // PLAYING, the status is "featureintro+playing"; otherwise "" plus PLAYING gives
        // "playing".
        val status = (if (isFeatureIntroDisplaying) StopStatus.FEATURE_INTRO else "") + stopStatus
        sendLogAction(mapOf(
            KEY_TYPE to LOG_TYPE_POST,
            KEY_LOG_VERSION to "2.4",
            KEY_LOGREQ_ID to LOGREQ_ID_STOP,
            KEY_CATEGORY to LOG_CATEGORY_TERMINATE,
            KEY_DURATION to duration,
            KEY_STATUS to status,
            KEY_TRIGGER to startLogInfo.trigger
        ))

        if (DEBUG) Log.d(TAG_NAME, "sendStopLog duration=" + duration +
                " status=" + status + " trigger=" + startLogInfo.trigger)

        // Clearing returns to the stopped state. The next sendStartLog records a fresh trigger,
        // volume and start time, and change-setting and volume logs are skipped until then.
        firstStartLogInfo = null
    }

    /**
     * 設定変更ログ
     */
    fun sendChangeSettingLog(context: Context, settingItem: SettingItem) {
        // firstStartLogInfo serves as the running-or-suspended flag. A change made while suspended
        // is dropped with only a warning; it is not queued.
        if (firstStartLogInfo == null) {
            // サスペンド状態では送信しない
            Log.w(TAG_NAME, "failed to sendChangeSettingLog due to suspend state")
            return
        }
        // The value is read when this method is called, so callers must store the new value before
        // calling for it to appear in the log.
        val infoMap = mapOf(
            KEY_ID to settingItem.logId,
            KEY_VALUE to settingItem.getLogValue(context, contentPlayPreference, themeOptionPreference,deviceUtil),
        )
        // cnt is always 1 because exactly one setting is sent. settingInfo is a single map here,
        // whereas the report log sends a list.
        val settingInfo = mapOf(
            KEY_TYPE to LOG_TYPE_CONFIGURE,
            KEY_LOG_VERSION to "2.4",
            KEY_LOGREQ_ID to LOGREQ_ID_CHANGE_SETTING,
            KEY_CATEGORY to LOG_CATEGORY_CHANGE_SETTING,
            KEY_CNT to 1L,
            KEY_SETTING_INFO to infoMap
        )
        sendLogAction(settingInfo)
        if (DEBUG) Log.d(TAG_NAME, "sendChangeSettingLog infoMap=$infoMap")
    }

    /**
     * 設定報告ログ
     */
    fun sendReportSettingLog(context: Context) {
        // Unlike the change log, the report is sent whether or not a start is recorded.
        val infoList = ArrayList<Map<String, Any>>()
        // Builds one entry per SettingItem. With the 18 current entries, cnt is 18, and it follows
        // the list size if entries are added.
        for (settingItem in SettingItem.values()) {
            val itemMap = mapOf(
                KEY_ID to settingItem.logId,
                KEY_VALUE to settingItem.getLogValue(context, contentPlayPreference, themeOptionPreference,deviceUtil),
            )
            infoList.add(itemMap)
        }
        val settingInfo = mapOf(
            KEY_TYPE to LOG_TYPE_CONFIG_STATUS,
            KEY_LOG_VERSION to "2.4",
            KEY_LOGREQ_ID to LOGREQ_ID_REPORT_SETTING,
            KEY_CATEGORY to LOG_CATEGORY_REPORT_SETTING,
            KEY_CNT to infoList.size.toLong(),
            KEY_MONITOR to LOG_MONITOR_SETTING,
            KEY_SETTING_INFO to infoList,
        )
        sendLogAction(settingInfo)
        if (DEBUG) Log.d(TAG_NAME, "sendReportSettingLog infoMap=$infoList")
    }

    /**
     * Logs the selection of a menu or settings item. screenId defaults to the settings screen.
     */
    fun sendChooseLog(chooseItem: ChooseItem, screenId: ScreenId = ScreenId.SETTINGS) {
        val contentId = chooseItem.logId
        val settingInfo = mapOf(
            KEY_TYPE to LOG_TYPE_CHOOSE,
            KEY_LOG_VERSION to "1.3",
            KEY_LOGREQ_ID to LOGREQ_ID_CHOOSE_SETTING,
            KEY_SCREEN_ID to screenId.logId,
            KEY_CONTENT_ID to contentId,
        )
        sendLogAction(settingInfo)
        if (DEBUG) Log.d(TAG_NAME,  "sendChooseLog screenId=${screenId.logId} contentId=${contentId}")
    }

    fun sendChooseThemeLog(
        screenId: ScreenId,
        themeId: String,
        chooseThemeCategory: ChooseThemeCategory,
        chooseThemeContentType: ChooseThemeContentType,
        hPos: Int,
        hMax: Int,
        vPos: Int = 1,
        vMax: Int = 1
    ) {
        // Positions are sent as Long under posInfo. vPos and vMax default to 1 when the caller
        // gives only horizontal values.
        val posInfo = mapOf(
            KEY_H_POS to hPos.toLong(),
            KEY_H_MAX to hMax.toLong(),
            KEY_V_POS to vPos.toLong(),
            KEY_V_MAX to vMax.toLong()
        )

        // The map is mutable so that the optional content type can be added below.
        val settingInfo = mutableMapOf(
            KEY_TYPE to LOG_TYPE_CHOOSE,
            KEY_LOG_VERSION to "1.0",
            KEY_LOGREQ_ID to LOGREQ_ID_CHOOSE_THEME,
            KEY_SCREEN_ID to screenId.logId,
            KEY_CATEGORY to chooseThemeCategory.logId,
            KEY_CONTENT_ID to themeId,
            KEY_POS_INFO to posInfo
        )

        if (chooseThemeContentType != ChooseThemeContentType.NONE) {
            // コンテンツタイプが設定されている場合のみ追加する
            settingInfo[KEY_CONTENT_TYPE] = chooseThemeContentType.logId
        }

        sendLogAction(settingInfo)
        if (DEBUG) Log.d(
            TAG_NAME,
            "sendChooseThemeLog screenId=${screenId.logId} " +
                    "category=${chooseThemeCategory.logId} " +
                    "contentType=${chooseThemeContentType.logId} " +
                    "contentId=${themeId} " +
                    "posInfo=${posInfo}"
        )
    }

    /**
     * Playback Theme ログ
     */
    fun sendPlayThemeLog(themeID: String) {
        // Only a repeat of the theme sent last and not yet ended is suppressed. Example: play A,
        // play A (skipped), played (A), play A (sent again). A different theme replaces the
        // recorded one without sending a played log for the earlier theme.
        if (lastSentPlayThemeLogInfo?.themeId == themeID) {
            // 同じテーマのログは二重送出しない
            return
        }

        // The status reflects isDream and the screensaver sound option at the moment of this call.
        val status = PlayMusicServiceStatus.getLogValue(
            isDream,
            themeOptionPreference
        ).toString()
        sendLogAction(mapOf(
            KEY_TYPE to LOG_TYPE_POST,
            KEY_LOG_VERSION to "1.1",
            KEY_LOGREQ_ID to LOGREQ_ID_PLAY_THEME,
            KEY_CATEGORY to LOG_CATEGORY_PLAY_THEME,
            KEY_ID to themeID,
            KEY_STATUS to status
        ))

        if (DEBUG) Log.d(TAG_NAME, "sendPlayThemeLog id=$themeID status=$status")

        // The record is created after the log is sent, so the played-theme duration starts
        // slightly after the play log.
        lastSentPlayThemeLogInfo = PlayThemeLogInfo(themeID)
    }

    /**
     * Play Theme End ログ
     */
    fun sendPlayedThemeLog() {
        // Does nothing when no play log is pending, so each play log leads to at most one played
        // log.
        val startLogInfo = lastSentPlayThemeLogInfo
        if (startLogInfo != null) {
            val threadId = startLogInfo.themeId
            val duration = startLogInfo.duration
            // The status is evaluated now, so if isDream or the screensaver sound option changed
            // since the play log, this log shows the new value, not the one sent at play time.
            val status = PlayMusicServiceStatus.getLogValue(
                isDream,
                themeOptionPreference
            )
            sendLogAction(mapOf(
                KEY_TYPE to LOG_TYPE_POST,
                KEY_LOG_VERSION to "1.0",
                KEY_LOGREQ_ID to LOGREQ_ID_PLAYED_THEME,
                KEY_CATEGORY to LOG_CATEGORY_PLAYED_THEME,
                KEY_ID to threadId,
                KEY_STATUS to status,
                KEY_DURATION to duration
            ))

            if (DEBUG) Log.d(TAG_NAME, "sendPlayedThemeLog id=$threadId duration=$duration")

            // Clearing lets sendPlayThemeLog log the same theme again.
            lastSentPlayThemeLogInfo = null
        }
    }

    /**
     * テーマイベントログ
     */
    fun sendThemeEventLog(
        themeId: String,
        status: ThemeEventStatus
    ) {
        // Only CONTROL_BEGIN starts timing. A second begin replaces the first and restarts the
        // duration. Next and previous events are sent without touching the timer.
        if (status.logId == ThemeEventStatus.CONTROL_BEGIN.logId) {
            themeEventEndLogInfo = ThemeEventEndLogInfo(themeId)
        }
        sendLogAction(mapOf(
            KEY_TYPE to LOG_TYPE_POST,
            KEY_LOG_VERSION to "1.0",
            KEY_LOGREQ_ID to LOGREQ_ID_THEME_EVENT,
            KEY_CATEGORY to LOG_CATEGORY_THEME_EVENT,
            KEY_ID to themeId,
            KEY_STATUS to status.logId
        ))

        if (DEBUG) Log.d(TAG_NAME, "sendThemeEventLog id=$themeId status=${status.logId}")
    }

    fun sendThemeEventEndLog(status: ThemeEventEndStatus) {
        // Throws IllegalStateException when no CONTROL_BEGIN is pending. That includes a second
        // end, because the first end cleared the state.
        val startLogInfo = themeEventEndLogInfo
            ?: throw IllegalStateException("not control_begin log was sent")
        val duration = startLogInfo.duration
        // The theme id sent is the one captured at CONTROL_BEGIN; this method does not take a
        // theme id.
        sendLogAction(mapOf(
            KEY_TYPE to LOG_TYPE_POST,
            KEY_LOG_VERSION to "1.0",
            KEY_LOGREQ_ID to LOGREQ_ID_THEME_EVENT,
            KEY_CATEGORY to LOG_CATEGORY_THEME_EVENT,
            KEY_ID to startLogInfo.themeId,
            KEY_STATUS to status.logId,
            KEY_DURATION to duration
        ))

        if (DEBUG) Log.d(TAG_NAME, "sendThemeEndEventLog id=${startLogInfo.themeId}"
                + " status=${status.logId}"
                + " duration=${duration}")

        themeEventEndLogInfo = null
    }

    /**
     * 継続時間ログ
     */
    fun sendDurationLog(category: DurationCategory, duration: Long, themeID: String? = null) {
        // The caller supplies the duration; this method stores it as given, next to the category.
        val infoMap = mutableMapOf<String, Any>(
            KEY_CATEGORY to category.logId,
            KEY_DURATION to duration
        )
        if (themeID != null) {
            // idがnull以外のときのみセットする
            infoMap[KEY_ID] = themeID
        }

        // The map is wrapped in a one-element list with cnt 1, the same list shape the report log
        // uses.
        val info = listOf(infoMap)
        val infoBody = mapOf(
            KEY_TYPE to LOG_TYPE_REPORT,
            KEY_LOG_VERSION to "1.1",
            KEY_LOGREQ_ID to LOGREQ_ID_DURATION,
            KEY_CNT to 1L,
            KEY_INFO to info
        )
        sendLogAction(infoBody)
        if (DEBUG) Log.d(TAG_NAME, "sendDurationLog info=${info}")
    }

    /**
     * Starts a new session. Each call makes a fresh sessionId and replaces any earlier session, so
     * every later introduction log belongs to the new one.
     */
    fun sendFeatureIntroStartLog(introId: String, pageSize: Int) {
        // pageSize is widened to Long, like the other numeric fields these maps send.
        val info = FeatureIntroLogInfo(introId, pageSize.toLong())
        sendLogAction(mapOf(
            KEY_TYPE to LOG_TYPE_POST,
            KEY_LOG_VERSION to "1.1",
            KEY_LOGREQ_ID to LOGREQ_ID_FEATUREINTRO,
            KEY_CATEGORY to LOG_CATEGORY_FEATUREINTRO,
            KEY_ID to info.introId,
            KEY_TRIGGER to info.sessionId,
            KEY_STATUS to FeatureIntroStatus.START.logId,
            KEY_COUNT to info.pageSize
        ))

        if (DEBUG) Log.d(TAG_NAME,
            "sendFeatureIntroStartLog id=${info.introId} " +
                    "status=${FeatureIntroStatus.START.logId} " +
                    "count=${info.pageSize}"
        )

        // Stored after sending, so the completion and page event logs can reuse the introduction
        // id, session id and page count.
        currentFeatureIntroLogInfo = info
    }

    /**
     * Does nothing when no session has been started. It leaves the session in place, so page
     * events sent afterwards still carry the same session id.
     */
    fun sendFeatureIntroCompleteLog() {
        val info = currentFeatureIntroLogInfo
        if (info != null) {
            sendLogAction(mapOf(
                KEY_TYPE to LOG_TYPE_POST,
                KEY_LOG_VERSION to "1.1",
                KEY_LOGREQ_ID to LOGREQ_ID_FEATUREINTRO,
                KEY_CATEGORY to LOG_CATEGORY_FEATUREINTRO,
                KEY_ID to info.introId,
                KEY_TRIGGER to info.sessionId,
                KEY_STATUS to FeatureIntroStatus.COMPLETE.logId,
                KEY_COUNT to info.pageSize
            ))

            if (DEBUG) Log.d(
                TAG_NAME,
                "sendFeatureIntroCompleteLog id=${info.introId} " +
                        "status=${FeatureIntroStatus.COMPLETE.logId} " +
                        "count=${info.pageSize}"
            )
        }
    }

    /**
     * Here count carries the page number and value carries the page id, where the start log puts
     * the page count. Nothing is sent when no session has been started.
     */
    fun sendFeatureIntroEventLog(
        pageId: FeatureIntroPageId,
        pageNumber: Int,
        status: FeatureIntroStatus
    ) {
        val info = currentFeatureIntroLogInfo
        if (info != null) {
            sendLogAction(mapOf(
                KEY_TYPE to LOG_TYPE_POST,
                KEY_LOG_VERSION to "1.1",
                KEY_LOGREQ_ID to LOGREQ_ID_FEATUREINTRO,
                KEY_CATEGORY to LOG_CATEGORY_FEATUREINTRO,
                KEY_ID to info.introId,
                KEY_TRIGGER to info.sessionId,
                KEY_STATUS to status.logId,
                KEY_COUNT to pageNumber.toLong(),
                KEY_VALUE to pageId.logId
            ))

            if (DEBUG) Log.d(
                TAG_NAME,
                "sendFeatureIntroEventLog id=${info.introId} " +
                        "status=${status.logId} " +
                        "count=${pageNumber} " +
                        "value=${pageId.logId}"
            )
        }
    }

    fun sendVolumeLog() {
        // Skipped with a warning in the stopped state, because the start volume comes from the
        // start record.
        val info = firstStartLogInfo
        if (info == null) {
            Log.w(TAG_NAME, "firstStartLogInfo is null")
            return
        }
        // 起動時に取得した音量
        val startTvVolume = info.tvVolume
        // The reads and the send run in a coroutine on the Default dispatcher, in a new scope tied
        // to no lifecycle, so this method returns before the log is sent. The start volume was
        // copied before the launch, so a stop that clears firstStartLogInfo in the meantime does
        // not affect this log.
        CoroutineScope(Dispatchers.Default).launch {
            val audioSpeaker = deviceUtil.getAudioSpeaker(context)
            val finishTvVolume = SettingsUtil.getTvVolume(context)
            // The trigger is "unknown" when no speaker is reported or app customization is
            // supported. Otherwise it is "tv_speakers" only if the speaker string is "tv_speakers"
            // and neither headphones nor a Bluetooth device is connected, and "other" in every
            // remaining case. Example: TV speakers with a Bluetooth device connected gives
            // "other".
            val triggerValue = if (audioSpeaker != null && !deviceUtil.isAppCustomizationSupported()) {
                if (audioSpeaker == "tv_speakers" && !deviceUtil.isHeadphoneConnected(context)
                    && !deviceUtil.isBluetoothDeviceConnected(context)
                ) {
                    LOG_VOLUME_VALUE_TV_SPEAKERS
                } else {
                    LOG_VOLUME_VALUE_OTHER
                }
            } else {
                LOG_VOLUME_VALUE_UNKNOWN
            }

            // Attaches the current music volume setting as a one-item list, in the same entry
            // shape the settings report uses.
            val infoList = ArrayList<Map<String, Any>>()
            val itemMap = mapOf(
                KEY_ID to SettingItem.VOLUME_MUSIC.logId,
                KEY_VALUE to SettingItem.VOLUME_MUSIC.getLogValue(
                    context,
                    contentPlayPreference,
                    themeOptionPreference,
                    deviceUtil,
                )
            )
            infoList.add(itemMap)
            // Status carries the start volume and value carries the finish volume, both as
            // strings.
            sendLogAction(mapOf(
                KEY_TYPE to LOG_TYPE_POST,
                KEY_LOG_VERSION to "1.0",
                KEY_LOGREQ_ID to LOGREQ_ID_VOLUME,
                KEY_CATEGORY to LOG_CATEGORY_VOLUME,
                KEY_STATUS to startTvVolume.toString(),
                KEY_COUNT to 1L,
                KEY_VALUE to finishTvVolume.toString(),
                KEY_TRIGGER to triggerValue,
                KEY_INFO to infoList
            ))

            if (DEBUG) Log.d(
                TAG_NAME,
                "sendVolumeLog audioSpeaker=${triggerValue} startTvVolume=${startTvVolume} " +
                        "finishTvVolume=${finishTvVolume} " +
                        "infoMap=${itemMap}"
            )
        }
    }

    /**
     * The only point where events are delivered: when there is no uploader, the map is discarded
     * without any log output.
     */
    private fun sendLogAction(actionVariable: Map<String, Any>) {
        logUploader?.send(actionVariable)
    }

    /**
     * InteractiveTvUtilライブラリが利用可能かを取得します。
     *
     * @return 利用可能ならtrue
     */
    private fun isInteractiveTvUtilAvailable(): Boolean {
        // Referencing the class object makes the class load. If the library is missing at runtime,
        // this throws NoClassDefFoundError, which is caught and reported as unavailable; any other
        // error propagates.
        return try {
            EasyTracker::class.java
            true
        } catch (e: NoClassDefFoundError) {
            false
        }
    }
}
