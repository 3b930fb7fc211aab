/*
 * Parses capability URIs into a Capability that pairs a Scheme (required, optional or unknown)
 * with an attribute that is either a Function or a Player, then answers whether a player may be
 * used and whether a capability suits it. parse maps the URI scheme to a Scheme and the authority
 * to the enum to search, then matches the path, without its leading slash, against each entry's
 * string. Each Player carries the set of Functions it supports, which isPlayableInFunction
 * consults for required capabilities. isPlayableInPlayer decides per player, partly from build
 * flags.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.net.Uri
import com.draratro.dtv.livingfit.BuildConfig

/**
 * Capability
 */
data class Capability(val scheme: Scheme, val value: CapabilityAttribute?) {

    /**
     * Marker that lets Capability.value hold either a Function or a Player entry.
     */
    interface CapabilityAttribute

    /**
     * Scheme
     */
    enum class Scheme(val string: String) {
        REQUIRED("required"),
        OPTIONAL("optional"),
        /**
         * Returned by parse when the URI scheme matches neither required nor optional.
         */
        UNKNOWN("");
    }

    /**
     * Function
     */
    enum class Function(val string: String) : CapabilityAttribute {

        DOWNLOAD("download"),
        RANDOMCONTENT("random-content"),
        RANDOMBGM("random-background-music"),
        RANDOMBGS("random-background-sound"),
        CROSSFADECONTENTIMAGE("crossfade-content-image"),
        AUDIOMETA("audiometa"),
        NOTITLEPREVIEW("notitle-preview"),
        NOINFO("no-info"),
        FILTERING("filtering"),
        UNKNOWN("");
    }

    /**
     * Player
     */
    enum class Player(
        val string: String,
        val availableFunctionSet: Set<Function>
    ) : CapabilityAttribute {
        COMMON(
            "common",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMCONTENT, Function.RANDOMBGM, Function.RANDOMBGS,
                Function.CROSSFADECONTENTIMAGE,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        GOOGLEPHOTO(
            "googlephoto",
            setOf(
                Function.CROSSFADECONTENTIMAGE,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        CLOCK_RAINFOREST(
            "clock/rainforest",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMCONTENT, Function.RANDOMBGM, Function.RANDOMBGS,
                Function.CROSSFADECONTENTIMAGE,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.FILTERING
            )
        ),
        ALPHA_CLOCK(
            "alphaclock",
            setOf(
                Function.DOWNLOAD,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        GENERATIVE_ART(
            "genart",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMCONTENT, Function.RANDOMBGM, Function.RANDOMBGS,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        GENERATIVE_ART_MUSIC_SYNC(
            "genart-music-sync",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMCONTENT, Function.RANDOMBGM, Function.RANDOMBGS,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        UNITY_PROTOTYPE_WEBGL(
            "unity-webgl",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMBGM, Function.RANDOMBGS,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        ARCHIVED_WEB_UNITY(
            "archived-web-unity",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMBGM, Function.RANDOMBGS,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        WAVES_FOR_SLEEP(
            "waves-for-sleep",
            setOf(
                Function.DOWNLOAD,
                Function.RANDOMBGM, Function.RANDOMBGS,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.NOINFO,
                Function.FILTERING
            )
        ),
        /**
         * setOf drops the repeated AUDIOMETA, so this set holds seven functions.
         */
        INTERIOR(
            "interior",
            setOf(
                Function.DOWNLOAD,
                Function.AUDIOMETA,
                Function.NOINFO,
                Function.RANDOMBGM,
                Function.RANDOMBGS,
                Function.AUDIOMETA,
                Function.NOTITLEPREVIEW,
                Function.FILTERING
            )
        ),
        /**
         * Supports no function, so a REQUIRED Function capability never passes
         * isPlayableInFunction for this player.
         */
        UNKNOWN("", emptySet()),
        ;
    }

    companion object {
        /**
         * Fixed at compile time; it alone decides whether the two Unity players are playable.
         */
        private const val DEBUG = false

        private const val ATTRIBUTE_KEY_FUNCTION = "function"
        private const val ATTRIBUTE_KEY_PLAYER = "player"
        fun parse(uriString: String): Capability {
            val uri: Uri = Uri.parse(uriString)
            val scheme = Scheme.values().find {
                uri.scheme == it.string
            } ?: Scheme.UNKNOWN

            val value: CapabilityAttribute? = when (uri.authority) {
                ATTRIBUTE_KEY_FUNCTION -> (Function.values().find {
                    // The path must start with a slash; substring(1) removes only that first
                    // character, so a multi-segment path such as "/clock/rainforest" is compared
                    // whole. A null path counts as no match.
                    uri.path?.run {
                        indexOf("/") == 0 && substring(1) == it.string
                    } ?: false
                } ?: Function.UNKNOWN)

                ATTRIBUTE_KEY_PLAYER -> (Player.values().find {
                    uri.path?.run {
                        indexOf("/") == 0 && substring(1) == it.string
                    } ?: false
                } ?: Player.UNKNOWN)

                else -> null
            }
            return Capability(scheme, value)
        }

        /**
         * check capability for Player
         */
        fun isPlayableInPlayer(player: Player): Boolean {
            return when (player) {
                // These players are always playable. INTERIOR follows the PLAYER_INTERIOR build
                // flag, the Unity players follow DEBUG, and the else branch covers UNKNOWN.
                Player.COMMON  , Player.CLOCK_RAINFOREST, Player.ALPHA_CLOCK, Player.GOOGLEPHOTO -> true
                Player.WAVES_FOR_SLEEP -> true
                Player.GENERATIVE_ART -> true
                Player.GENERATIVE_ART_MUSIC_SYNC -> true
                Player.INTERIOR -> BuildConfig.PLAYER_INTERIOR
                Player.UNITY_PROTOTYPE_WEBGL , Player.ARCHIVED_WEB_UNITY -> DEBUG
                else -> false
            }
        }

        /**
         * check capability for function
         */
        fun isPlayableInFunction(capability: Capability, player: Player): Boolean {
            return when (capability.scheme) {
                Capability.Scheme.REQUIRED -> player.availableFunctionSet.contains(capability.value as Function)
                // An optional capability passes for any player, while an UNKNOWN scheme always
                // fails.
                Capability.Scheme.OPTIONAL -> true
                else -> false
            }
        }
    }
}
