/*
 * The build's mode as an eagerly created singleton whose getModeType always reports DEFAULT and
 * never EX11.
 */
package com.baidu.car.radio.app.mode.defaults;

import com.baidu.car.radio.app.mode.Mode;

public class DefaultMode implements Mode {

    private static final DefaultMode instance = new DefaultMode();

    private DefaultMode() {
    }

    public static DefaultMode getInstance() {
        return instance;
    }

    @Override
    public ModeType getModeType() {
        return ModeType.DEFAULT;
    }
}
