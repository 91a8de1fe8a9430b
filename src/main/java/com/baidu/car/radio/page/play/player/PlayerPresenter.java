package com.baidu.car.radio.page.play.player;

public class PlayerPresenter {
}
