package com.baidu.car.radio.page.search;

import android.os.Bundle;

/**
 * The older search page for audio: the search page's screen, driven by a
 * {@link SearchAudioCallback}.
 */
public class SearchAudioFragment extends SearchFragment {

    public static SearchAudioFragment newInstance(String searchHint) {
        Bundle args = new Bundle();
        args.putString("arg_search_hint", searchHint);
        SearchAudioFragment fragment = new SearchAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
