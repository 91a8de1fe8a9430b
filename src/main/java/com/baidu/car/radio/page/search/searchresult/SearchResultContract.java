package com.baidu.car.radio.page.search.searchresult;

public class SearchResultContract {
}
