package com.baidu.media.repository.news;

public class NewsRepository {
}
