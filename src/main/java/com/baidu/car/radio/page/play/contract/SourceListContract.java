package com.baidu.car.radio.page.play.contract;

public interface SourceListContract {
}
