/*
 * Shortens a count for display: below 1000 it prints as-is, below 100000000 it is divided by 10000
 * with the short_video_number_m suffix, otherwise by 100000000 with the short_video_number_b
 * suffix.
 */
package com.baidu.car.radio.video.cache;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;

public final class NumberFormatter {
    public static final String format(long number) {
        String formattedNumber;
        if (number < 1000) {
            return String.valueOf(number);
        }

        if (number < 100000000L) {
            // A remainder under 1000 prints the whole quotient: 120500 gives "12", while 12345
            // gives "1.2".
            if (number % 10000 < 1000) {
                formattedNumber = number / 10000 + ResourceUtils.getString(R.string.short_video_number_m);
            } else {
                formattedNumber = String.format("%.1f", (float) number / 10000) + ResourceUtils.getString(R.string.short_video_number_m);
            }
        } else {
            // the remainder is taken in float precision
            if ((float) number % 100000000 < 10000000) {
                formattedNumber = number / 100000000 + ResourceUtils.getString(R.string.short_video_number_b);
            } else {
                formattedNumber = String.format("%.1f", (float) number / 100000000) + ResourceUtils.getString(R.string.short_video_number_b);
            }
        }

        return formattedNumber;
    }
}
