package com.baidu.car.radio.page.search;

public class SearchAudioFragment {
}
