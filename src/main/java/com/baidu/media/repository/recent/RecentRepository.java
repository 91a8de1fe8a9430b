package com.baidu.media.repository.recent;

public class RecentRepository {
}
