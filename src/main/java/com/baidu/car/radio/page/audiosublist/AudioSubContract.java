package com.baidu.car.radio.page.audiosublist;

public interface AudioSubContract {
}
