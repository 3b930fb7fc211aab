/*
 * Builds an ExoPlayer whose video renderers come from a custom renderers factory. The builder
 * calls the factory's buildVideoRenderers to fill the renderer list. That method first adds a
 * MediaCodec renderer that sets an extra string key on every codec MediaFormat. Unless extension
 * renderers are turned off, it then loads the VP9 and AV1 extension renderers by reflection if
 * their classes exist. They are placed after the MediaCodec renderer, or before it when extensions
 * are preferred.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.media.MediaCrypto
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.util.ArrayList

/**
 * ExoPlayer インスタンスを生成するクラスです。
 */
object CustomExoPlayerBuilder {

    /**
     * 指定した [context] からExoPlayer インスタンスを生成します。
     *
     * @param context Context です。
     * @return ExoPlayer インスタンス
     */
    fun build(context: Context): SimpleExoPlayer {
        // Each call creates a separate player with its own renderer set, all built by a new
        // CustomRenderersFactory.
        return SimpleExoPlayer.Builder(context, CustomRenderersFactory(context))
            .build()
    }

    /**
     * カスタム [Renderer] を生成するファクトリークラスです。
     *
     * @param context Context
     */
    class CustomRenderersFactory(context: Context)
        : DefaultRenderersFactory(context) {

        /**
         * Used only to log which extension renderers were loaded.
         */
        private val tag = "CustomRendererFactory"

        /**
         * Overrides the whole video step without calling super, so the stock
         * MediaCodecVideoRenderer is never created and CustomVideoRenderer takes its place.
         */
        override fun buildVideoRenderers(
            context: Context,
            @ExtensionRendererMode extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            eventHandler: Handler,
            eventListener: VideoRendererEventListener,
            allowedVideoJoiningTimeMs: Long,
            out: ArrayList<Renderer>
        ) {
            // 以下の通り追加作成のみ行う
            // * [MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY] は通常値 [50] のままとする
            out.add(
                CustomVideoRenderer(
                    context,
                    mediaCodecSelector,
                    allowedVideoJoiningTimeMs,
                    enableDecoderFallback,
                    eventHandler,
                    eventListener,
                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
                )
            )

            // With extensions off, the list holds only the MediaCodec renderer, and neither
            // extension class is looked up.
            if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
                return
            }
            // Sets where extensions are inserted. ExoPlayer tries renderers in list order. For an
            // empty list, size is 1 after the add: with ON, index 1 puts extensions after it; with
            // PREFER, index 0 puts VP9 at 0 and AV1 at 1, pushing the MediaCodec renderer to 2.
            var extensionRendererIndex = out.size
            if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
                extensionRendererIndex--
            }
            try {
                // Looked up by name so the VP9 module can be absent; a missing class is ignored
                // and nothing is added.
                val vpClass = Class.forName(
                    "com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer"
                )
                // Needs an exact (long, Handler, VideoRendererEventListener, int) constructor; a
                // NoSuchMethodException falls to the generic catch and is rethrown.
                val constructor = vpClass.getConstructor(
                    Long::class.javaPrimitiveType,
                    Handler::class.java,
                    VideoRendererEventListener::class.java,
                    Int::class.javaPrimitiveType
                )
                // 以下について DefaultRendererFactory と同一の設定とする
                // * [MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY] は通常値 [50] のままとする
                constructor.newInstance(
                    allowedVideoJoiningTimeMs,
                    eventHandler,
                    eventListener,
                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
                ).also {
                    // Post-increment makes the next extension go right after this one, so VP9
                    // stays ahead of AV1.
                    out.add(extensionRendererIndex++, it as Renderer)
                    Log.i(tag, "Loaded LibvpxVideoRenderer.")
                }
            } catch (_: ClassNotFoundException) {
                // ignore
            } catch (e: Exception) {
                // Any failure other than the class being absent stops renderer building with an
                // unchecked exception.
                throw RuntimeException("Error instantiating VP9 extension", e)
            }
            // The index continues from the VP9 step, so AV1 takes VP9's slot when VP9 was not
            // found.
            try {
                val vpClass = Class.forName(
                    "com.google.android.exoplayer2.ext.av1.Libgav1VideoRenderer"
                )
                val constructor = vpClass.getConstructor(
                    Long::class.javaPrimitiveType,
                    Handler::class.java,
                    VideoRendererEventListener::class.java,
                    Int::class.javaPrimitiveType
                )
                // 以下について DefaultRendererFactory と同一の設定とする
                // * [MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY] は通常値 [50] のままとする
                constructor.newInstance(
                    allowedVideoJoiningTimeMs,
                    eventHandler,
                    eventListener,
                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
                ).also {
                    out.add(extensionRendererIndex++, it as Renderer)
                    Log.i(tag, "Loaded Libgav1VideoRenderer.")
                }
            } catch (_: ClassNotFoundException) {
                // ignore
            } catch (e: Exception) {
                throw RuntimeException("Error instantiating AV1 extension", e)
            }
        }
    }

    /**
     * 独自の MediaFormat パラメータを指定した
     * [MediaCodecVideoRenderer] です。
     */
    class CustomVideoRenderer(
        context: Context,
        mediaCodecSelector: MediaCodecSelector,
        allowedJoiningTimeMs: Long,
        enableDecoderFallback: Boolean,
        eventHandler: Handler?,
        eventListener: VideoRendererEventListener?,
        maxDroppedFramesToNotify: Int
    ) : MediaCodecVideoRenderer(
        context,
        mediaCodecSelector,
        allowedJoiningTimeMs,
        enableDecoderFallback,
        eventHandler,
        eventListener,
        maxDroppedFramesToNotify
    ) {

        /**
         * The base class builds the configuration from the codec info and format. This override
         * only adds one string entry to that MediaFormat.
         */
        override fun getMediaCodecConfiguration(
            codecInfo: MediaCodecInfo,
            format: Format,
            crypto: MediaCrypto?,
            codecOperatingRate: Float
        ): MediaCodecAdapter.Configuration {
            // The parameter is added to every codec configuration, including reinitialisation
            // for a new format, so the custom key is in place when the codec is configured.
            return super.getMediaCodecConfiguration(codecInfo, format, crypto, codecOperatingRate).also {
                // Changes the MediaFormat held in the configuration that the base class returned,
                // so the codec gets this key and value along with the standard fields.
                it.mediaFormat.setString("X-tv-output-path", "OUTPUT_VIDEO_MAIN")
            }
        }
    }
}
