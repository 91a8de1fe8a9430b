/*
 * Builds arrays of voice-command phrases by filling string-resource templates through
 * ResourceUtils with a title, an index or a type name. Each call returns a new array in a fixed
 * order: title phrases come before index phrases, and synonym phrases come before the phrases for
 * the type itself.
 */
package com.baidu.car.radio.vts.helper;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;

public final class VtsUtterances {
    /**
     * Returns four phrases, one for each play-title template, each filled with the same title.
     */
    public static String[] playTitleUtterances(String title) {
        return new String[] {
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_0, title),
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_1, title),
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_2, title),
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_3, title)};
    }

    /**
     * The first four entries are the same as in playTitleUtterances and the last two fill the
     * index templates, so the array always has six entries.
     */
    public static String[] playTitleAndIndexUtterances(int index, String title) {
        return new String[] {
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_0, title),
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_1, title),
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_2, title),
                ResourceUtils.getFormattedString(R.string.vts_play_title_utter_3, title),
                ResourceUtils.getFormattedString(R.string.vts_play_index_utter_0, index),
                ResourceUtils.getFormattedString(R.string.vts_play_index_utter_1, index)};
    }

    /**
     * Entry 0 fills the open template with type, and entry 1 fills a separate template with index.
     */
    public static String[] openUtterances(int index, String type) {
        return new String[] {
                ResourceUtils.getFormattedString(R.string.vts_common_open_utter_0, type),
                ResourceUtils.getFormattedString(R.string.vts_common_open_index_utter_0, index)};
    }

    public static String[] quitUtterances(int type, int synonymsArrayRes) {
        // Resolves the type string resource to text, then builds the phrases through the
        // CharSequence overload.
        return quitUtterances(ResourceUtils.getString(type), synonymsArrayRes);
    }

    public static String[] quitUtterances(CharSequence type, int synonymsArrayRes) {
        String[] synonyms;
        // A resource id of 0 means there is no synonym array, so only the two phrases for type are
        // produced.
        if (synonymsArrayRes == 0) {
            synonyms = new String[0];
        } else {
            synonyms = ResourceUtils.getStringArray(synonymsArrayRes);
        }
        // The two extra slots hold the type phrases after the synonyms. For example, three
        // synonyms give five entries, with the type phrases at indexes 3 and 4.
        String[] utterances = new String[synonyms.length + 2];
        for (int i = 0; i < synonyms.length; ++i) {
            utterances[i] = ResourceUtils.getFormattedString(R.string.vts_common_quit_utter, synonyms[i]);
        }
        utterances[synonyms.length] = ResourceUtils.getFormattedString(R.string.vts_common_quit_utter, type);
        utterances[synonyms.length + 1] = ResourceUtils.getFormattedString(R.string.vts_common_quit_utter_postfix, type);

        return utterances;
    }
}
