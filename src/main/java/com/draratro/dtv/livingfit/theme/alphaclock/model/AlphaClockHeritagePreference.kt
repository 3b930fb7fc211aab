/*
 * Stores per-theme alpha clock versions in a named preference store: one Int per theme for the
 * database, and two string sets per theme mapping heritage codes to file and BGM versions. Each
 * set entry has the form code,version, and each key gets the theme ID appended after an
 * underscore. Getters scan a set for one code and fall back to 0. Setters load the whole set into
 * a map, overwrite one code and write it back, while resets keep only the excluded codes.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import android.content.Context

import com.draratro.dtv.livingfit.model.Preference

import javax.inject.Inject

/**
 * Clockアクティビティにおける各種オブジェクトバージョンを格納するSharedPreference
 **/
class AlphaClockHeritagePreference @Inject constructor(context: Context): Preference(context, "alpha_clock_heritage_preference") {
    companion object {
        // 同期対象のDBバージョンを保持するキー(テーマIDが後部に付与される)
        private const val KEY_DB_VERSION = "db_version"
        // 同期対象のHeritageファイルを管理するキー
        private const val KEY_HERITAGE_FILE_VERSION = "heritage_file_version"
        // 同期済みのBGMバージョンを管理するキー(テーマIDが後部に付与される)
        private const val KEY_HERITAGE_BGM_VERSION = "heritage_bgm_version"
    }

    /**
     * アルファクロックDBのバージョンを取得します。
     *
     * @param themeId 目覚まし画像のテーマID
     *
     * @return アルファクロックDBのバージョン
     */
    fun getDbVersion(themeId: String): Int {
        // For theme t1 the key is db_version_t1, and a theme that was never saved reads as 0.
        return getInt("${KEY_DB_VERSION}_$themeId", 0)
    }

    /**
     * アルファクロックDBのバージョンを設定します。
     *
     * @param themeId 目覚まし画像のテーマID
     * @param version アルファクロックDBのバージョン
     */
    fun setDbVersion(themeId: String, version: Int) {
        setPreference("${KEY_DB_VERSION}_$themeId", version)
    }

    /**
     * 同期したHeritageファイルのバージョンを取得します。
     *
     * @param themeId 目覚まし画像のテーマID
     * @param heritageId 目覚まし画像のHeritageコード
     *
     * @return 同期したHeritageファイルのバージョン
     */
    fun getHeritageFileVersion(themeId: String, heritageId: String): Int {
        // Entries look like "h1,3". A null set from the store skips the block and reaches the ?: 0
        // at the end.
        val values = getStringSet("${KEY_HERITAGE_FILE_VERSION}_$themeId", emptySet())
        return values?.let {
            var version = 0
            for (value in values) {
                // An entry without a comma makes splitValues[1] throw, and a non-numeric version
                // makes toInt throw, so every stored entry must keep the code,version form.
                val splitValues = value.split(",")
                val code = splitValues[0]
                val ver = splitValues[1]
                // There is no break, so if a code appears twice the last match in set order wins,
                // and no match leaves 0.
                if (code == heritageId) {
                    version = ver.toInt()
                }
            }
            version
        } ?: 0
    }

    /**
     * 同期したのHeritageファイルのバージョンを設定します。
     *
     * @param themeId 目覚まし画像のテーマID
     * @param heritageId 目覚まし画像のHeritageコード
     * @param value 同期したのHeritageファイルのバージョン
     */
    fun setHeritageFileVersion(themeId: String, heritageId: String, value: Int) {
        val key = "${KEY_HERITAGE_FILE_VERSION}_$themeId"
        // Rebuilding through a map keyed by code keeps at most one entry per code, so writing an
        // existing code replaces it instead of adding a second one.
        val versionMap = mutableMapOf<String, Int>()
        getStringSet(key, emptySet())?.let {
            it.forEach { value ->
                val splitValues = value.split(",")
                val code = splitValues[0]
                val ver = splitValues[1]
                versionMap[code] = ver.toInt()
            }
        }
        // Example: with stored {"h1,3","h2,5"}, writing h2=6 gives the map {h1=3, h2=6} and the
        // set {"h1,3","h2,6"}. A new code is simply added.
        versionMap[heritageId] = value
        val values = mutableSetOf<String>()
        versionMap.entries.forEach {
            values.add("${it.key},${it.value}")
        }
        // The whole set under the key is replaced, so other codes survive only because they were
        // copied into versionMap above.
        setPreference(key, values)
    }

