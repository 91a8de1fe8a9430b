package com.baidu.car.radio.page.play.presenter;

public interface SourceListContract {
}
