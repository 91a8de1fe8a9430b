/*
 * Serves as the Pager's PagingSource factory. Each invoke builds a new RecommendVideoSource over
 * the same vid list. Pager calls it whenever it needs a fresh source, for example after a refresh.
 */
package com.baidu.car.radio.video.home;

import androidx.paging.PagingSource;

import com.baidu.car.radio.sdk.video.ShortVideo;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShortVideoPagingSourceFactory extends Lambda<PagingSource<Integer, ShortVideo>> implements Function0<PagingSource<Integer, ShortVideo>> {
    final List<String> vidList;

    @Override
    public final PagingSource<Integer, ShortVideo> invoke() {
        return new RecommendVideoSource(this.vidList);
    }

    ShortVideoPagingSourceFactory(List<String> list) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.vidList = list;
    }
}
