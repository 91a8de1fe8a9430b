/*
 * Builds ExoPlayer media sources by inferring the stream type from the URI. The cache variant
 * reads through a supplied cache-aware factory and accepts only DASH and progressive streams. The
 * no-cache variant builds its own default data source factory, covers SS, DASH, HLS, RTSP and
 * progressive streams, and falls back to a generic factory for anything else. Progressive items
 * get a custom cache key from makeCustomCacheKey, so the same URL used under different module,
 * quality or play-mode settings maps to separate cache entries.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.player.extractor.Mp3ExtractorsFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

/**
 * 创建不同格式的MediaSource
 *
 */
class MediaSourceBuilder {


    /**
     * Only DASH and progressive (TYPE_OTHER) are accepted; HLS, SS and RTSP URIs throw
     * IllegalStateException here.
     */
    static MediaSource createCacheMediaSource(DataSource.Factory cacheFactory,
                                              Uri uri,
                                              String playUrl,
                                              String module,
                                              boolean onlySupportMusic) {
        int streamType = Util.inferContentType(uri);
        Logger.debug("MediaSourceBuilder",
                "buildCacheMediaSourceByType, source type=" + streamType);
        MediaSource mediaSource;
        switch (streamType) {
        case C.TYPE_DASH:
            mediaSource = new DashMediaSource.Factory(cacheFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            break;
        case C.TYPE_OTHER:
            // The key includes the current play mode index from PlayManager, read at the moment
            // the source is built.
            final String cacheKey = makeCustomCacheKey(playUrl, module, onlySupportMusic,
                    PlayManager.getInstance().getPlayModeIndex() + "");
            final MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(uri);
            builder.setCustomCacheKey(cacheKey);
            // Constant-bitrate seeking follows isUseRawDuration here, whereas the no-cache
            // progressive path uses the extractor factory's defaults.
            mediaSource = new ProgressiveMediaSource
                    .Factory(cacheFactory, new Mp3ExtractorsFactory()
                    .setConstantBitrateSeeking(
                            PlayManager.getInstance().isUseRawDuration())
            ).createMediaSource(builder.build());
            break;

        default:
            throw new IllegalStateException("Unsupported type: " + streamType);
        }
        return mediaSource;

    }

    /**
     * Never throws on the stream type: any type not handled explicitly falls back to
     * DefaultMediaSourceFactory.
     */
    @NonNull
    static MediaSource createNoCacheMediaSource(TransferListener transferListener,
                                                Context context,
                                                Uri uri,
                                                String playUrl,
                                                String module,
                                                boolean onlySupportMusic) {
        int type = Util.inferContentType(uri);
        Logger.debug("MediaSourceBuilder",
                "buildNoCacheMediaSourceByType, source type=" + type);

        // This plain factory serves every type except HLS.
        @NonNull DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                context);
        MediaSource mediaSource;

        switch (type) {
        case C.TYPE_SS:
            Logger.debug("MediaSourceBuilder", "buildNoCacheMediaSourceByType: TYPE_SS");
            mediaSource = new DefaultMediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            break;
        case C.TYPE_DASH:
            mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            break;
        case C.TYPE_HLS:
            // Only HLS rebuilds the factory with the transfer listener and an HTTP factory, so
            // only HLS loads report to that listener.
            dataSourceFactory = new DefaultDataSourceFactory(context,
                    transferListener,
                    new DefaultHttpDataSource.Factory());
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory())
                    .setExtractorFactory(new DefaultHlsExtractorFactory(
                            4,
                            false))
                    .createMediaSource(MediaItem.fromUri(uri));
            break;
        case C.TYPE_RTSP:
            Logger.debug("MediaSourceBuilder", "buildNoCacheMediaSourceByType: TYPE_RTSP");
            mediaSource = new DefaultMediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            break;
        case C.TYPE_OTHER:
            // The custom key is set even without a cache factory; it only has an effect if a cache
            // reads it.
            final String cacheKey = makeCustomCacheKey(playUrl, module, onlySupportMusic,
                    PlayManager.getInstance().getPlayModeIndex() + "");
            final MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(uri);
            builder.setCustomCacheKey(cacheKey);
            mediaSource = new ProgressiveMediaSource
                    .Factory(dataSourceFactory, new Mp3ExtractorsFactory())
                    .createMediaSource(builder.build());
            break;

        default:
            mediaSource = new DefaultMediaSourceFactory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            break;
        }

        return mediaSource;
    }

    /**
     * For example, URL u, module MUSIC, onlySupportMusic true and mode 2 give u_MUSIC_true_2,
     * while module RADIO gives u_RADIO_false_nonQuality for any mode. The joined string is then
     * passed to UrlUtils.hash.
     */
    static String makeCustomCacheKey(String playUrl,
                                     String module,
                                     boolean onlySupportMusic,
                                     String playMode) {
        // True only for the MUSIC module with onlySupportMusic set; every other module yields
        // false.
        final boolean MUSIC_FORMAT_QUALITY = "MUSIC".equals(module) && onlySupportMusic;

        final String SUFFIX = !"MUSIC".equals(module)
                ? "nonQuality"
                : playMode;

        StringBuilder builder = new StringBuilder();
        builder.append(playUrl)
                .append("_")
                .append(module)
                .append("_")
                .append(MUSIC_FORMAT_QUALITY)
                .append("_")
                .append(SUFFIX);

        String cacheKey = UrlUtils.hash(builder.toString());
        Logger.debug("MediaSourceBuilder", "makeCustomCacheKey: cache key: " + cacheKey);

        return cacheKey;
    }

}
