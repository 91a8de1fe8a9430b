/*
 * Reports the result of an operation: whether it succeeded, the latest status, the module, the
 * operation type and the source involved. It has no setters, so its fields get values only when
 * filled directly, as reflection-based deserialization does. Otherwise the booleans stay false and
 * the strings stay null.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public final class OperateNotice {

    public static final String NAME = "OperateNotice";

    /**
     * Compare getOperateType against this value with equals, since the type is a plain string.
     */
    public static final String OPERATE_TYPE_FAVORITE = "favorite_operate";

    private boolean isSuccess;

    private boolean latestStatus;

    private String operateBot;

    private String operateType;

    private String sourceId;

    public boolean getLatestStatus() {
        return latestStatus;
    }

    /**
     * Returns the operateBot field under the name getModule.
     */
    public String getModule() {
        return operateBot;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public String toString() {
        return "OperateNotice{"
                + "isSuccess=" + isSuccess
                + ", latestStatus=" + latestStatus
                + ", operateBot='" + operateBot + '\''
                + ", operateType='" + operateType + '\''
                + ", sourceId='" + sourceId + '\''
                + '}';
    }
}
