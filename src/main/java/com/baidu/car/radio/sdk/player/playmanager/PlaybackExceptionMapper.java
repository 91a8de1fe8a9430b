/*
 * Turns an ExoPlayer PlaybackException into a pair of an error code and ExoPlayer's own error code
 * name. The public entry point logs the exception, then delegates to a two-stage mapping: a switch
 * on the original code, then a refinement by thousands group for codes the switch does not list.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import androidx.core.util.Pair;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.PlaybackException;

final class PlaybackExceptionMapper {

    static Pair<Integer, String> toErrorCodeAndMessage(
            PlaybackException error) {
        Logger.info("PlaybackExceptionMapper", "PlaybackException: " + error.getErrorCodeName());
        Logger.info("PlaybackExceptionMapper", "catch generic PlaybackException, converting...");
        return convertPlaybackException(error);
    }

    /**
     * Convert playback exception to error info.
     *
     * @param exception the exception
     * @return the error code and the error code name
     */
    private static Pair<Integer, String> convertPlaybackException(
            PlaybackException exception) {
        String errorCodeName = exception.getErrorCodeName();
        int originErrorCode = exception.errorCode;
        int errorCode = 1003;
        int mappedCode;
        // First stage: 1000, 1003 and 1004 map to 1005; 1001 maps to 1006; 1002 maps to 1003.
        // Every other code gets 1001 and is refined below.
        switch (originErrorCode) {
            case 1000:
            case 1003:
            case 1004:
                mappedCode = 1005;
                break;
            case 1001:
                mappedCode = 1006;
                break;
            case 1002:
                mappedCode = 1003;
                break;
            default:
                mappedCode = 1001;
                break;
        }

        // Refinement: 2004 becomes 10031, and other 2xxx codes keep the initial 1003. The 3xxx to
        // 6xxx groups become 1004, and the rest stay 1001. Examples: 2001 gives 1003, 4003 gives
        // 1004, 7000 gives 1001.
        if (mappedCode == 1001) {
            if (originErrorCode == 2004) {
                // HTTP bad status
                errorCode = 10031;
            } else {
                // ExoPlayer groups its error codes by thousands
                int category = originErrorCode / 1000;
                if (category != 2) {
                    if (category == 3 || category == 4 || category == 5 || category == 6) {
                        errorCode = 1004;
                    } else {
                        errorCode = mappedCode;
                    }
                }
            }
        } else {
            errorCode = mappedCode;
        }
        Logger.info("PlaybackExceptionMapper",
                "covert PlaybackException(" + errorCodeName + ") to error code: " + errorCode);
        return new Pair<>(errorCode, errorCodeName);
    }

}
