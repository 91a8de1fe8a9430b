package com.baidu.car.radio.page.main.presenter;

public interface MusicMainContract {
}
