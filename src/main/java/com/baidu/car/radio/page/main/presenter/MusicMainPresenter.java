package com.baidu.car.radio.page.main.presenter;

public class MusicMainPresenter {
}
