/*
 * Declares the fullest table of directive namespaces with their directive names, and exposes it as
 * DirectiveStructure entries through getEventList. Its entries match CompactDirectiveRegistry in
 * order, plus two playback namespaces, iov_media_control and local_audio_player, inserted after
 * the music quality entry and carrying most of the play, list, favourite and query commands.
 * Entries are fixed at compile time, and the list is rebuilt on each call.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import com.baidu.car.radio.sdk.net.dcs.bean.DirectiveStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order of the constants is the order of the entries that getEventList returns, so adding a
 * namespace in the middle shifts every later position.
 */
public enum DirectiveRegistry {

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
     * Listed with a namespace only; the empty varargs array gives an empty name list in
     * getEventList.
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

    // 音频播控
    DIRECTIVE_IOV_MEDIA_CONTROL("ai.dueros.device_interface.extensions.iov_media_control",
            "Play",
            "ClearCache",
            "musicSetMove",
            "AddToFavorite",
            "RemoveFromFavorite",
            "OpenHistoryList",
            "OpenPlayList",
            "ClosePlayList",
            "OpenFavouriteList",
            "OpenSubscribeList",
            "AskPlayingMusicTitle",
            "AskPlayingMusicArtist",
            "AskPlayingWhat",
            "AskPlayingUnicastTitle",
            "AskPlayingWhatAlbum",
            "AskAuthor",
            "ClearList",
            "PlaySubscribeList",
            "PlayHistoryList",
            "OpenLyrics",
            "CloseLyrics",
            "AskPlayProgress",
            "PlayFavouriteList",
            "AskPlayingMusicAlbum",
            "AskPlayingUnicastAlbum",
            "AskPlayingUnicastArtist",
            "Play"),

    // 收听端音频播控
    DIRECTIVE_IOV_LOCAL_AUDIO_PLAYER("ai.dueros.device_interface.extensions.local_audio_player",
            "Exit",
            "Continue",
            "SetPlaybackMode",
            "SetPlaybackSpeed",
            "UnsetPlaybackMode",
            "musicSetMove",
            "AddToSubscribe",
            "RemoveFromSubscribe",
            "Next",
            "Previous",
            "Pause",
            "Play",
            "Stop",
            "Play",
            "Replay",
            "SetPlaybackMode"),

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

    /**
     * Namespace-only entry, reported with an empty name list.
     */
    DIRECTIVE_CUSTOM_USER_INTERACTION("ai.dueros.device_interface.extensions.custom_user_interaction"),

    /**
     * 退出app
     */
    DIRECTIVE_APP("ai.dueros.device_interface.app", "CloseApp");

    private final String nameSpace;

    private final String[] nameList;

    /**
     * A constant declared with no names gets a zero-length array, not null, so nameList is never
     * null for the constants declared here.
     */
    DirectiveRegistry(String nameSpace, String... nameList) {
        this.nameSpace = nameSpace;
        this.nameList = nameList;
    }

    /**
     * Walks values() once and returns a new mutable list on each call, so callers may sort or
     * extend it freely. For DIRECTIVE_AUDIO_PLAYER, the result holds the audio_player namespace
     * with the single name SetPlaybackSpeed.
     */
    public static List<DirectiveStructure> getEventList() {
        List<DirectiveStructure> list = new ArrayList<>();

        for (DirectiveRegistry directive : DirectiveRegistry.values()) {
            List<String> names = new ArrayList<>();
            if (directive.nameList != null) {
                // Arrays.asList wraps the array and addAll copies it, so the returned names are
                // detached from the enum. A name listed twice in an entry appears twice here,
                // because nothing filters repeats.
                names.addAll(Arrays.asList(directive.nameList));
            }

            list.add(new DirectiveStructure(directive.nameSpace, names));
        }

        return list;
    }
}
