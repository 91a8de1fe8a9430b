/*
 * Maps an integer scene value onto one of three scene-function constants, each pairing a type
 * string with a small number; any value outside the three switch cases gives null.
 */
package com.baidu.car.radio.common.business.service;

public class SceneFuncHelper {

    public enum SceneFunc {
        SCENE_FUNC_AWAKE("awake", 0),
        SCENE_FUNC_CHILD("child", 1),
        SCENE_FUNC_ROMANTIC("romantic", 2);

        String modeType;
        int modeValue;

        SceneFunc(String modeType, int modeValue) {
            this.modeType = modeType;
            this.modeValue = modeValue;
        }
    }

    /**
     * Callers must handle the null returned for any value not matched by a case.
     */
    public static final SceneFunc getSceneFunc(int value) {
        switch (value) {
            case 788660736:
                return SceneFunc.SCENE_FUNC_AWAKE;

            case 788660992:
                return SceneFunc.SCENE_FUNC_CHILD;

            case 788661504:
                return SceneFunc.SCENE_FUNC_ROMANTIC;

            default:
                break;
        }

        return null;
    }

}
