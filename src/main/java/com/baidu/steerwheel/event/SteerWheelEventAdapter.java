/*
 * Every one of the seven listener callbacks gets an empty body here, so any event a subclass does
 * not override is dropped.
 */
package com.baidu.steerwheel.event;

/**
 * YktSteerWheelEventListener的空实现，子类只需重写需要处理的方法
 */
public abstract class SteerWheelEventAdapter implements YktSteerWheelEventListener {
    @Override
    public void onClickPlay() {

    }

    @Override
    public void onClickPause() {

    }

    @Override
    public void onClickPrevious() {

    }

    @Override
    public void onClickNext() {

    }

    @Override
    public void onClickPlayListItem(String uuid) {

    }

    @Override
    public void quitAppByVoiceAssistant() {

    }

    @Override
    public void notifyAudioFocusInterrupted() {

    }
}
