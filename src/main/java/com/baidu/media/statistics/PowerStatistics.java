package com.baidu.media.statistics;

public class PowerStatistics {
}
