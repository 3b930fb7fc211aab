/*
 * Builds heritage, camera and lens records from XML pull-parser event streams. Each list parser
 * walks events until its root end tag, passes every item start tag to the matching parse function,
 * and keeps only the items that come back non-null. Heritage parsing reads child elements until
 * the heritage end tag. It picks localized name, country and poem text by the default Locale, and
 * reads file, photo and bgm children through their nested parse functions. Nested parsers read
 * attributes from the current event, so the parser must sit on that element's start tag when they
 * are called.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import com.draratro.dtv.livingfit.theme.util.XmlListParser
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

data class AlphaClockHeritage(
    val id: String,
    val version: Int,
    val comingSoon: Boolean,
    val file: HeritageFile,
    val camera: String,
    val lens: String,
    val name: String,
    val country: String,
    val poem: String,
    val photos: List<Photo>,
    val bgm: Bgm,
) : XmlListParser() {
    /**
     * Photo times in document order, computed once at construction; for instances built by parse
     * this list is never empty, because parse rejects heritages without photos.
     */
    val shootingTimeList = photos.map { photo -> photo.time }

    data class HeritageFile(
        val version: Int,
        val fileSize: Long,
        val checksum: String,
        val textureWidth: Int,
        val downloadUrl: String
    ) {
        companion object {
            /**
             * Reads only attributes of the current file start tag and never advances the parser,
             * so the caller's loop steps over the element's content. A missing attribute yields
             * null, which later rejects the heritage. A present but non-numeric version, file_size
             * or texture_width throws NumberFormatException from toInt or toLong instead.
             */
            fun parse(parser: XmlPullParser): HeritageFile? {
                val version = parser.getAttributeValue(null, "version")?.toInt() ?: return null
                val fileSize = parser.getAttributeValue(null, "file_size")?.toLong() ?: return null
                val checksum = parser.getAttributeValue(null, "checksum") ?: return null
                val textureWidth = parser.getAttributeValue(null, "texture_width")?.toInt() ?: return null
                val downloadUrl = parser.getAttributeValue(null, "download_url") ?: return null
                return HeritageFile(version, fileSize, checksum, textureWidth, downloadUrl)
            }
        }
    }

    data class Photo(
        val id: String,
        val time: String,
    ) {
        companion object {
            /**
             * Reads the id and time attributes without moving the parser; if either is missing,
             * only this photo is dropped, since parse skips null photos.
             */
            fun parse(parser: XmlPullParser): Photo? {
                val id = parser.getAttributeValue(null, "id") ?: return null
                val time = parser.getAttributeValue(null, "time") ?: return null
                return Photo(id, time)
            }
        }
    }

    data class Bgm(
        val name: String,
        val version: Int,
        val fileSize: Long,
        val checksum: String,
        val host: String,
        val fileName: String
    ) {
        companion object {
            /**
             * Attributes must be read before nextText, because nextText moves the parser to the
             * bgm end tag and attributes are only defined on the start tag. The element's text
             * becomes fileName.
             */
            fun parse(parser: XmlPullParser): Bgm? {
                val name = parser.getAttributeValue(null, "name") ?: return null
                val version = parser.getAttributeValue(null, "version")?.toInt() ?: return null
                val fileSize = parser.getAttributeValue(null, "file_size")?.toLong() ?: return null
                val checksum = parser.getAttributeValue(null, "checksum") ?: return null
                val host = parser.getAttributeValue(null, "host") ?: return null
                val fileName = parser.nextText() ?: return null
                return Bgm(name, version, fileSize, checksum, host, fileName)
            }
        }
    }

    companion object {
        /**
         * Calls next before the first check, so the parser must be positioned before the heritage
         * entries. Entries that fail to parse are dropped silently, and the result may be empty.
         */
        fun parseToList(
            parser: XmlPullParser
        ): List<AlphaClockHeritage> {
            val heritages = ArrayList<AlphaClockHeritage>()

            var eventType = parser.next()
            while (
                eventType != XmlPullParser.END_DOCUMENT
                && !(
                    parser.name == "heritage_root"
                    && eventType == XmlPullParser.END_TAG
                    )
            ) {
                if (parser.name == "heritage" && eventType == XmlPullParser.START_TAG) {
                    // parse consumes events up to this heritage's end tag, so the next call below
                    // moves past the entry instead of re-reading its children.
                    val heritage = parse(parser)
                    if (heritage != null) {
                        heritages.add(heritage)
                    }
                }
                eventType = parser.next()
            }

            return heritages
        }

        fun parse(
            parser: XmlPullParser
        ): AlphaClockHeritage? {
            // Fields start null and are filled as child tags appear; any still null after the loop
            // rejects the entry.
            var id: String? = null
            var version: Int? = null
            var comingSoon: Boolean? = null
            var file: HeritageFile? = null
            var camera: String? = null
            var lens: String? = null
            var name: String? = null
            // The default starts empty, not null, so a missing English entry gives an empty name
            // instead of rejecting the heritage; country and poem follow the same rule.
            var defaultName: String? = ""
            // Once a language_country match is taken, later name tags are skipped. A language-only
            // match can still be replaced by a later language-only or language_country match.
            var isNameByLanguageAndCountrySet = false
            var country: String? = null
            var defaultCountry: String? = ""
            var isCountryByLanguageAndCountrySet = false
            var poem: String? = null
            var defaultPoem: String? = ""
            var isPoemByLanguageAndCountrySet = false
            val photos = mutableListOf<Photo>()
            var bgm: Bgm? = null

            var eventType = parser.next()
            while (
                eventType != XmlPullParser.END_DOCUMENT
                && !(
                    parser.name == "heritage"
                    && eventType == XmlPullParser.END_TAG
                    )
            ) {
                // Localized texts: language and country first, then language, English as fallback.
                when {
                    // Text events, end tags and unknown elements fall through, so unrecognized
                    // children are skipped without error.
                    eventType != XmlPullParser.START_TAG -> {
                        // no-op
                    }
                    parser.name == "id" -> {
                        id = parser.nextText()
                    }
                    parser.name == "version" -> {
                        // A non-numeric version becomes null here, which rejects the whole
                        // heritage.
                        version = parser.nextText().toIntOrNull()
                    }
                    parser.name == "coming_soon" -> {
                        // toBoolean gives true only for the text true in any letter case and false
                        // for anything else, so a present coming_soon tag never leaves this null.
                        comingSoon = parser.nextText().toBoolean()
                    }
                    parser.name == "file" -> {
                        // A later file tag replaces an earlier one; a file tag with a missing
                        // attribute sets this back to null.
                        file = HeritageFile.parse(parser)
                    }
                    parser.name == "camera" -> {
                        camera = parser.nextText()
                    }
                    parser.name == "lens" -> {
                        lens = parser.nextText()
                    }
                    parser.name == "name" -> {
                        if (!isNameByLanguageAndCountrySet) {
                            // Each helper checks the lang attribute and calls nextText only on a
                            // match, so on a miss the parser stays on this start tag and the next
                            // helper can still read lang. Example with default locale ja_JP: lang
                            // ja_JP locks the name, lang ja sets it provisionally, and lang en
                            // only fills the default.
                            val nameByLanguageAndCountry = parseByLanguageAndCountry(parser)
                            if (nameByLanguageAndCountry != null) {
                                name = nameByLanguageAndCountry
                                isNameByLanguageAndCountrySet = true
                            } else {
                                val nameByLanguage = parseByLanguage(parser)
                                if (nameByLanguage != null) {
                                    name = nameByLanguage
                                } else {
                                    // When this tag is in some other language, the earlier English
                                    // value is kept.
                                    defaultName =
                                        parseIfEnLanguage(parser) ?: defaultName
                                }
                            }
                        }
                    }
                    parser.name == "country" -> {
                        // Uses the same precedence and locking as the name branch.
                        if (!isCountryByLanguageAndCountrySet) {
                            val countryByLanguageAndCountry = parseByLanguageAndCountry(parser)
                            if (countryByLanguageAndCountry != null) {
                                country = countryByLanguageAndCountry
                                isCountryByLanguageAndCountrySet = true
                            } else {
                                val countryByLanguage = parseByLanguage(parser)
                                if (countryByLanguage != null) {
                                    country = countryByLanguage
                                } else {
                                    defaultCountry =
                                        parseIfEnLanguage(parser) ?: defaultCountry
                                }
                            }
                        }
                    }
                    parser.name == "poem" -> {
                        // Uses the same precedence and locking as the name branch.
                        if (!isPoemByLanguageAndCountrySet) {
                            val poemByLanguageAndCountry = parseByLanguageAndCountry(parser)
                            if (poemByLanguageAndCountry != null) {
                                poem = poemByLanguageAndCountry
                                isPoemByLanguageAndCountrySet = true
                            } else {
                                val poemByLanguage = parseByLanguage(parser)
                                if (poemByLanguage != null) {
                                    poem = poemByLanguage
                                } else {
                                    defaultPoem =
                                        parseIfEnLanguage(parser) ?: defaultPoem
                                }
                            }
                        }
                    }
                    parser.name == "photo" -> {
                        val photo = Photo.parse(parser)
                        if (photo != null) {
                            photos.add(photo)
                        }
                    }
                    parser.name == "bgm" -> {
                        // A later bgm tag replaces an earlier one, and a bgm tag with missing
                        // attributes sets this back to null.
                        bgm = Bgm.parse(parser)
                    }
                }
                eventType = parser.next()
            }
            // Empty localized text also falls back. For example, an empty name tag with lang ja
            // under a ja locale leaves an empty string here, which is replaced by the English or
            // empty default.
            if (name.isNullOrEmpty()) {
                name = defaultName
            }
            if (country.isNullOrEmpty()) {
                country = defaultCountry
            }
            if (poem.isNullOrEmpty()) {
                poem = defaultPoem
            }

            // The fallbacks above mean name, country and poem cannot be null here, so rejection
            // comes only from the other fields or from an empty photo list.
            return if (id == null
                || version == null
                || comingSoon == null
                || file == null
                || camera == null
                || lens == null
                || name == null
                || country == null
                || poem == null
                || photos.size <= 0
                || bgm == null
            ) {
                null
            } else {
                AlphaClockHeritage(
                    id, version, comingSoon,
                    file, camera, lens, name, country, poem, photos,
                    bgm
                )
            }
        }

        private fun parseByLanguageAndCountry(parser: XmlPullParser): String? {
            // The key is built as language, underscore, country, for example en_US. A default
            // locale with no country yields en_, which only matches a lang attribute written
            // exactly that way.
            return if (parser.getAttributeValue(null, "lang") ==
                Locale.getDefault().language + "_" + Locale.getDefault().country
            ) {
                parser.nextText()
            } else {
                null
            }
        }

        private fun parseByLanguage(parser: XmlPullParser): String? {
            // Compares against the bare language code of the default Locale, for example fr.
            return if (parser.getAttributeValue(null, "lang") == Locale.getDefault().language) {
                parser.nextText()
            } else {
                null
            }
        }

        private fun parseIfEnLanguage(parser: XmlPullParser): String? {
            // The fallback is always English, whatever the device locale.
            return if (parser.getAttributeValue(null, "lang") == "en") {
                parser.nextText()
            } else {
                null
            }
        }
    }

    data class Camera(
        val id: String,
        val version: Int,
        val name: String,
        val imagePath: String,
        val logoImagePath: String
    ) : XmlListParser() {
        companion object {
            /**
             * Follows the same walk as the heritage list, bounded by the camera_root end tag; each
             * camera is read from its start tag's attributes alone.
             */
            fun parseToList(
                parser: XmlPullParser
            ): List<Camera> {
                val cameras = ArrayList<Camera>()

                var eventType = parser.next()
                while (
                    eventType != XmlPullParser.END_DOCUMENT
                    && !(
                        parser.name == "camera_root"
                        && eventType == XmlPullParser.END_TAG
                        )
                ) {
                    if (parser.name == "camera" && eventType == XmlPullParser.START_TAG) {
                        val camera = parse(parser)
                        if (camera != null) {
                            cameras.add(camera)
                        }
                    }
                    eventType = parser.next()
                }

                return cameras
            }

            fun parse(
                parser: XmlPullParser
            ): Camera? {
                // A missing attribute drops only this camera, but a non-numeric version throws
                // NumberFormatException out of parseToList and stops the whole list.
                val id = parser.getAttributeValue(null, "id") ?: return null
                val version = parser.getAttributeValue(null, "version")?.toInt() ?: return null
                val name = parser.getAttributeValue(null, "name") ?: return null
                val imagePath = parser.getAttributeValue(null, "image_path") ?: return null
                val logoImagePath = parser.getAttributeValue(null, "logo_image_path") ?: return null
                return Camera(id, version, name, imagePath, logoImagePath)
            }
        }
    }

    data class Lens(
        val id: String,
        val version: Int,
        val name: String,
        val imagePath: String,
        val spec: String
    ) : XmlListParser() {
        companion object {
            /**
             * Follows the same walk as the heritage list, bounded by the lens_root end tag; each
             * lens is read from its start tag's attributes alone.
             */
            fun parseToList(
                parser: XmlPullParser
            ): List<Lens> {
                val lenses = ArrayList<Lens>()

                var eventType = parser.next()
                while (
                    eventType != XmlPullParser.END_DOCUMENT
                    && !(
                        parser.name == "lens_root"
                        && eventType == XmlPullParser.END_TAG
                        )
                ) {
                    if (parser.name == "lens" && eventType == XmlPullParser.START_TAG) {
                        val lens = parse(parser)
                        if (lens != null) {
                            lenses.add(lens)
                        }
                    }
                    eventType = parser.next()
                }

                return lenses
            }

            fun parse(
                parser: XmlPullParser
            ): Lens? {
                // A missing attribute drops only this lens, but a non-numeric version throws
                // NumberFormatException out of parseToList and stops the whole list.
                val id = parser.getAttributeValue(null, "id") ?: return null
                val version = parser.getAttributeValue(null, "version")?.toInt() ?: return null
                val name = parser.getAttributeValue(null, "name") ?: return null
                val imagePath = parser.getAttributeValue(null, "image_path") ?: return null
                val spec = parser.getAttributeValue(null, "spec") ?: return null
                return Lens(id, version, name, imagePath, spec)
            }
        }
    }
}
