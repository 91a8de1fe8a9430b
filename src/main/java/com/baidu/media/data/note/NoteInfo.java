package com.baidu.media.data.note;

public class NoteInfo {
}
