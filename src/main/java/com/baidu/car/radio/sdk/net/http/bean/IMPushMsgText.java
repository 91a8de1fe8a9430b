/*
 * Describes an IM push message in layers. The outer object carries a "text" string, and per its
 * comments that text is parsed again into PushMsgText, which leads through "msg" and "ext" to
 * PushData. PushData pairs a messageType string with a PushMsgContent whose fields each hold one
 * kind of payload: a confirm popup, a scene recommendation, a request URL, a speech clip, an
 * offline audio list kept as a raw JsonArray, or an image. Nothing in these classes ties a
 * messageType to a content field. Any key absent from the JSON leaves its field null, or false or
 * 0 for primitives.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class IMPushMsgText {

    //消息信息
    @SerializedName("text")
    public String text;

    //解析text后的消息数据
    public class PushMsgText {

        //解析text后的消息数据
        @SerializedName("msg")
        public PushMsg pushMsg;
    }

    //消息类型
    public class PushMsg {
        /**
         * The JSON key "ext" fills pushData, so the path after parsing text is
         * PushMsgText.pushMsg, then pushData, then pushMsgContent.
         */
        @SerializedName("ext")
        public PushData pushData;
    }

    //消息内容
    public class PushData {

        //消息类型
        public static final String MSG_TYPE_NORMAL = "NORMAL_RESOURCE_TYPE";
        /**
         * These constants are the exact wire strings, so comparisons with messageType must match
         * exactly, including case. MSG_TYPE_SCENES_RECOMMEND holds a value ending in
         * CONFIRM_RESOURCE_TYPE, so its name and value do not match word for word.
         */
        public static final String MSG_TYPE_HTTP_REQUEST = "REQUEST_RESOURCE_TYPE";
        public static final String MSG_TYPE_CONFIRM_POPUP = "CONFIRM_POPUPS_RESOURCE_TYPE";
        public static final String MSG_TYPE_SPEECH_RESOURCE = "SPEECH_RESOURCE_TYPE";
        public static final String MSG_TYPE_IMAGE_RESOURCE = "IMAGE_RESOURCE_TYPE";
        public static final String MSG_TYPE_SCENES_RECOMMEND = "SCENES_CONFIRM_RESOURCE_TYPE";

        //获取数据消息类型
        @SerializedName("messageType")
        public String messageType;

        /**
         * Holds every possible payload kind, and which of its fields are set depends only on the
         * JSON received.
         */
        @SerializedName("messageContent")
        public PushMsgContent pushMsgContent;

        /**
         * PushMsgContent defines no toString, so this prints its default Object form (class name
         * and hash) rather than its fields.
         */
        @Override
        public String toString() {
            return "PushData{" +
                    "messageType='" + messageType + '\'' +
                    ", pushMsgContent=" + pushMsgContent +
                    '}';
        }
    }

    //推送消息内容
    public class PushMsgContent {

        //弹框消息
        @SerializedName("popupsMessage")
        public PushConfirmDlg pushConfirmDlg;

        //场景推荐消息
        @SerializedName("confirmMessage")
        public PushScenesRecommendMessage pushRecommendMessage;

        //获取请求接口
        @SerializedName("getMessageUrl")
        public String pushReqUrl;

        //语音消息
        @SerializedName("speechMessage")
        public PushSpeech pushSpeech;

        //离线音频列表
        @SerializedName("offlineAudioList")
        public JsonArray offlineAudioList;

        //图片消息
        @SerializedName("imageMessage")
        public PushImg pushImg;

        //确认弹框消息
        public class PushConfirmDlg {

            //弹框标题
            @SerializedName("title")
            public String title;

            //弹框显示时间
            @SerializedName("tipsTime")
            public long tipsTime;

            //是否使用TTS
            @SerializedName("useTTS")
            public boolean useTTS;

            //TTS语音url
            @SerializedName("ttsUrl")
            public String ttsUrl;

            //确认/取消选项
            @SerializedName("options")
            public ConfirmOption confirmOption;

            /**
             * tipsTime is a long with no unit fixed here. confirmOption prints through
             * ConfirmOption.toString().
             */
            @Override
            public String toString() {
                return "PushConfirmDlg{" +
                        "title='" + title + '\'' +
                        ", tipsTime=" + tipsTime +
                        ", useTTS=" + useTTS +
                        ", ttsUrl='" + ttsUrl + '\'' +
                        ", confirmOption=" + confirmOption +
                        '}';
            }
        }

        //语音消息
        public class PushSpeech {

            //TTS语音url
            @SerializedName("ttsUrl")
            public String ttsUrl;

            //是否立即播放
            @SerializedName("isPlayNow")
            public boolean isPlayNow;

            @Override
            public String toString() {
                return "PushSpeech{" +
                        "ttsUrl='" + ttsUrl + '\'' +
                        ", isPlayNow=" + isPlayNow +
                        '}';
            }
        }

        //推送图片
        public class PushImg {

            //图片显示位置
            @SerializedName("showPosition")
            public String showPosition;

            /**
             * imageSrc and showPosition are both free strings; no enum or check limits
             * showPosition's values.
             */
            @SerializedName("imageSrc")
            public String imageSrc;

            @Override
            public String toString() {
                return "PushImg{" +
                        "imageSrc='" + imageSrc + '\'' +
                        ", showPosition='" + showPosition + '\'' +
                        '}';
            }
        }

        //场景推荐消息
        public class PushScenesRecommendMessage {

            //确认url
            @SerializedName("confirmUrl")
            public String confirmUrl;

            //取消url
            @SerializedName("cancelUrl")
            public String cancelUrl;

            /**
             * PushScenesRecommendMessage and ConfirmOption have the same two URL fields but are
             * separate types, so one cannot be passed where the other is expected.
             */
            @Override
            public String toString() {
                return "PushScenesRecommendMessage{" +
                        "confirmUrl='" + confirmUrl + '\'' +
                        ", cancelUrl='" + cancelUrl + '\'' +
                        '}';
            }
        }

        //确认/取消选项
        public class ConfirmOption {

            //确认url
            @SerializedName("confirmUrl")
            public String confirmUrl;

            //取消url
            @SerializedName("cancelUrl")
            public String cancelUrl;

            @Override
            public String toString() {
                return "ConfirmOption{" +
                        "confirmUrl='" + confirmUrl + '\'' +
                        ", cancelUrl='" + cancelUrl + '\'' +
                        '}';
            }
        }
    }
}