    /**
     * 同期したHeritageファイルのバージョンをリセットします。
     * excludedHeritageIdsに指定されたHeritageコードはリセットされません。
     *
     * @param themeId 目覚まし画像のテーマID
     * @param excludedHeritageIds リセットしないHeritageコード
     */
    fun resetHeritageFileVersion(themeId: String, excludedHeritageIds: List<String> = emptyList()) {
        val key = "${KEY_HERITAGE_FILE_VERSION}_$themeId"
        val versionMap = mutableMapOf<String, Int>()
        getStringSet(key, emptySet())?.let {
            it.forEach { value ->
                val splitValues = value.split(",")
                val code = splitValues[0]
                val version = splitValues[1]
                // Unlike the setter, only codes listed in excludedHeritageIds are copied over.
                // Example: {"h1,3","h2,5"} with ["h1"] leaves {"h1,3"}.
                if (excludedHeritageIds.contains(code)) {
                    versionMap[code] = version.toInt()
                }
            }
        }
        val values = mutableSetOf<String>()
        versionMap.entries.forEach {
            values.add("${it.key},${it.value}")
        }
        // With the default empty list the map stays empty and an empty set is stored, so every
        // code of this theme then reads as 0.
        setPreference(key, values)
    }

    /**
     * 同期済みのBGMバージョンを取得します。
     *
     * @param themeId 目覚まし画像のテーマID
     * @param heritageId 目覚まし画像のHeritageコード
     *
     * @return 同期済みのBGMバージョン
     */
    fun getHeritageBgmVersion(themeId: String, heritageId: String): Int {
        // This is the same lookup as getHeritageFileVersion, run on the theme's
        // heritage_bgm_version key.
        val values = getStringSet("${KEY_HERITAGE_BGM_VERSION}_$themeId", emptySet())
        return values?.let {
            var version = 0
            for (value in values) {
                val splitValues = value.split(",")
                val code = splitValues[0]
                val ver = splitValues[1]
                if (code == heritageId) {
                    version = ver.toInt()
                }
            }
            version
        } ?: 0
    }

    /**
     * 同期済みのBGMバージョンを設定します。
     *
     * @param themeId テーマID
     * @param heritageId 目覚まし画像のHeritageコード
     * @param value 同期済みのBGMバージョン
     */
    fun setHeritageBgmVersion(themeId: String, heritageId: String, value: Int) {
        val key = "${KEY_HERITAGE_BGM_VERSION}_$themeId"
        val versionMap = mutableMapOf<String, Int>()
        getStringSet(key, emptySet())?.let {
            it.forEach { value ->
                val splitValues = value.split(",")
                val code = splitValues[0]
                val ver = splitValues[1]
                versionMap[code] = ver.toInt()
            }
        }
        // Other codes keep their stored BGM versions, and only heritageId is replaced or added.
        versionMap[heritageId] = value
        val values = mutableSetOf<String>()
        versionMap.entries.forEach {
            values.add("${it.key},${it.value}")
        }
        setPreference(key, values)
    }

    /**
     * 同期済みのBGMバージョンをリセットします。
     * excludedHeritageIdsに指定されたHeritageコードはリセットされません。
     *
     * @param themeId 目覚まし画像のテーマID
     * @param excludedHeritageIds リセットしないHeritageコード
     */
    fun resetHeritageBgmVersion(themeId: String, excludedHeritageIds: List<String> = emptyList()) {
        val key = "${KEY_HERITAGE_BGM_VERSION}_$themeId"
        val versionMap = mutableMapOf<String, Int>()
        getStringSet(key, emptySet())?.let {
            it.forEach { value ->
                val splitValues = value.split(",")
                val code = splitValues[0]
                val version = splitValues[1]
                // With no exclusions, the theme's BGM set is written back empty.
                if (excludedHeritageIds.contains(code)) {
                    versionMap[code] = version.toInt()
                }
            }
        }
        val values = mutableSetOf<String>()
        versionMap.entries.forEach {
            values.add("${it.key},${it.value}")
        }
        setPreference(key, values)
    }
}
