package com.baidu.car.radio.page.main;

public interface MediaItemProvider {
}
