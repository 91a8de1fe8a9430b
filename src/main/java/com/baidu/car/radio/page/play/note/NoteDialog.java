package com.baidu.car.radio.page.play.note;

public class NoteDialog {
}
