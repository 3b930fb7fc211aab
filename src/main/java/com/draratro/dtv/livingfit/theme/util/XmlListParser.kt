/*
 * Collects items from a pull parser. It starts after the current event and hands each start tag
 * with the given name to a callback. It stops at the root's end tag or at the end of the document.
 */
package com.draratro.dtv.livingfit.theme.util

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

abstract class XmlListParser {
    companion object {
        @Throws(IOException::class, XmlPullParserException::class)
        fun <T> parseToList(
            tag: String,
            root: String,
            parser: XmlPullParser,
            parse: (XmlPullParser) -> T?
        ): List<T> {
            val array = mutableListOf<T>()
            var eventType = parser.next()
            while (eventType != XmlPullParser.END_DOCUMENT && !(parser.name == root && eventType == XmlPullParser.END_TAG)) {
                if (parser.name == tag && eventType == XmlPullParser.START_TAG) {
                    // A null result from the callback skips that element instead of adding it.
                    parse(parser)?.let {
                        array.add(it)
                    }
                }
                eventType = parser.next()
            }
            return array
        }
    }
}
