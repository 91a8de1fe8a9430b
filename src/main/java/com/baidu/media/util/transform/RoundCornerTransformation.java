package com.baidu.media.util.transform;

public class RoundCornerTransformation {
}
