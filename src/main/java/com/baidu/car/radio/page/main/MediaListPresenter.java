package com.baidu.car.radio.page.main;

public class MediaListPresenter {
}
