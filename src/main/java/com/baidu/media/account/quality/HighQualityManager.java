package com.baidu.media.account.quality;

public class HighQualityManager {
}
