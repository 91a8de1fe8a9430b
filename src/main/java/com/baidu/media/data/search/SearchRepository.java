package com.baidu.media.data.search;

public class SearchRepository {
}
