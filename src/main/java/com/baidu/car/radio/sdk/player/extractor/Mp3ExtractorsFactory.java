/*
 * Builds the default ExoPlayer extractor list and, for the URI-aware call only, replaces the first
 * Mp3Extractor in it with an IndexSeekingMp3Extractor wrapper. The no-argument createExtractors
 * returns the default list unwrapped.
 */
package com.baidu.car.radio.sdk.player.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.List;
import java.util.Map;

public class Mp3ExtractorsFactory implements ExtractorsFactory {

    private final DefaultExtractorsFactory extractors;

    public Mp3ExtractorsFactory() {
        this(new DefaultExtractorsFactory());
    }

    public Mp3ExtractorsFactory(DefaultExtractorsFactory extractors) {
        this.extractors = extractors;
    }

    /**
     * Writes through to the shared DefaultExtractorsFactory, so it affects only extractors created
     * after the call. It returns this so calls can be chained.
     */
    public Mp3ExtractorsFactory setConstantBitrateSeeking(boolean constantBitrateSeekingEnabled) {
        extractors.setConstantBitrateSeekingEnabled(constantBitrateSeekingEnabled);
        return this;
    }

    @Override
    public Extractor[] createExtractors() {
        return extractors.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        Extractor[] exs = extractors.createExtractors(uri, responseHeaders);
        // Scans in list order and stops after the first match, so at most one extractor is
        // wrapped. The array is changed in place before it is returned.
        for (int i = 0; i < exs.length; i++) {
            Extractor extractor = exs[i];
            if (extractor instanceof Mp3Extractor) {
                exs[i] = new IndexSeekingMp3Extractor((Mp3Extractor) extractor);
                break;
            }
        }
        return exs;
    }
}
