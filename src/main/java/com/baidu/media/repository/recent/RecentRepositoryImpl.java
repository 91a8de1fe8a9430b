package com.baidu.media.repository.recent;

public class RecentRepositoryImpl {
}
