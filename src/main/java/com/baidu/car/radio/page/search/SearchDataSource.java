package com.baidu.car.radio.page.search;

public interface SearchDataSource {
}
