/*
 * Maps directive namespaces to the directive names listed under them, and exposes the table as
 * DirectiveStructure entries through getEventList. It covers network and event-flow state, home
 * page and list rendering, forms, login, playback speed, music quality, video position, speech
 * output, dialog state, custom interaction and app close. It does not include the media-control
 * and local audio player namespaces that DirectiveRegistry adds.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import com.baidu.car.radio.sdk.net.dcs.bean.DirectiveStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CompactDirectiveRegistry {

    /**
     * 网络状态变更下发
     */
    DIRECTIVE_NETWORK("local.ai.dueros.device_interface.dcs_network",
            "ConnectionState"),

    /**
     * 发送结果下发
     */
    DIRECTIVE_EVENT_FLOW("local.ai.dueros.device_interface.dcs_event_flow",
            "SendResult"),

    /**
     * A namespace with no names: the empty varargs array yields an entry with an empty name list.
     */
    DIRECTIVE_APP_STATE("vr.local.app.state"),

    /**
     * 首页
     */
    DIRECTIVE_HOME_PAGE("ai.dueros.device_interface.extensions.iov_media_screen",
            "RenderHomePage",
            "RenderCategoryList",
            "RenderMemberInfo",
            "LaunchPayment",
            "RenderPayPage",
            "RenderPayResult",
            "OfflineAudioList",
            "OperateNotice",
            "UnicastDeepLink"),

    /**
     * 列表信息
     */
    DIRECTIVE_SCREEN_RESULT("ai.dueros.device_interface.screen_extended_card",
            "RenderAlbumList",
            "RenderAudioList",
            "RenderPlayerInfo"),

    /**
     * 广播
     */
    DIRECTIVE_AUDIO_LIVE("ai.dueros.resource.audio_live",
            "RenderChannelList"),

    /**
     * 表单
     */
    DIRECTIVE_FORM("ai.dueros.device_interface.form"),

    /**
     * 登录
     */
    DIRECTIVE_AUTHENTICATION("ai.dueros.device_interface.authentication",
            "RequireLogin"),

    /**
     * 变速
     */
    DIRECTIVE_AUDIO_PLAYER("ai.dueros.device_interface.audio_player",
            "SetPlaybackSpeed"),

    // 音质规格
    DIRECTIVE_IOV_MUSIC("ai.dueros.device_interface.extensions.iov_music",
            "SwitchMusicQuality"),

    // 视频播放
    DIRECTIVE_IOV_VIDEO_PLAYER("ai.dueros.device_interface.extensions.video_player",
            "SetPlaybackPosition",
            "GotoEpisode"),

    /**
     * 获取tts
     */
    DIRECTIVE_VOICE_OUTPUT("ai.dueros.device_interface.voice_output",
            "Speak"),

    /**
     * 语音状态
     */
    DIRECTIVE_DIALOG_CONTROL("local.ai.dueros.device_interface.dialog_control", "DialogState"),

    DIRECTIVE_CUSTOM_USER_INTERACTION("ai.dueros.device_interface.extensions.custom_user_interaction"),

    /**
     * 退出app
     */
    DIRECTIVE_APP("ai.dueros.device_interface.app", "CloseApp");

    private final String nameSpace;

    private final String[] nameList;

    /**
     * nameList is the varargs array itself, never null for the constants declared here, and is
     * read only by getEventList.
     */
    CompactDirectiveRegistry(String nameSpace, String... nameList) {
        this.nameSpace = nameSpace;
        this.nameList = nameList;
    }

    /**
     * Builds one DirectiveStructure per constant in declaration order, so DIRECTIVE_NETWORK comes
     * first and DIRECTIVE_APP last. Each name list is a fresh ArrayList copied from the array, so
     * a caller changing it leaves the enum untouched. For DIRECTIVE_SCREEN_RESULT, the entry holds
     * its namespace and the three Render names in the order given.
     */
    public static List<DirectiveStructure> getEventList() {
        List<DirectiveStructure> list = new ArrayList<>();

        for (CompactDirectiveRegistry directive : CompactDirectiveRegistry.values()) {
            List<String> names = new ArrayList<>();
            if (directive.nameList != null) {
                names.addAll(Arrays.asList(directive.nameList));
            }

            list.add(new DirectiveStructure(directive.nameSpace, names));
        }

        return list;
    }
}
