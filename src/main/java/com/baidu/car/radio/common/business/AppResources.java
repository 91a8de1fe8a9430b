/*
 * Holds fixed int resource identifiers for the app's launcher icons and strings, grouped into two
 * nested holder classes. Callers pass these ints wherever Android expects a resource id, as
 * PlayStatusObserver does with Context.getString for its spoken and on-screen messages. Each value
 * is a hard-coded literal, so it has to equal the id of the resource it names; if it does not,
 * getString returns another string or throws Resources.NotFoundException.
 */
package com.baidu.car.radio.common.business;

/**
 * 存放App用的资源，包括string、mipmap 等
 */
public final class AppResources {

    /**
     * Launcher icon identifiers. As compile-time constants they are copied into every class that
     * reads them, so changing a value means rebuilding those callers as well.
     */
    public static final class MipmapResources {
        public static final int ic_launcher = 2131624041;
        public static final int ic_launcher_round = 2131624042;
    }

    /**
     * 存放公共的String 资源
     */
    public static final class StringResources {
        /**
         * Every field in this class is a static final int literal, so Java inlines it at each use
         * site and never loads the nested class just to read one.
         */
        public static final int app_name = 2131820589;

        public static final int running = 2131821030;

        /**
         * Shown on screen by PlayStatusObserver.showLoadError when a load fails while the network
         * is connected.
         */
        public static final int media_load_failed = 2131820801;
        /**
         * Used by showLoadError as both the on-screen and the spoken message when the network is
         * not connected.
         */
        public static final int net_work_error = 2131820883;

        /**
         * Spoken in place of media_load_failed when a load fails with the network connected, so
         * the voice and the screen can use different wording.
         */
        public static final int tts_resource_load_error = 2131821190;

        /** 专辑播放完成 */
        public static final int tts_audio_album_play_finished =
                2131821178;

        /**
         * A block of car_radio_* entries; each is its own id, so adding another one means adding
         * another constant here.
         */
        public static final int car_radio_qq_music = 2131820655;
        public static final int car_radio_news = 2131820654;
        public static final int car_radio_xmly = 2131820657;
        public static final int car_radio_unkown = 2131820656;

