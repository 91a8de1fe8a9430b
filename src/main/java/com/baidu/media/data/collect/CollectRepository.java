package com.baidu.media.data.collect;

public class CollectRepository {
}
