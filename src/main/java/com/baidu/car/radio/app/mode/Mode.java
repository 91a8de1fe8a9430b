package com.baidu.car.radio.app.mode;

/**
 * Implementations report which ModeType the build runs as.
 */
public interface Mode {

    /**
     * @return the mode type.
     */
    ModeType getModeType();

    /**
     * An enum describing the type of mode a build belongs to.
     */
    enum ModeType {
        /**
         * The default mode.
         */
        DEFAULT,

        EX11
    }
}
