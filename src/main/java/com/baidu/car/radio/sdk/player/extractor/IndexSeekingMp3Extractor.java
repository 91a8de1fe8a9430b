/*
 * Wraps an ExoPlayer Mp3Extractor and forwards every Extractor call to it unchanged, except that
 * each read first adjusts bit 2 of the wrapped extractor's private flags field through reflection.
 * An input of unknown length turns the bit on, and a later read with a positive length turns it
 * off again. The indexSeekingEnabled field mirrors the bit, so each reflective write happens only
 * when the state changes. The log messages call this bit index seeking.
 */
package com.baidu.car.radio.sdk.player.extractor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.io.IOException;
import java.lang.reflect.Field;

public class IndexSeekingMp3Extractor implements Extractor {
    private final Mp3Extractor mp3Extractor;
    /**
     * Starts false and mirrors whether this wrapper has set bit 2, so repeated reads of the same
     * input don't repeat the reflective write.
     */
    private boolean indexSeekingEnabled;
    
    public IndexSeekingMp3Extractor(Mp3Extractor mp3Extractor) {
        this.mp3Extractor = mp3Extractor;
    }

    /**
     * ORs the given bits into the wrapped extractor's private flags. For example, flags 1 with
     * bits 2 becomes 3. If the field is missing or not accessible, the trace is printed and the
     * flags stay as they were, so reading still goes on.
     */
    private void addFlags(int flags) {
        try {
            Field flagsField = Mp3Extractor.class.getDeclaredField("flags");
            flagsField.setAccessible(true);
            int oldFlags = flagsField.getInt(this.mp3Extractor);
            int newFlags = oldFlags | flags;
            flagsField.setInt(this.mp3Extractor, newFlags);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the given bits with AND NOT. For example, 3 with bits 2 becomes 1. It fails the same
     * way as addFlags.
     */
    private void clearFlags(int flags) {
        try {
            Field flagsField = Mp3Extractor.class.getDeclaredField("flags");
            flagsField.setAccessible(true);
            int oldFlags = flagsField.getInt(this.mp3Extractor);
            int newFlags = oldFlags & ~flags;
            flagsField.setInt(this.mp3Extractor, newFlags);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.mp3Extractor.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // ExoPlayer reports a negative length when the stream size is unknown.
        long length = input.getLength();
        // The flag must be set before the wrapped read runs, because that read is where the
        // extractor chooses its seeker.
        if (length < 0 && !indexSeekingEnabled) {
            Logger.warn("ExMp3Extractor", "input length < 0, request to enable index seeking");
            addFlags(2);
            indexSeekingEnabled = true;
        }
        // A length of exactly zero matches neither branch and leaves the state as it is.
        if (length > 0 && indexSeekingEnabled) {
            Logger.warn("ExMp3Extractor", "has enabled index seeking, but length is positive, disable indexseeking (this may have no effect since a seeker may have been created)");
            clearFlags(2);
            indexSeekingEnabled = false;
        }
        return this.mp3Extractor.read(input, seekPosition);
    }

    @Override
    public void release() {
        this.mp3Extractor.release();
    }

    @Override
    public void seek(long position, long timeUs) {
        this.mp3Extractor.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        boolean ok = this.mp3Extractor.sniff(input);
        Logger.info("ExMp3Extractor", "sniffing... result = " + ok);
        return ok;
    }
}
