package com.baidu.media.util.image;

public class ImageTransformation {
}
