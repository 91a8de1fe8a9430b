package com.baidu.car.radio.page.audiosublist;

public class AudioSubListPresenter {
}