        /**
         * The abc_* entries form one block. Each literal stands alone and none is computed from
         * its neighbour, so editing one value never shifts the others.
         */
        public static final int abc_action_bar_home_description = 2131820544;
        public static final int abc_action_bar_up_description = 2131820545;
        public static final int abc_action_menu_overflow_description = 2131820546;
        public static final int abc_action_mode_done = 2131820547;
        public static final int abc_activity_chooser_view_see_all = 2131820548;
        public static final int abc_activitychooserview_choose_application = 2131820549;
        public static final int abc_capital_off = 2131820550;
        public static final int abc_capital_on = 2131820551;
        public static final int abc_menu_alt_shortcut_label = 2131820552;
        public static final int abc_menu_ctrl_shortcut_label = 2131820553;
        public static final int abc_menu_delete_shortcut_label = 2131820554;
        public static final int abc_menu_enter_shortcut_label = 2131820555;
        public static final int abc_menu_function_shortcut_label = 2131820556;
        public static final int abc_menu_meta_shortcut_label = 2131820557;
        public static final int abc_menu_shift_shortcut_label = 2131820558;
        public static final int abc_menu_space_shortcut_label = 2131820559;
        public static final int abc_menu_sym_shortcut_label = 2131820560;
        public static final int abc_prepend_shortcut_label = 2131820561;
        public static final int abc_search_hint = 2131820562;
        public static final int abc_searchview_description_clear = 2131820563;
        public static final int abc_searchview_description_query = 2131820564;
        public static final int abc_searchview_description_search = 2131820565;
        public static final int abc_searchview_description_submit = 2131820566;
        public static final int abc_searchview_description_voice = 2131820567;
        public static final int abc_shareactionprovider_share_with = 2131820568;
        public static final int abc_shareactionprovider_share_with_application = 2131820569;
        public static final int abc_toolbar_collapse_description = 2131820570;
        /**
         * Nothing in this class maps the current_play_mode_* ids to PlayMode values; a caller has
         * to pick the matching constant itself.
         */
        public static final int common_clear_cache = 2131820670;
        public static final int current_play_mode_list = 2131820675;
        public static final int current_play_mode_list_loop = 2131820676;
        public static final int current_play_mode_shuffle = 2131820677;
        public static final int current_play_mode_single_loop = 2131820678;
        /**
         * The exo_controls_* block; like the rest, each value is an independent literal.
         */
        public static final int exo_controls_cc_disabled_description = 2131820687;
        public static final int exo_controls_cc_enabled_description = 2131820688;
        public static final int exo_controls_custom_playback_speed = 2131820689;
        public static final int exo_controls_fastforward_description = 2131820690;
        public static final int exo_controls_fullscreen_enter_description = 2131820691;
        public static final int exo_controls_fullscreen_exit_description = 2131820692;
        public static final int exo_controls_hide = 2131820693;
        public static final int exo_controls_next_description = 2131820694;
        public static final int exo_controls_overflow_hide_description = 2131820695;
        public static final int exo_controls_overflow_show_description = 2131820696;
        public static final int exo_controls_pause_description = 2131820697;
        public static final int exo_controls_play_description = 2131820698;
        public static final int exo_controls_playback_speed = 2131820699;
        public static final int exo_controls_playback_speed_normal = 2131820700;
        public static final int exo_controls_previous_description = 2131820701;
        public static final int exo_controls_repeat_all_description = 2131820702;
        public static final int exo_controls_repeat_off_description = 2131820703;
        public static final int exo_controls_repeat_one_description = 2131820704;
        public static final int exo_controls_rewind_description = 2131820705;
        public static final int exo_controls_seek_bar_description = 2131820706;
        public static final int exo_controls_settings_description = 2131820707;
        public static final int exo_controls_show = 2131820708;
        public static final int exo_controls_shuffle_off_description = 2131820709;
        public static final int exo_controls_shuffle_on_description = 2131820710;
        public static final int exo_controls_stop_description = 2131820711;
        public static final int exo_controls_time_placeholder = 2131820712;
        public static final int exo_controls_vr_description = 2131820713;
        /**
         * The exo_download_* entries, followed by exo_item_list and the exo_track_* block.
         */
        public static final int exo_download_completed = 2131820714;
        public static final int exo_download_description = 2131820715;
        public static final int exo_download_downloading = 2131820716;
        public static final int exo_download_failed = 2131820717;
        public static final int exo_download_notification_channel_name = 2131820718;
        public static final int exo_download_removing = 2131820719;
        public static final int exo_item_list = 2131820720;
        public static final int exo_track_bitrate = 2131820721;
        public static final int exo_track_mono = 2131820722;
        public static final int exo_track_resolution = 2131820723;
        public static final int exo_track_role_alternate = 2131820724;
        public static final int exo_track_role_closed_captions = 2131820725;
        public static final int exo_track_role_commentary = 2131820726;
        public static final int exo_track_role_supplementary = 2131820727;
        public static final int exo_track_selection_auto = 2131820728;
        public static final int exo_track_selection_none = 2131820729;
        public static final int exo_track_selection_title_audio = 2131820730;
        public static final int exo_track_selection_title_text = 2131820731;
        public static final int exo_track_selection_title_video = 2131820732;
        public static final int exo_track_stereo = 2131820733;
        public static final int exo_track_surround = 2131820734;
        public static final int exo_track_surround_5_point_1 = 2131820735;
        public static final int exo_track_surround_7_point_1 = 2131820736;
        public static final int exo_track_unknown = 2131820737;
        /**
         * net_error and net_time_out are separate ids from net_work_error above; showLoadError
         * reads only net_work_error.
         */
        public static final int net_error = 2131820881;
        public static final int net_time_out = 2131820882;
        public static final int search_menu_title = 2131821088;
        public static final int status_bar_notification_info_overflow = 2131821140;
        /**
         * Two more tts_audio_* ids next to tts_audio_album_play_finished. That album-finished id
         * is the one PlayStatusObserver resolves through Context.getString and then passes to
         * TTSUtil.play.
         */
        public static final int tts_audio_no_next = 2131821180;
        public static final int tts_audio_no_previous = 2131821181;

    }

}
