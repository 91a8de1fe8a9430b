package com.baidu.car.radio.page.play.list;

public class PlayListPresenter {
}
