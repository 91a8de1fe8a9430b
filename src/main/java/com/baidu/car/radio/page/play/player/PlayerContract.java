package com.baidu.car.radio.page.play.player;

public interface PlayerContract {
}
