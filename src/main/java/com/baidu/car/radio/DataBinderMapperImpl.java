/*
 * Maps layout resource ids to binding objects for the androidx data binding runtime, and maps root
 * view tags back to layout ids. getDataBinder turns a resource id into a dense local id from 1 to
 * 133 through INTERNAL_LAYOUT_ID_LOOKUP, rejects an untagged root, and passes the local id to one
 * of three switch methods picked in groups of 50. Each case in those methods checks the view's tag
 * against one exact string and builds one binding type. getLayoutId goes the other way, through
 * the map in LayoutTagHolder, which is built on first use. The lookup table, the switch cases and
 * the tag map must stay in step with one another, and collectDependencies adds the base adapters
 * mapper.
 */
package com.baidu.car.radio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.databinding.AccountProfileBinding;
import com.baidu.car.radio.databinding.ActionBarTitleBinding;
import com.baidu.car.radio.databinding.ActivityBaseDetailBindingImpl;
import com.baidu.car.radio.databinding.ActivityRadioFavoriteListBindingImpl;
import com.baidu.car.radio.databinding.ActivityVideoSearchBindingImpl;
import com.baidu.car.radio.databinding.AgreementBinding;
import com.baidu.car.radio.databinding.AlbumCardBinding;
import com.baidu.car.radio.databinding.AlbumHistoryBinding;
import com.baidu.car.radio.databinding.AudioItemBinding;
import com.baidu.car.radio.databinding.AudioPlayBindingImpl;
import com.baidu.car.radio.databinding.AudioPlayerBindingImpl;
import com.baidu.car.radio.databinding.BannerBinding;
import com.baidu.car.radio.databinding.CategoryBinding;
import com.baidu.car.radio.databinding.CategoryListBinding;
import com.baidu.car.radio.databinding.CategoryPageBinding;
import com.baidu.car.radio.databinding.CategoryPagerBinding;
import com.baidu.car.radio.databinding.CategoryTabBinding;
import com.baidu.car.radio.databinding.CategoryTabLayoutBinding;
import com.baidu.car.radio.databinding.ChannelItemBinding;
import com.baidu.car.radio.databinding.CityListBinding;
import com.baidu.car.radio.databinding.ColorfulCoverBinding;
import com.baidu.car.radio.databinding.DailyRecommendBinding;
import com.baidu.car.radio.databinding.DynamicLoadBinding;
import com.baidu.car.radio.databinding.FavoriteBinding;
import com.baidu.car.radio.databinding.FavoriteFragmentBindingImpl;
import com.baidu.car.radio.databinding.FontTextBinding;
import com.baidu.car.radio.databinding.FragmentAudioCategoryBindingImpl;
import com.baidu.car.radio.databinding.FragmentMusicListBindingImpl;
import com.baidu.car.radio.databinding.FragmentSearchDefaultBindingImpl;
import com.baidu.car.radio.databinding.FrameTitleBinding;
import com.baidu.car.radio.databinding.FullPlayerBinding;
import com.baidu.car.radio.databinding.GroupRecyclerBinding;
import com.baidu.car.radio.databinding.HistoryBinding;
import com.baidu.car.radio.databinding.HomeCategoryBinding;
import com.baidu.car.radio.databinding.HomeFragmentBindingImpl;
import com.baidu.car.radio.databinding.HomeListBinding;
import com.baidu.car.radio.databinding.IconTextBindingImpl;
import com.baidu.car.radio.databinding.IconTextItemBindingImpl;
import com.baidu.car.radio.databinding.IndexItemBinding;
import com.baidu.car.radio.databinding.IndexedSelectionBinding;
import com.baidu.car.radio.databinding.IndicatorCardBinding;
import com.baidu.car.radio.databinding.InstructionBindingImpl;
import com.baidu.car.radio.databinding.InterestSelectBindingImpl;
import com.baidu.car.radio.databinding.ItemGlobalSearchRadioBindingImpl;
import com.baidu.car.radio.databinding.ItemHomeAudioCategoriesBindingImpl;
import com.baidu.car.radio.databinding.ItemNewsAlbumCardBindingImpl;
import com.baidu.car.radio.databinding.ItemNewsInListBindingImpl;
import com.baidu.car.radio.databinding.ItemPremiumOperationBindingImpl;
import com.baidu.car.radio.databinding.ItemPremiumSpecialTitleBindingImpl;
import com.baidu.car.radio.databinding.ItemSearchHistoryKeywordBindingImpl;
import com.baidu.car.radio.databinding.ListenFragmentBindingImpl;
import com.baidu.car.radio.databinding.LoadableListBinding;
import com.baidu.car.radio.databinding.LoadingRecyclerBinding;
import com.baidu.car.radio.databinding.LoadingRefreshBinding;
import com.baidu.car.radio.databinding.LoadingWebBindingImpl;
import com.baidu.car.radio.databinding.LocalMediaEntryBinding;
import com.baidu.car.radio.databinding.LoginBinding;
import com.baidu.car.radio.databinding.ManageTabContentBinding;
import com.baidu.car.radio.databinding.MediaListBinding;
import com.baidu.car.radio.databinding.MiniPlayerBinding;
import com.baidu.car.radio.databinding.MusicAlbumBinding;
import com.baidu.car.radio.databinding.MusicBindBinding;
import com.baidu.car.radio.databinding.MusicItemBinding;
import com.baidu.car.radio.databinding.MusicListBindingImpl;
import com.baidu.car.radio.databinding.MusicLyricBindingImpl;
import com.baidu.car.radio.databinding.NameListBinding;
import com.baidu.car.radio.databinding.NavigateListBinding;
import com.baidu.car.radio.databinding.NewsCardBinding;
import com.baidu.car.radio.databinding.NewsItemBindingImpl;
import com.baidu.car.radio.databinding.NewsListBindingImpl;
import com.baidu.car.radio.databinding.OneClickAlbumBinding;
import com.baidu.car.radio.databinding.OrderItemBinding;
import com.baidu.car.radio.databinding.OrderListBindingImpl;
import com.baidu.car.radio.databinding.PagerContainerBinding;
import com.baidu.car.radio.databinding.PagerMenuBindingImpl;
import com.baidu.car.radio.databinding.PartProfileAccountDefaultBindingImpl;
import com.baidu.car.radio.databinding.PartProfileAccountEx11BindingImpl;
import com.baidu.car.radio.databinding.PayOptionItemBinding;
import com.baidu.car.radio.databinding.PayResultBindingImpl;
import com.baidu.car.radio.databinding.PlainRecyclerBindingImpl;
import com.baidu.car.radio.databinding.PlayCardBinding;
import com.baidu.car.radio.databinding.PlayCoverBinding;
import com.baidu.car.radio.databinding.PlayItemBinding;
import com.baidu.car.radio.databinding.PlayListBinding;
import com.baidu.car.radio.databinding.PlayPageBinding;
import com.baidu.car.radio.databinding.PlayerAudioListBindingImpl;
import com.baidu.car.radio.databinding.PlayerBuyBinding;
import com.baidu.car.radio.databinding.PlayerCoverContentBinding;
import com.baidu.car.radio.databinding.PlayerFlexBinding;
import com.baidu.car.radio.databinding.PlayerFragmentBinding;
import com.baidu.car.radio.databinding.PlayerTimeBinding;
import com.baidu.car.radio.databinding.PlayingCardBindingImpl;
import com.baidu.car.radio.databinding.PremiumListBindingImpl;
import com.baidu.car.radio.databinding.ProfileBinding;
import com.baidu.car.radio.databinding.PurchasedAlbumBinding;
import com.baidu.car.radio.databinding.RadioCategoryBinding;
import com.baidu.car.radio.databinding.RadioCategoryListBinding;
import com.baidu.car.radio.databinding.RadioHomeBindingImpl;
import com.baidu.car.radio.databinding.RankPageBinding;
import com.baidu.car.radio.databinding.RecentPlayBinding;
import com.baidu.car.radio.databinding.RecommendCardBinding;
import com.baidu.car.radio.databinding.RecommendFragmentBindingImpl;
import com.baidu.car.radio.databinding.RecyclerBinding;
import com.baidu.car.radio.databinding.RecyclerLoadingBinding;
import com.baidu.car.radio.databinding.RecyclerStateLoadingBinding;
import com.baidu.car.radio.databinding.RecyclerViewBindingImpl;
import com.baidu.car.radio.databinding.RefreshListBindingImpl;
import com.baidu.car.radio.databinding.RefreshRecyclerEmptyBinding;
import com.baidu.car.radio.databinding.RepeatAutoPlayBinding;
import com.baidu.car.radio.databinding.ScanGuideBindingImpl;
import com.baidu.car.radio.databinding.SearchBinding;
import com.baidu.car.radio.databinding.SeekBarProgressBinding;
import com.baidu.car.radio.databinding.SelectableLineItemBinding;
import com.baidu.car.radio.databinding.SelectedIndicatorBinding;
import com.baidu.car.radio.databinding.SelectedTabTitleBinding;
import com.baidu.car.radio.databinding.SettingsBindingImpl;
import com.baidu.car.radio.databinding.ShortVideoBindingImpl;
import com.baidu.car.radio.databinding.ShortVideoItemBindingImpl;
import com.baidu.car.radio.databinding.ShortVideoPlayerFragmentBindingImpl;
import com.baidu.car.radio.databinding.ShortVideoPlayerItemBindingImpl;
import com.baidu.car.radio.databinding.SkinBindingImpl;
import com.baidu.car.radio.databinding.SubscriptionsBinding;
import com.baidu.car.radio.databinding.SubtitleNewsBindingImpl;
import com.baidu.car.radio.databinding.TabLayoutLoadingBinding;
import com.baidu.car.radio.databinding.TermsBinding;
import com.baidu.car.radio.databinding.TextPairBindingImpl;
import com.baidu.car.radio.databinding.TipIconBinding;
import com.baidu.car.radio.databinding.TitleDescriptionBindingImpl;
import com.baidu.car.radio.databinding.VipAreaBinding;
import com.baidu.car.radio.databinding.VipPayBindingImpl;
import com.baidu.car.radio.databinding.WebBinding;
import com.baidu.car.radio.databinding.WebPageBindingImpl;
import com.baidu.car.radio.databinding.XmlyAccountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout resource id, valued by a local id from 1 to 133 that selects a switch case.
   * SparseIntArray.get returns 0 for a key that was never put, and no layout is given local id 0,
   * so getDataBinder reads 0 as a layout this mapper does not handle. The 133 is only an initial
   * capacity; more puts would grow the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(133);

  static {
    // Local ids start at 1 and follow the same order as the switch cases and the LayoutTagHolder
    // puts. Putting one resource id twice keeps only the later local id, because
    // SparseIntArray.put replaces an existing key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_account_bind_qq_music, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_account_bind_xmly, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_account_qq_music, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_account_xmly, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_daily_recommend, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_media_list, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_one_click, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_purchased_albums, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_recent_play, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_subscriptions, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_audio_vip_zone, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_base_detail, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_base_menu, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_global_search, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_kuwo_music_account, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_music_category_detail_layout, 16);
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts has no effect on lookups; only the value given to each resource id decides the case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_music_category_list, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_music_play_history, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_my_media, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_pass_qrcode_login, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_pay_premium_vip, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_pay_result, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_play_audio, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_play_list, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_play_music, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_play_news, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_play_radio, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_premium_vip_zone, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_pure_list, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_radio_category, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_radio_city_list, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_radio_daily, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_radio_favorite_list, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_radio_local, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_radio_recent, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_settings, 36);
    // Moving a line within this block changes nothing at run time; changing the number does, since
    // that number must equal the case that builds this layout's binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_short_video_favorite, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_singer, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_skins, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_terms, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_video_search, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_voice_search_reasult, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_webview, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.activity_webview_audio_login, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.dialog_contract, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.dynamic_load_view_no_data, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.dynamic_search_no_data, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_audio_albums, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_audio_category, 49);
    // Local id 50 is the last one handled by getDataBinderPart1, because (50 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_contracts, 50);
    // Local id 51 opens the second group: (51 - 1) / 50 = 1, so its case is in getDataBinderPart2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_home_audio, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_home_listen_category, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_home_music, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_home_news, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_home_radio, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_info_interests_edit, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_info_interests_setup, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_listen_main_layout, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_music_interests_edit, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_music_interests_setup, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_music_list, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_music_lyric, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_orders, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_premium_vip_category, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_profile_container, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_radio_category, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_radio_category_list, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_search_default, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_search_recommend, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.fragment_search_result, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.home_albums_layout, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_audio_albums, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_audio_medialist_media, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_audio_oneclick_album_list_item, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_audio_recommend_album, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_category_list_item, 76);
    // Two resource ids given the same local id would both be built with the one binding type in
    // that case, and the tag check would then reject one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_category_tag_view, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_global_search_album, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_global_search_music, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_global_search_radio, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_global_search_tag_view, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_audio_album, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_audio_album_list_item, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_audio_categories, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_audio_category_album_item, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_banner, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_banner_music, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_cover_and_list, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_image_card, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_music_category, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_music_ranking, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_radio_category, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_home_radio_category_list, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_interests_edit_group, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_local_media_entry, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_menu_list, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_music_favorite_tag_view, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_music_in_list, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_music_rank_card, 99);
    // (100 - 1) / 50 = 1, so 100 is the last id served by getDataBinderPart2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_news_album_card, 100);
    // (101 - 1) / 50 = 2 sends 101, and any id up to 150, to getDataBinderPart3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_news_category_card, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_news_collection_card, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_news_in_list, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_news_operation_card, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_order, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_pay_premium, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_premium_operation, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_premium_recommend, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_premium_recommend_view_pager, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_premium_special_title, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_radio_city_group, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_recommend_list_item, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_search_history_keyword, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_search_history_keyword_large, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_single_img_item, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_subpage_play_item_music, 116);
    // A layout left out of this block gets 0 from the lookup, so getDataBinder returns null for it
    // even if a case and a tag key exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.item_xmly_vip_pack, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.layout_load_error_large, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.layout_load_error_small, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.layout_recommend_image_view, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.layout_title_bar, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.part_profile_account_default, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.part_profile_account_ex11, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.player_audio_list, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.player_news_list, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.player_play_list, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.player_progress_control, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.short_video_favorite_fragment, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.short_video_home_fragment, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.short_video_list_item, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.short_video_player_fragment, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.short_video_player_item, 132);
    // A new layout would take 134 here, plus a matching case in getDataBinderPart3 and a matching
    // LayoutTagHolder key. Ids from 151 on would need a fourth group, since getDataBinder branches
    // only for indexes 0 to 2 and returns null otherwise.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baidu.car.radio.R.layout.short_video_popup_menu, 133);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts only the exact tag string written
   * for its layout, compared by calling equals on the literal, so a tag of another type never
   * matches. Otherwise it throws IllegalArgumentException naming the layout and the received tag.
   * A match returns a newly constructed binding for the given view. The tag is never null here,
   * because getDataBinder rejects that first.
   */
  private final ViewDataBinding getDataBinderPart1(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 1, the first entry in INTERNAL_LAYOUT_ID_LOOKUP. Its tag literal must equal the
      // LayoutTagHolder key that maps to the same resource id, or getLayoutId and this case would
      // disagree about the same view.
      case 1: {
        if ("layout/activity_account_bind_qq_music_0".equals(tag)) {
          return new MusicBindBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_qq_music is invalid. Received: " + tag);
      }
      // Local id 2: (2 - 1) / 50 = 0 routes it to this method. Each case ends in return or throw,
      // so a wrong tag never falls through to the next case.
      case 2: {
        if ("layout/activity_account_bind_xmly_0".equals(tag)) {
          return new XmlyAccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_xmly is invalid. Received: " + tag);
      }
      // Local id 3. Only the _0 variant of the tag is accepted; a root tagged with another index
      // for this layout reaches the throw.
      case 3: {
        if ("layout/activity_account_qq_music_0".equals(tag)) {
          return new AccountProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_qq_music is invalid. Received: " + tag);
      }
      // Local id 4 builds VipPayBindingImpl, so a caller casting the result must cast to that
      // class, whatever the layout is called.
      case 4: {
        if ("layout/activity_account_xmly_0".equals(tag)) {
          return new VipPayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_xmly is invalid. Received: " + tag);
      }
      // Local id 5. The failure message adds the tag by string concatenation, so a non-String tag
      // shows its toString value.
      case 5: {
        if ("layout/activity_audio_daily_recommend_0".equals(tag)) {
          return new RecommendFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_daily_recommend is invalid. Received: " + tag);
      }
      // Local id 6; the caller's bindingComponent and view go unchanged into the new
      // MediaListBinding.
      case 6: {
        if ("layout/activity_audio_media_list_0".equals(tag)) {
          return new MediaListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_media_list is invalid. Received: " + tag);
      }
      // Local id 7. A fresh binding is built on every call; this mapper keeps no cache per view,
      // so two calls for one view give two objects.
      case 7: {
        if ("layout/activity_audio_one_click_0".equals(tag)) {
          return new OneClickAlbumBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_one_click is invalid. Received: " + tag);
      }
      // Local id 8, paired with the eighth LayoutTagHolder put. Renaming the layout changes both
      // its R.layout name and its tag text, and all three tables must follow.
      case 8: {
        if ("layout/activity_audio_purchased_albums_0".equals(tag)) {
          return new PurchasedAlbumBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_purchased_albums is invalid. Received: " + tag);
      }
      // Local id 9 returns AlbumHistoryBinding. Because equals is called on the literal, a null
      // tag could not cause an exception at this test, though getDataBinder has already rejected
      // null.
      case 9: {
        if ("layout/activity_audio_recent_play_0".equals(tag)) {
          return new AlbumHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_recent_play is invalid. Received: " + tag);
      }
      // Local id 10. Every id from 1 to 50 has a case in this switch, so the default branch is not
      // reached through getDataBinder.
      case 10: {
        if ("layout/activity_audio_subscriptions_0".equals(tag)) {
          return new SubscriptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_subscriptions is invalid. Received: " + tag);
      }
      // Local id 11: (11 - 1) / 50 = 0. The compare is case-sensitive, so a tag that differs only
      // in letter case throws.
      case 11: {
        if ("layout/activity_audio_vip_zone_0".equals(tag)) {
          return new VipAreaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_vip_zone is invalid. Received: " + tag);
      }
      // Local id 12. The binding class is chosen by id and tag alone, never by the class of the
      // view passed in.
      case 12: {
        if ("layout/activity_base_detail_0".equals(tag)) {
          return new ActivityBaseDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_detail is invalid. Received: " + tag);
      }
      // Local id 13 gives CategoryTabLayoutBinding for the activity_base_menu root; code expecting
      // a type named after that layout must use this class.
      case 13: {
        if ("layout/activity_base_menu_0".equals(tag)) {
          return new CategoryTabLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_menu is invalid. Received: " + tag);
      }
      // Local id 14. An IllegalArgumentException here means the view carries a tag for some other
      // layout than the resource id the caller passed.
      case 14: {
        if ("layout/activity_global_search_0".equals(tag)) {
          return new SearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_global_search is invalid. Received: " + tag);
      }
      // Local id 15 returns LoginBinding once the tag matches exactly, the layout/ prefix
      // included.
      case 15: {
        if ("layout/activity_kuwo_music_account_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_kuwo_music_account is invalid. Received: " + tag);
      }
      // Local id 16. The tag is read once in getDataBinder and handed in, so the test below sees
      // the same value the null check saw.
      case 16: {
        if ("layout/activity_music_category_detail_layout_0".equals(tag)) {
          return new DynamicLoadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_category_detail_layout is invalid. Received: " + tag);
      }
      // Local id 17: (17 - 1) / 50 = 0, still the first group; CategoryListBinding is built only
      // after the tag passes.
      case 17: {
        if ("layout/activity_music_category_list_0".equals(tag)) {
          return new CategoryListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_category_list is invalid. Received: " + tag);
      }
      // Local id 18 builds HistoryBinding over the view the caller passed; no other view is looked
      // up here.
      case 18: {
        if ("layout/activity_music_play_history_0".equals(tag)) {
          return new HistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_play_history is invalid. Received: " + tag);
      }
      // Local id 19. Only the exact literal passes; trailing spaces or a missing _0 suffix lead to
      // the throw.
      case 19: {
        if ("layout/activity_my_media_0".equals(tag)) {
          return new FavoriteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_media is invalid. Received: " + tag);
      }
      // Local id 20 returns ScanGuideBindingImpl. A tag from a different layout throws rather than
      // giving null, unlike a resource id that is not in the lookup.
      case 20: {
        if ("layout/activity_pass_qrcode_login_0".equals(tag)) {
          return new ScanGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pass_qrcode_login is invalid. Received: " + tag);
      }
      // Local id 21, so the lookup value, this case and the position of its LayoutTagHolder put
      // all read 21 and must keep doing so.
      case 21: {
        if ("layout/activity_pay_premium_vip_0".equals(tag)) {
          return new PremiumListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_premium_vip is invalid. Received: " + tag);
      }
      // Local id 22: (22 - 1) / 50 = 0; PayResultBindingImpl is built only for the exact tag.
      case 22: {
        if ("layout/activity_pay_result_0".equals(tag)) {
          return new PayResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_result is invalid. Received: " + tag);
      }
      // Local id 23 yields PlayerBuyBinding, returned typed as ViewDataBinding, so callers cast
      // it.
      case 23: {
        if ("layout/activity_play_audio_0".equals(tag)) {
          return new PlayerBuyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_audio is invalid. Received: " + tag);
      }
      // Local id 24: (24 - 1) / 50 = 0. RecyclerLoadingBinding is constructed only after the check
      // passes, so no binding is made for a mismatched view.
      case 24: {
        if ("layout/activity_play_list_0".equals(tag)) {
          return new RecyclerLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_list is invalid. Received: " + tag);
      }
      // Local id 25; as in every case, the constructor gets exactly the bindingComponent and view
      // given to getDataBinder.
      case 25: {
        if ("layout/activity_play_music_0".equals(tag)) {
          return new PlayerFlexBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_music is invalid. Received: " + tag);
      }
      // Local id 26. An exception thrown here is not caught in this class and propagates out of
      // getDataBinder.
      case 26: {
        if ("layout/activity_play_news_0".equals(tag)) {
          return new PlayerTimeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_news is invalid. Received: " + tag);
      }
      // Local id 27 maps to PlayerFragmentBinding; the tag must match before construction starts.
      case 27: {
        if ("layout/activity_play_radio_0".equals(tag)) {
          return new PlayerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_radio is invalid. Received: " + tag);
      }
      // Local id 28. Splitting at 50 keeps each switch method to at most 50 cases; this one covers
      // 1 to 50.
      case 28: {
        if ("layout/activity_premium_vip_zone_0".equals(tag)) {
          return new TabLayoutLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_vip_zone is invalid. Received: " + tag);
      }
      // Local id 29 returns FrameTitleBinding only for a tag equal to the literal.
      case 29: {
        if ("layout/activity_pure_list_0".equals(tag)) {
          return new FrameTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pure_list is invalid. Received: " + tag);
      }
      // Local id 30: (30 - 1) / 50 = 0; CategoryBinding on a match, otherwise the throw names the
      // layout.
      case 30: {
        if ("layout/activity_radio_category_0".equals(tag)) {
          return new CategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio_category is invalid. Received: " + tag);
      }
      // Local id 31. The layout name in the message is the same name as in the tag literal, which
      // ties a failure to its layout file.
      case 31: {
        if ("layout/activity_radio_city_list_0".equals(tag)) {
          return new NavigateListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio_city_list is invalid. Received: " + tag);
      }
      // Local id 32 gives DailyRecommendBinding; tag equality is the only check before
      // construction.
      case 32: {
        if ("layout/activity_radio_daily_0".equals(tag)) {
          return new DailyRecommendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio_daily is invalid. Received: " + tag);
      }
      // Local id 33. Editing this tag literal alone would make this case reject views carrying the
      // current tag, until the LayoutTagHolder key changes with it.
      case 33: {
        if ("layout/activity_radio_favorite_list_0".equals(tag)) {
          return new ActivityRadioFavoriteListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio_favorite_list is invalid. Received: " + tag);
      }
      // Local id 34 builds CityListBinding only when the whole tag string matches, the layout/
      // prefix included.
      case 34: {
        if ("layout/activity_radio_local_0".equals(tag)) {
          return new CityListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio_local is invalid. Received: " + tag);
      }
      // Local id 35: (35 - 1) / 50 = 0; RecentPlayBinding on a match.
      case 35: {
        if ("layout/activity_radio_recent_0".equals(tag)) {
          return new RecentPlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio_recent is invalid. Received: " + tag);
      }
      // Local id 36 returns SettingsBindingImpl; a null tag never gets this far, because
      // getDataBinder throws first.
      case 36: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      // Local id 37. A return here ends getDataBinder; no other group method is consulted.
      case 37: {
        if ("layout/activity_short_video_favorite_0".equals(tag)) {
          return new ShortVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_short_video_favorite is invalid. Received: " + tag);
      }
      // Local id 38 yields PagerMenuBindingImpl on a match and throws for any other tag.
      case 38: {
        if ("layout/activity_singer_0".equals(tag)) {
          return new PagerMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_singer is invalid. Received: " + tag);
      }
      // Local id 39. A mismatch throws IllegalArgumentException, a subclass of the plain
      // RuntimeException that getDataBinder throws for an untagged view.
      case 39: {
        if ("layout/activity_skins_0".equals(tag)) {
          return new SkinBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_skins is invalid. Received: " + tag);
      }
      // Local id 40 returns TermsBinding for the root tagged with the literal below.
      case 40: {
        if ("layout/activity_terms_0".equals(tag)) {
          return new TermsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
      }
      // Local id 41: (41 - 1) / 50 = 0; ActivityVideoSearchBindingImpl on a match.
      case 41: {
        if ("layout/activity_video_search_0".equals(tag)) {
          return new ActivityVideoSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_search is invalid. Received: " + tag);
      }
      // Local id 42. The tag keeps the layout name exactly as spelled, reasult included; changing
      // the spelling in one table only would break the match.
      case 42: {
        if ("layout/activity_voice_search_reasult_0".equals(tag)) {
          return new RecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_search_reasult is invalid. Received: " + tag);
      }
      // Local id 43 builds WebPageBindingImpl; each case allocates one binding and nothing else.
      case 43: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new WebPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      // Local id 44. Its tag starts like local id 43's, but equals compares whole strings, so 43's
      // tag does not satisfy this case.
      case 44: {
        if ("layout/activity_webview_audio_login_0".equals(tag)) {
          return new WebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_audio_login is invalid. Received: " + tag);
      }
      // Local id 45 returns LoadingWebBindingImpl on a match; only the tag is checked.
      case 45: {
        if ("layout/dialog_contract_0".equals(tag)) {
          return new LoadingWebBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_contract is invalid. Received: " + tag);
      }
      // Local id 46: (46 - 1) / 50 = 0; TitleDescriptionBindingImpl on a match.
      case 46: {
        if ("layout/dynamic_load_view_no_data_0".equals(tag)) {
          return new TitleDescriptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_load_view_no_data is invalid. Received: " + tag);
      }
      // Local id 47 builds IconTextBindingImpl once the tag matches; its tag and local id 46's
      // differ after the shared dynamic_ start.
      case 47: {
        if ("layout/dynamic_search_no_data_0".equals(tag)) {
          return new IconTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_search_no_data is invalid. Received: " + tag);
      }
      // Local id 48 gives RefreshListBindingImpl for the exact tag and throws for any other.
      case 48: {
        if ("layout/fragment_audio_albums_0".equals(tag)) {
          return new RefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_albums is invalid. Received: " + tag);
      }
      // Local id 49: (49 - 1) / 50 = 0, the next to last id in this group.
      case 49: {
        if ("layout/fragment_audio_category_0".equals(tag)) {
          return new FragmentAudioCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_category is invalid. Received: " + tag);
      }
      // Local id 50, the last id here: (50 - 1) / 50 = 0, while 51 gives 1 and moves to
      // getDataBinderPart2.
      case 50: {
        if ("layout/fragment_contracts_0".equals(tag)) {
          return new AgreementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contracts is invalid. Received: " + tag);
      }
      // Reached only for ids outside 1 to 50, which getDataBinder never sends to this method; null
      // then means no binding.
      default:
        return null;
    }
  }

  /**
   * Builds the binding for local ids 51 to 100, chosen when (localizedLayoutId - 1) / 50 is 1. The
   * rules match getDataBinderPart1: one exact tag per case, a new binding on a match, and
   * IllegalArgumentException with the layout name otherwise.
   */
  private final ViewDataBinding getDataBinderPart2(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51, the first of this group: (51 - 1) / 50 = 1.
      case 51: {
        if ("layout/fragment_home_audio_0".equals(tag)) {
          return new HomeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_audio is invalid. Received: " + tag);
      }
      // Local id 52 returns LoadingRefreshBinding on a match and throws otherwise.
      case 52: {
        if ("layout/fragment_home_listen_category_0".equals(tag)) {
          return new LoadingRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_listen_category is invalid. Received: " + tag);
      }
      // Local id 53. The case value equals what INTERNAL_LAYOUT_ID_LOOKUP stores for this layout,
      // not the resource id itself.
      case 53: {
        if ("layout/fragment_home_music_0".equals(tag)) {
          return new MusicListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_music is invalid. Received: " + tag);
      }
      // Local id 54 builds NewsListBindingImpl with the caller's bindingComponent and view.
      case 54: {
        if ("layout/fragment_home_news_0".equals(tag)) {
          return new NewsListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_news is invalid. Received: " + tag);
      }
      // Local id 55: (55 - 1) / 50 = 1; RadioHomeBindingImpl on a match.
      case 55: {
        if ("layout/fragment_home_radio_0".equals(tag)) {
          return new RadioHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_radio is invalid. Received: " + tag);
      }
      // Local id 56 gives RecyclerViewBindingImpl; the tag literal is checked first.
      case 56: {
        if ("layout/fragment_info_interests_edit_0".equals(tag)) {
          return new RecyclerViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_interests_edit is invalid. Received: " + tag);
      }
      // Local id 57. A tag belonging to local id 56 or 58 throws here; no neighbouring case is
      // tried.
      case 57: {
        if ("layout/fragment_info_interests_setup_0".equals(tag)) {
          return new InterestSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_interests_setup is invalid. Received: " + tag);
      }
      // Local id 58 returns ListenFragmentBindingImpl, newly built on each call.
      case 58: {
        if ("layout/fragment_listen_main_layout_0".equals(tag)) {
          return new ListenFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_listen_main_layout is invalid. Received: " + tag);
      }
      // Local id 59: (59 - 1) / 50 = 1; PlainRecyclerBindingImpl on a match.
      case 59: {
        if ("layout/fragment_music_interests_edit_0".equals(tag)) {
          return new PlainRecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_interests_edit is invalid. Received: " + tag);
      }
      // Local id 60. InstructionBindingImpl is built only for the exact tag; its tag differs from
      // local id 59's in the last word before _0.
      case 60: {
        if ("layout/fragment_music_interests_setup_0".equals(tag)) {
          return new InstructionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_interests_setup is invalid. Received: " + tag);
      }
      // Local id 61 builds FragmentMusicListBindingImpl for the exact tag.
      case 61: {
        if ("layout/fragment_music_list_0".equals(tag)) {
          return new FragmentMusicListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_list is invalid. Received: " + tag);
      }
      // Local id 62; the failure message names the layout, so a log points at the right file.
      case 62: {
        if ("layout/fragment_music_lyric_0".equals(tag)) {
          return new MusicLyricBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_lyric is invalid. Received: " + tag);
      }
      // Local id 63 gives OrderListBindingImpl on a match.
      case 63: {
        if ("layout/fragment_orders_0".equals(tag)) {
          return new OrderListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
      }
      // Local id 64: (64 - 1) / 50 = 1; LoadableListBinding on a match.
      case 64: {
        if ("layout/fragment_premium_vip_category_0".equals(tag)) {
          return new LoadableListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_premium_vip_category is invalid. Received: " + tag);
      }
      // Local id 65 returns ProfileBinding; the result type comes from this case, not from the
      // view.
      case 65: {
        if ("layout/fragment_profile_container_0".equals(tag)) {
          return new ProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_container is invalid. Received: " + tag);
      }
      // Local id 66. The literal is the LayoutTagHolder key for the same resource id, character
      // for character.
      case 66: {
        if ("layout/fragment_radio_category_0".equals(tag)) {
          return new RadioCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_category is invalid. Received: " + tag);
      }
      // Local id 67 builds RadioCategoryListBinding; local id 66's tag lacks the _list part and
      // never matches here.
      case 67: {
        if ("layout/fragment_radio_category_list_0".equals(tag)) {
          return new RadioCategoryListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_category_list is invalid. Received: " + tag);
      }
      // Local id 68: (68 - 1) / 50 = 1; FragmentSearchDefaultBindingImpl on a match.
      case 68: {
        if ("layout/fragment_search_default_0".equals(tag)) {
          return new FragmentSearchDefaultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_default is invalid. Received: " + tag);
      }
      // Local id 69 gives LoadingRecyclerBinding. A tag for this layout with a different variant
      // index than _0 throws.
      case 69: {
        if ("layout/fragment_search_recommend_0".equals(tag)) {
          return new LoadingRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_recommend is invalid. Received: " + tag);
      }
      // Local id 70 returns CategoryPagerBinding; the three search layouts at 68 to 70 each have
      // their own tag and binding type.
      case 70: {
        if ("layout/fragment_search_result_0".equals(tag)) {
          return new CategoryPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
      }
      // Local id 71 builds MusicAlbumBinding when the tag matches and throws for any other tag.
      case 71: {
        if ("layout/home_albums_layout_0".equals(tag)) {
          return new MusicAlbumBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_albums_layout is invalid. Received: " + tag);
      }
      // Local id 72: (72 - 1) / 50 = 1; MiniPlayerBinding on a match.
      case 72: {
        if ("layout/item_audio_albums_0".equals(tag)) {
          return new MiniPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_albums is invalid. Received: " + tag);
      }
      // Local id 73 returns AlbumCardBinding; repeated calls build separate objects.
      case 73: {
        if ("layout/item_audio_medialist_media_0".equals(tag)) {
          return new AlbumCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_medialist_media is invalid. Received: " + tag);
      }
      // Local id 74; the long tag literal must match character for character.
      case 74: {
        if ("layout/item_audio_oneclick_album_list_item_0".equals(tag)) {
          return new AudioItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_oneclick_album_list_item is invalid. Received: " + tag);
      }
      // Local id 75 gives AudioPlayBindingImpl on a match.
      case 75: {
        if ("layout/item_audio_recommend_album_0".equals(tag)) {
          return new AudioPlayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_recommend_album is invalid. Received: " + tag);
      }
      // Local id 76: (76 - 1) / 50 = 1; NewsItemBindingImpl on a match.
      case 76: {
        if ("layout/item_category_list_item_0".equals(tag)) {
          return new NewsItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_list_item is invalid. Received: " + tag);
      }
      // Local id 77 builds SelectedTabTitleBinding; the tag for local id 81 looks similar but is a
      // different string and throws here.
      case 77: {
        if ("layout/item_category_tag_view_0".equals(tag)) {
          return new SelectedTabTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_tag_view is invalid. Received: " + tag);
      }
      // Local id 78 returns FullPlayerBinding on a match.
      case 78: {
        if ("layout/item_global_search_album_0".equals(tag)) {
          return new FullPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_global_search_album is invalid. Received: " + tag);
      }
      // Local id 79. The message names this layout and prints the view's actual tag, which shows
      // which layout the view came from.
      case 79: {
        if ("layout/item_global_search_music_0".equals(tag)) {
          return new ChannelItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_global_search_music is invalid. Received: " + tag);
      }
      // Local id 80: (80 - 1) / 50 = 1; ItemGlobalSearchRadioBindingImpl on a match.
      case 80: {
        if ("layout/item_global_search_radio_0".equals(tag)) {
          return new ItemGlobalSearchRadioBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_global_search_radio is invalid. Received: " + tag);
      }
      // Local id 81 returns IndexItemBinding for the exact tag.
      case 81: {
        if ("layout/item_global_search_tag_view_0".equals(tag)) {
          return new IndexItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_global_search_tag_view is invalid. Received: " + tag);
      }
      // Local id 82. Its tag differs from local id 83's only by the _list_item part, and equals
      // tells them apart.
      case 82: {
        if ("layout/item_home_audio_album_0".equals(tag)) {
          return new PlayCoverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_audio_album is invalid. Received: " + tag);
      }
      // Local id 83 gives BannerBinding for the longer of the two album tags.
      case 83: {
        if ("layout/item_home_audio_album_list_item_0".equals(tag)) {
          return new BannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_audio_album_list_item is invalid. Received: " + tag);
      }
      // Local id 84: (84 - 1) / 50 = 1; ItemHomeAudioCategoriesBindingImpl on a match.
      case 84: {
        if ("layout/item_home_audio_categories_0".equals(tag)) {
          return new ItemHomeAudioCategoriesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_audio_categories is invalid. Received: " + tag);
      }
      // Local id 85 returns MusicItemBinding on a match.
      case 85: {
        if ("layout/item_home_audio_category_album_item_0".equals(tag)) {
          return new MusicItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_audio_category_album_item is invalid. Received: " + tag);
      }
      // Local id 86. Its tag matches local id 87's up to the _music part, yet equals never
      // confuses them because it compares whole strings.
      case 86: {
        if ("layout/item_home_banner_0".equals(tag)) {
          return new PlayListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_banner is invalid. Received: " + tag);
      }
      // Local id 87 builds RecommendCardBinding for the exact tag.
      case 87: {
        if ("layout/item_home_banner_music_0".equals(tag)) {
          return new RecommendCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_banner_music is invalid. Received: " + tag);
      }
      // Local id 88: (88 - 1) / 50 = 1; PlayPageBinding on a match.
      case 88: {
        if ("layout/item_home_cover_and_list_0".equals(tag)) {
          return new PlayPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_cover_and_list is invalid. Received: " + tag);
      }
      // Local id 89 returns PlayItemBinding, newly built on each call.
      case 89: {
        if ("layout/item_home_image_card_0".equals(tag)) {
          return new PlayItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_image_card is invalid. Received: " + tag);
      }
      // Local id 90. Only a tag equal to this literal passes; any other value, of any type,
      // throws.
      case 90: {
        if ("layout/item_home_music_category_0".equals(tag)) {
          return new CategoryPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_music_category is invalid. Received: " + tag);
      }
      // Local id 91 gives RankPageBinding on a match.
      case 91: {
        if ("layout/item_home_music_ranking_0".equals(tag)) {
          return new RankPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_music_ranking is invalid. Received: " + tag);
      }
      // Local id 92: (92 - 1) / 50 = 1; CategoryTabBinding on a match.
      case 92: {
        if ("layout/item_home_radio_category_0".equals(tag)) {
          return new CategoryTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_radio_category is invalid. Received: " + tag);
      }
      // Local id 93 returns PlayCardBinding; its tag adds _list to local id 92's, and neither
      // matches the other.
      case 93: {
        if ("layout/item_home_radio_category_list_0".equals(tag)) {
          return new PlayCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_radio_category_list is invalid. Received: " + tag);
      }
      // Local id 94 builds NameListBinding for the exact tag.
      case 94: {
        if ("layout/item_interests_edit_group_0".equals(tag)) {
          return new NameListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_interests_edit_group is invalid. Received: " + tag);
      }
      // Local id 95: the binding class here is named after the layout, but the choice is still
      // made by id and tag only.
      case 95: {
        if ("layout/item_local_media_entry_0".equals(tag)) {
          return new LocalMediaEntryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_local_media_entry is invalid. Received: " + tag);
      }
      // Local id 96: (96 - 1) / 50 = 1; SelectedIndicatorBinding on a match.
      case 96: {
        if ("layout/item_menu_list_0".equals(tag)) {
          return new SelectedIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_list is invalid. Received: " + tag);
      }
      // Local id 97 returns SelectableLineItemBinding on a match.
      case 97: {
        if ("layout/item_music_favorite_tag_view_0".equals(tag)) {
          return new SelectableLineItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_music_favorite_tag_view is invalid. Received: " + tag);
      }
      // Local id 98 gives ManageTabContentBinding for the exact tag.
      case 98: {
        if ("layout/item_music_in_list_0".equals(tag)) {
          return new ManageTabContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_music_in_list is invalid. Received: " + tag);
      }
      // Local id 99, next to last in this group: (99 - 1) / 50 = 1.
      case 99: {
        if ("layout/item_music_rank_card_0".equals(tag)) {
          return new PlayerCoverContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_music_rank_card is invalid. Received: " + tag);
      }
      // Local id 100, last in this method: (100 - 1) / 50 = 1, whereas 101 gives 2.
      case 100: {
        if ("layout/item_news_album_card_0".equals(tag)) {
          return new ItemNewsAlbumCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news_album_card is invalid. Received: " + tag);
      }
      // Reached only for ids outside 51 to 100, which getDataBinder does not send to this method.
      default:
        return null;
    }
  }

  /**
   * Builds the binding for local ids 101 to 133, chosen when (localizedLayoutId - 1) / 50 is 2.
   * The case rules are those of the other two groups, and this group has room for ids up to 150
   * before a fourth method and branch would be needed.
   */
  private final ViewDataBinding getDataBinderPart3(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 101, first of the third group: (101 - 1) / 50 = 2.
      case 101: {
        if ("layout/item_news_category_card_0".equals(tag)) {
          return new HomeCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news_category_card is invalid. Received: " + tag);
      }
      // Local id 102 returns NewsCardBinding on a match.
      case 102: {
        if ("layout/item_news_collection_card_0".equals(tag)) {
          return new NewsCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news_collection_card is invalid. Received: " + tag);
      }
      // Local id 103 builds ItemNewsInListBindingImpl; an unmatched tag throws with this layout's
      // name.
      case 103: {
        if ("layout/item_news_in_list_0".equals(tag)) {
          return new ItemNewsInListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news_in_list is invalid. Received: " + tag);
      }
      // Local id 104: (104 - 1) / 50 = 2; PlayingCardBindingImpl on a match.
      case 104: {
        if ("layout/item_news_operation_card_0".equals(tag)) {
          return new PlayingCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news_operation_card is invalid. Received: " + tag);
      }
      // Local id 105. The short tag still has to match in full, prefix and suffix included.
      case 105: {
        if ("layout/item_order_0".equals(tag)) {
          return new OrderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
      }
      // Local id 106 gives IndexedSelectionBinding for the exact tag.
      case 106: {
        if ("layout/item_pay_premium_0".equals(tag)) {
          return new IndexedSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_premium is invalid. Received: " + tag);
      }
      // Local id 107 returns ItemPremiumOperationBindingImpl on a match.
      case 107: {
        if ("layout/item_premium_operation_0".equals(tag)) {
          return new ItemPremiumOperationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_operation is invalid. Received: " + tag);
      }
      // Local id 108. Its tag is shorter than local id 109's; equals on whole strings keeps them
      // apart.
      case 108: {
        if ("layout/item_premium_recommend_0".equals(tag)) {
          return new IndicatorCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_recommend is invalid. Received: " + tag);
      }
      // Local id 109: (109 - 1) / 50 = 2; PagerContainerBinding on a match.
      case 109: {
        if ("layout/item_premium_recommend_view_pager_0".equals(tag)) {
          return new PagerContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_recommend_view_pager is invalid. Received: " + tag);
      }
      // Local id 110 builds ItemPremiumSpecialTitleBindingImpl for the exact tag.
      case 110: {
        if ("layout/item_premium_special_title_0".equals(tag)) {
          return new ItemPremiumSpecialTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_special_title is invalid. Received: " + tag);
      }
      // Local id 111 returns GroupRecyclerBinding on a match.
      case 111: {
        if ("layout/item_radio_city_group_0".equals(tag)) {
          return new GroupRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_radio_city_group is invalid. Received: " + tag);
      }
      // Local id 112 gives TextPairBindingImpl, newly built on each call.
      case 112: {
        if ("layout/item_recommend_list_item_0".equals(tag)) {
          return new TextPairBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_list_item is invalid. Received: " + tag);
      }
      // Local id 113: (113 - 1) / 50 = 2. Its tag and local id 114's share a start, and each case
      // accepts only its own full string.
      case 113: {
        if ("layout/item_search_history_keyword_0".equals(tag)) {
          return new ItemSearchHistoryKeywordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_keyword is invalid. Received: " + tag);
      }
      // Local id 114 returns IconTextItemBindingImpl for the _large tag.
      case 114: {
        if ("layout/item_search_history_keyword_large_0".equals(tag)) {
          return new IconTextItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_keyword_large is invalid. Received: " + tag);
      }
      // Local id 115 builds SubtitleNewsBindingImpl on a match.
      case 115: {
        if ("layout/item_single_img_item_0".equals(tag)) {
          return new SubtitleNewsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_single_img_item is invalid. Received: " + tag);
      }
      // Local id 116: (116 - 1) / 50 = 2; AudioPlayerBindingImpl on a match.
      case 116: {
        if ("layout/item_subpage_play_item_music_0".equals(tag)) {
          return new AudioPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subpage_play_item_music is invalid. Received: " + tag);
      }
      // Local id 117 returns PayOptionItemBinding for the exact tag.
      case 117: {
        if ("layout/item_xmly_vip_pack_0".equals(tag)) {
          return new PayOptionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_xmly_vip_pack is invalid. Received: " + tag);
      }
      // Local id 118. Ids 118 and 119 give different binding classes, so a view must carry the tag
      // of the exact layout inflated.
      case 118: {
        if ("layout/layout_load_error_large_0".equals(tag)) {
          return new TipIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_load_error_large is invalid. Received: " + tag);
      }
      // Local id 119 gives FontTextBinding on a match.
      case 119: {
        if ("layout/layout_load_error_small_0".equals(tag)) {
          return new FontTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_load_error_small is invalid. Received: " + tag);
      }
      // Local id 120: (120 - 1) / 50 = 2; ColorfulCoverBinding on a match.
      case 120: {
        if ("layout/layout_recommend_image_view_0".equals(tag)) {
          return new ColorfulCoverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_recommend_image_view is invalid. Received: " + tag);
      }
      // Local id 121 returns ActionBarTitleBinding for the exact tag.
      case 121: {
        if ("layout/layout_title_bar_0".equals(tag)) {
          return new ActionBarTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
      }
      // Local id 122 builds PartProfileAccountDefaultBindingImpl on a match.
      case 122: {
        if ("layout/part_profile_account_default_0".equals(tag)) {
          return new PartProfileAccountDefaultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for part_profile_account_default is invalid. Received: " + tag);
      }
      // Local id 123; its tag differs from 122's only in the last word before _0.
      case 123: {
        if ("layout/part_profile_account_ex11_0".equals(tag)) {
          return new PartProfileAccountEx11BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for part_profile_account_ex11 is invalid. Received: " + tag);
      }
      // Local id 124: (124 - 1) / 50 = 2; PlayerAudioListBindingImpl on a match.
      case 124: {
        if ("layout/player_audio_list_0".equals(tag)) {
          return new PlayerAudioListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_audio_list is invalid. Received: " + tag);
      }
      // Local id 125 returns RecyclerStateLoadingBinding for the exact tag.
      case 125: {
        if ("layout/player_news_list_0".equals(tag)) {
          return new RecyclerStateLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_news_list is invalid. Received: " + tag);
      }
      // Local id 126 gives RefreshRecyclerEmptyBinding on a match.
      case 126: {
        if ("layout/player_play_list_0".equals(tag)) {
          return new RefreshRecyclerEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_play_list is invalid. Received: " + tag);
      }
      // Local id 127 builds SeekBarProgressBinding on a match.
      case 127: {
        if ("layout/player_progress_control_0".equals(tag)) {
          return new SeekBarProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_progress_control is invalid. Received: " + tag);
      }
      // Local id 128: (128 - 1) / 50 = 2; FavoriteFragmentBindingImpl on a match.
      case 128: {
        if ("layout/short_video_favorite_fragment_0".equals(tag)) {
          return new FavoriteFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for short_video_favorite_fragment is invalid. Received: " + tag);
      }
      // Local id 129 returns HomeFragmentBindingImpl, newly built on each call.
      case 129: {
        if ("layout/short_video_home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for short_video_home_fragment is invalid. Received: " + tag);
      }
      // Local id 130 gives ShortVideoItemBindingImpl for the exact tag.
      case 130: {
        if ("layout/short_video_list_item_0".equals(tag)) {
          return new ShortVideoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for short_video_list_item is invalid. Received: " + tag);
      }
      // Local id 131. Its tag and 132's share a start and differ in the last word before _0.
      case 131: {
        if ("layout/short_video_player_fragment_0".equals(tag)) {
          return new ShortVideoPlayerFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for short_video_player_fragment is invalid. Received: " + tag);
      }
      // Local id 132: (132 - 1) / 50 = 2; ShortVideoPlayerItemBindingImpl on a match.
      case 132: {
        if ("layout/short_video_player_item_0".equals(tag)) {
          return new ShortVideoPlayerItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for short_video_player_item is invalid. Received: " + tag);
      }
      // Highest local id in use. It must match the last entry in INTERNAL_LAYOUT_ID_LOOKUP and in
      // LayoutTagHolder.
      case 133: {
        // (133 - 1) / 50 = 2 puts the highest id in this method; a 134th layout would land here
        // too, as would any id up to 150.
        if ("layout/short_video_popup_menu_0".equals(tag)) {
          return new RepeatAutoPlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for short_video_popup_menu is invalid. Received: " + tag);
      }
      // Ids 1 to 100 never arrive here, and 133 is the highest id in the lookup, so getDataBinder
      // does not reach this branch.
      default:
        return null;
    }
  }

  /**
   * Turns a root tag string back into its R.layout resource id. A null or unknown tag gives 0,
   * which is not a valid resource id; a hit unboxes the stored Integer. The first call loads
   * LayoutTagHolder, which fills its map at that point.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return keeps a null tag out of the map lookup; no entry uses a null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.layoutTags.get(tag);
    // Example: layout/activity_settings_0 yields R.layout.activity_settings, while
    // layout/activity_settings_1 is not a key and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding for a single-root layout, or null when the resource id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. A known id needs a tagged view, and that tag must match the case
   * for the id or the group method throws. Example: local id 36 gives (36 - 1) / 50 = 0 and goes
   * to getDataBinderPart1.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, so layouts outside this mapper
    // skip to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local ids start at 1, which leaves 0 free to mean not found.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so a view of a layout this mapper does not
      // handle needs no tag to get null back.
      final Object tag = view.getTag();
      // An untagged root cannot be checked against any case, so it fails before dispatch with a
      // plain RuntimeException instead of the IllegalArgumentException from the group methods.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 ids
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: 1 and 50 give 0, 51 and 100 give 1, 101 and 133 give 2.
      if (methodIndex == 0) {
        return getDataBinderPart1(bindingComponent, view, localizedLayoutId, tag);
      }
      if (methodIndex == 1) {
        return getDataBinderPart2(bindingComponent, view, localizedLayoutId, tag);
      }
      if (methodIndex == 2) {
        return getDataBinderPart3(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Also reached for a methodIndex above 2, which no current id produces, since the highest is
    // 133.
    return null;
  }

  /**
   * Array form of getDataBinder, for a layout with several root views. It returns null for a null
   * or empty array, throws when a known layout's first view has no tag, and otherwise returns
   * null; no local id is dispatched to a binding through this form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] below is never read from an empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Names a property id for debugging output. Only the whole-object id is shared through BR; the
   * binding classes dispatch their variables by their own ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than BR._all yields null.
    return localId == BR._all ? "_all" : null;
  }

  /**
   * Returns a new one-element list holding a new instance of the base adapters mapper on each
   * call; the list is an ArrayList, so the caller may change it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag-to-resource-id map in its own class, so the map is filled when layoutTags is
   * first read rather than when DataBinderMapperImpl loads. The JVM runs that static initializer
   * once, before the first read completes, for every thread.
   */
  private static class LayoutTagHolder {
    /**
     * Keys are root tags of the form layout/<name>_0 and values are R.layout ids, the same pairing
     * the switch cases check in the other direction. The 133 is only an initial capacity hint.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(133);

    static {
      // First key, tied to local id 1 through the shared resource id. A key here with no matching
      // case string would let getLayoutId find the layout while getDataBinder rejects its views.
      layoutTags.put("layout/activity_account_bind_qq_music_0", com.baidu.car.radio.R.layout.activity_account_bind_qq_music);
      layoutTags.put("layout/activity_account_bind_xmly_0", com.baidu.car.radio.R.layout.activity_account_bind_xmly);
      layoutTags.put("layout/activity_account_qq_music_0", com.baidu.car.radio.R.layout.activity_account_qq_music);
      layoutTags.put("layout/activity_account_xmly_0", com.baidu.car.radio.R.layout.activity_account_xmly);
      layoutTags.put("layout/activity_audio_daily_recommend_0", com.baidu.car.radio.R.layout.activity_audio_daily_recommend);
      layoutTags.put("layout/activity_audio_media_list_0", com.baidu.car.radio.R.layout.activity_audio_media_list);
      layoutTags.put("layout/activity_audio_one_click_0", com.baidu.car.radio.R.layout.activity_audio_one_click);
      layoutTags.put("layout/activity_audio_purchased_albums_0", com.baidu.car.radio.R.layout.activity_audio_purchased_albums);
      layoutTags.put("layout/activity_audio_recent_play_0", com.baidu.car.radio.R.layout.activity_audio_recent_play);
      layoutTags.put("layout/activity_audio_subscriptions_0", com.baidu.car.radio.R.layout.activity_audio_subscriptions);
      layoutTags.put("layout/activity_audio_vip_zone_0", com.baidu.car.radio.R.layout.activity_audio_vip_zone);
      layoutTags.put("layout/activity_base_detail_0", com.baidu.car.radio.R.layout.activity_base_detail);
      layoutTags.put("layout/activity_base_menu_0", com.baidu.car.radio.R.layout.activity_base_menu);
      layoutTags.put("layout/activity_global_search_0", com.baidu.car.radio.R.layout.activity_global_search);
      layoutTags.put("layout/activity_kuwo_music_account_0", com.baidu.car.radio.R.layout.activity_kuwo_music_account);
      layoutTags.put("layout/activity_music_category_detail_layout_0", com.baidu.car.radio.R.layout.activity_music_category_detail_layout);
      layoutTags.put("layout/activity_music_category_list_0", com.baidu.car.radio.R.layout.activity_music_category_list);
      layoutTags.put("layout/activity_music_play_history_0", com.baidu.car.radio.R.layout.activity_music_play_history);
      layoutTags.put("layout/activity_my_media_0", com.baidu.car.radio.R.layout.activity_my_media);
      layoutTags.put("layout/activity_pass_qrcode_login_0", com.baidu.car.radio.R.layout.activity_pass_qrcode_login);
      layoutTags.put("layout/activity_pay_premium_vip_0", com.baidu.car.radio.R.layout.activity_pay_premium_vip);
      layoutTags.put("layout/activity_pay_result_0", com.baidu.car.radio.R.layout.activity_pay_result);
      // HashMap compares keys with String.equals, so case, prefix and suffix must match the view's
      // tag exactly, as in the switch cases.
      layoutTags.put("layout/activity_play_audio_0", com.baidu.car.radio.R.layout.activity_play_audio);
      layoutTags.put("layout/activity_play_list_0", com.baidu.car.radio.R.layout.activity_play_list);
      layoutTags.put("layout/activity_play_music_0", com.baidu.car.radio.R.layout.activity_play_music);
      layoutTags.put("layout/activity_play_news_0", com.baidu.car.radio.R.layout.activity_play_news);
      layoutTags.put("layout/activity_play_radio_0", com.baidu.car.radio.R.layout.activity_play_radio);
      layoutTags.put("layout/activity_premium_vip_zone_0", com.baidu.car.radio.R.layout.activity_premium_vip_zone);
      layoutTags.put("layout/activity_pure_list_0", com.baidu.car.radio.R.layout.activity_pure_list);
      layoutTags.put("layout/activity_radio_category_0", com.baidu.car.radio.R.layout.activity_radio_category);
      layoutTags.put("layout/activity_radio_city_list_0", com.baidu.car.radio.R.layout.activity_radio_city_list);
      layoutTags.put("layout/activity_radio_daily_0", com.baidu.car.radio.R.layout.activity_radio_daily);
      layoutTags.put("layout/activity_radio_favorite_list_0", com.baidu.car.radio.R.layout.activity_radio_favorite_list);
      layoutTags.put("layout/activity_radio_local_0", com.baidu.car.radio.R.layout.activity_radio_local);
      layoutTags.put("layout/activity_radio_recent_0", com.baidu.car.radio.R.layout.activity_radio_recent);
      layoutTags.put("layout/activity_settings_0", com.baidu.car.radio.R.layout.activity_settings);
      layoutTags.put("layout/activity_short_video_favorite_0", com.baidu.car.radio.R.layout.activity_short_video_favorite);
      layoutTags.put("layout/activity_singer_0", com.baidu.car.radio.R.layout.activity_singer);
      layoutTags.put("layout/activity_skins_0", com.baidu.car.radio.R.layout.activity_skins);
      layoutTags.put("layout/activity_terms_0", com.baidu.car.radio.R.layout.activity_terms);
      layoutTags.put("layout/activity_video_search_0", com.baidu.car.radio.R.layout.activity_video_search);
      layoutTags.put("layout/activity_voice_search_reasult_0", com.baidu.car.radio.R.layout.activity_voice_search_reasult);
      layoutTags.put("layout/activity_webview_0", com.baidu.car.radio.R.layout.activity_webview);
      layoutTags.put("layout/activity_webview_audio_login_0", com.baidu.car.radio.R.layout.activity_webview_audio_login);
      layoutTags.put("layout/dialog_contract_0", com.baidu.car.radio.R.layout.dialog_contract);
      layoutTags.put("layout/dynamic_load_view_no_data_0", com.baidu.car.radio.R.layout.dynamic_load_view_no_data);
      layoutTags.put("layout/dynamic_search_no_data_0", com.baidu.car.radio.R.layout.dynamic_search_no_data);
      layoutTags.put("layout/fragment_audio_albums_0", com.baidu.car.radio.R.layout.fragment_audio_albums);
      layoutTags.put("layout/fragment_audio_category_0", com.baidu.car.radio.R.layout.fragment_audio_category);
      // Key for local id 50, the last one dispatched to getDataBinderPart1.
      layoutTags.put("layout/fragment_contracts_0", com.baidu.car.radio.R.layout.fragment_contracts);
      // Key for local id 51; from here the cases are in getDataBinderPart2.
      layoutTags.put("layout/fragment_home_audio_0", com.baidu.car.radio.R.layout.fragment_home_audio);
      layoutTags.put("layout/fragment_home_listen_category_0", com.baidu.car.radio.R.layout.fragment_home_listen_category);
      layoutTags.put("layout/fragment_home_music_0", com.baidu.car.radio.R.layout.fragment_home_music);
      layoutTags.put("layout/fragment_home_news_0", com.baidu.car.radio.R.layout.fragment_home_news);
      layoutTags.put("layout/fragment_home_radio_0", com.baidu.car.radio.R.layout.fragment_home_radio);
      layoutTags.put("layout/fragment_info_interests_edit_0", com.baidu.car.radio.R.layout.fragment_info_interests_edit);
      layoutTags.put("layout/fragment_info_interests_setup_0", com.baidu.car.radio.R.layout.fragment_info_interests_setup);
      layoutTags.put("layout/fragment_listen_main_layout_0", com.baidu.car.radio.R.layout.fragment_listen_main_layout);
      layoutTags.put("layout/fragment_music_interests_edit_0", com.baidu.car.radio.R.layout.fragment_music_interests_edit);
      layoutTags.put("layout/fragment_music_interests_setup_0", com.baidu.car.radio.R.layout.fragment_music_interests_setup);
      layoutTags.put("layout/fragment_music_list_0", com.baidu.car.radio.R.layout.fragment_music_list);
      layoutTags.put("layout/fragment_music_lyric_0", com.baidu.car.radio.R.layout.fragment_music_lyric);
      layoutTags.put("layout/fragment_orders_0", com.baidu.car.radio.R.layout.fragment_orders);
      layoutTags.put("layout/fragment_premium_vip_category_0", com.baidu.car.radio.R.layout.fragment_premium_vip_category);
      layoutTags.put("layout/fragment_profile_container_0", com.baidu.car.radio.R.layout.fragment_profile_container);
      layoutTags.put("layout/fragment_radio_category_0", com.baidu.car.radio.R.layout.fragment_radio_category);
      layoutTags.put("layout/fragment_radio_category_list_0", com.baidu.car.radio.R.layout.fragment_radio_category_list);
      layoutTags.put("layout/fragment_search_default_0", com.baidu.car.radio.R.layout.fragment_search_default);
      layoutTags.put("layout/fragment_search_recommend_0", com.baidu.car.radio.R.layout.fragment_search_recommend);
      layoutTags.put("layout/fragment_search_result_0", com.baidu.car.radio.R.layout.fragment_search_result);
      layoutTags.put("layout/home_albums_layout_0", com.baidu.car.radio.R.layout.home_albums_layout);
      layoutTags.put("layout/item_audio_albums_0", com.baidu.car.radio.R.layout.item_audio_albums);
      // The order of these puts does not affect lookups; only each key and its resource id matter.
      layoutTags.put("layout/item_audio_medialist_media_0", com.baidu.car.radio.R.layout.item_audio_medialist_media);
      layoutTags.put("layout/item_audio_oneclick_album_list_item_0", com.baidu.car.radio.R.layout.item_audio_oneclick_album_list_item);
      layoutTags.put("layout/item_audio_recommend_album_0", com.baidu.car.radio.R.layout.item_audio_recommend_album);
      layoutTags.put("layout/item_category_list_item_0", com.baidu.car.radio.R.layout.item_category_list_item);
      layoutTags.put("layout/item_category_tag_view_0", com.baidu.car.radio.R.layout.item_category_tag_view);
      layoutTags.put("layout/item_global_search_album_0", com.baidu.car.radio.R.layout.item_global_search_album);
      layoutTags.put("layout/item_global_search_music_0", com.baidu.car.radio.R.layout.item_global_search_music);
      layoutTags.put("layout/item_global_search_radio_0", com.baidu.car.radio.R.layout.item_global_search_radio);
      layoutTags.put("layout/item_global_search_tag_view_0", com.baidu.car.radio.R.layout.item_global_search_tag_view);
      layoutTags.put("layout/item_home_audio_album_0", com.baidu.car.radio.R.layout.item_home_audio_album);
      layoutTags.put("layout/item_home_audio_album_list_item_0", com.baidu.car.radio.R.layout.item_home_audio_album_list_item);
      layoutTags.put("layout/item_home_audio_categories_0", com.baidu.car.radio.R.layout.item_home_audio_categories);
      layoutTags.put("layout/item_home_audio_category_album_item_0", com.baidu.car.radio.R.layout.item_home_audio_category_album_item);
      layoutTags.put("layout/item_home_banner_0", com.baidu.car.radio.R.layout.item_home_banner);
      layoutTags.put("layout/item_home_banner_music_0", com.baidu.car.radio.R.layout.item_home_banner_music);
      layoutTags.put("layout/item_home_cover_and_list_0", com.baidu.car.radio.R.layout.item_home_cover_and_list);
      layoutTags.put("layout/item_home_image_card_0", com.baidu.car.radio.R.layout.item_home_image_card);
      layoutTags.put("layout/item_home_music_category_0", com.baidu.car.radio.R.layout.item_home_music_category);
      layoutTags.put("layout/item_home_music_ranking_0", com.baidu.car.radio.R.layout.item_home_music_ranking);
      layoutTags.put("layout/item_home_radio_category_0", com.baidu.car.radio.R.layout.item_home_radio_category);
      layoutTags.put("layout/item_home_radio_category_list_0", com.baidu.car.radio.R.layout.item_home_radio_category_list);
      layoutTags.put("layout/item_interests_edit_group_0", com.baidu.car.radio.R.layout.item_interests_edit_group);
      layoutTags.put("layout/item_local_media_entry_0", com.baidu.car.radio.R.layout.item_local_media_entry);
      layoutTags.put("layout/item_menu_list_0", com.baidu.car.radio.R.layout.item_menu_list);
      layoutTags.put("layout/item_music_favorite_tag_view_0", com.baidu.car.radio.R.layout.item_music_favorite_tag_view);
      layoutTags.put("layout/item_music_in_list_0", com.baidu.car.radio.R.layout.item_music_in_list);
      layoutTags.put("layout/item_music_rank_card_0", com.baidu.car.radio.R.layout.item_music_rank_card);
      // Key for local id 100, the last in getDataBinderPart2.
      layoutTags.put("layout/item_news_album_card_0", com.baidu.car.radio.R.layout.item_news_album_card);
      // Key for local id 101, the first in getDataBinderPart3.
      layoutTags.put("layout/item_news_category_card_0", com.baidu.car.radio.R.layout.item_news_category_card);
      layoutTags.put("layout/item_news_collection_card_0", com.baidu.car.radio.R.layout.item_news_collection_card);
      layoutTags.put("layout/item_news_in_list_0", com.baidu.car.radio.R.layout.item_news_in_list);
      layoutTags.put("layout/item_news_operation_card_0", com.baidu.car.radio.R.layout.item_news_operation_card);
      layoutTags.put("layout/item_order_0", com.baidu.car.radio.R.layout.item_order);
      layoutTags.put("layout/item_pay_premium_0", com.baidu.car.radio.R.layout.item_pay_premium);
      layoutTags.put("layout/item_premium_operation_0", com.baidu.car.radio.R.layout.item_premium_operation);
      layoutTags.put("layout/item_premium_recommend_0", com.baidu.car.radio.R.layout.item_premium_recommend);
      layoutTags.put("layout/item_premium_recommend_view_pager_0", com.baidu.car.radio.R.layout.item_premium_recommend_view_pager);
      layoutTags.put("layout/item_premium_special_title_0", com.baidu.car.radio.R.layout.item_premium_special_title);
      layoutTags.put("layout/item_radio_city_group_0", com.baidu.car.radio.R.layout.item_radio_city_group);
      layoutTags.put("layout/item_recommend_list_item_0", com.baidu.car.radio.R.layout.item_recommend_list_item);
      layoutTags.put("layout/item_search_history_keyword_0", com.baidu.car.radio.R.layout.item_search_history_keyword);
      layoutTags.put("layout/item_search_history_keyword_large_0", com.baidu.car.radio.R.layout.item_search_history_keyword_large);
      layoutTags.put("layout/item_single_img_item_0", com.baidu.car.radio.R.layout.item_single_img_item);
      layoutTags.put("layout/item_subpage_play_item_music_0", com.baidu.car.radio.R.layout.item_subpage_play_item_music);
      layoutTags.put("layout/item_xmly_vip_pack_0", com.baidu.car.radio.R.layout.item_xmly_vip_pack);
      layoutTags.put("layout/layout_load_error_large_0", com.baidu.car.radio.R.layout.layout_load_error_large);
      layoutTags.put("layout/layout_load_error_small_0", com.baidu.car.radio.R.layout.layout_load_error_small);
      layoutTags.put("layout/layout_recommend_image_view_0", com.baidu.car.radio.R.layout.layout_recommend_image_view);
      layoutTags.put("layout/layout_title_bar_0", com.baidu.car.radio.R.layout.layout_title_bar);
      layoutTags.put("layout/part_profile_account_default_0", com.baidu.car.radio.R.layout.part_profile_account_default);
      // A key whose resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP would give a nonzero id
      // here while getDataBinder returned null for the same layout.
      layoutTags.put("layout/part_profile_account_ex11_0", com.baidu.car.radio.R.layout.part_profile_account_ex11);
      layoutTags.put("layout/player_audio_list_0", com.baidu.car.radio.R.layout.player_audio_list);
      layoutTags.put("layout/player_news_list_0", com.baidu.car.radio.R.layout.player_news_list);
      layoutTags.put("layout/player_play_list_0", com.baidu.car.radio.R.layout.player_play_list);
      layoutTags.put("layout/player_progress_control_0", com.baidu.car.radio.R.layout.player_progress_control);
      layoutTags.put("layout/short_video_favorite_fragment_0", com.baidu.car.radio.R.layout.short_video_favorite_fragment);
      layoutTags.put("layout/short_video_home_fragment_0", com.baidu.car.radio.R.layout.short_video_home_fragment);
      layoutTags.put("layout/short_video_list_item_0", com.baidu.car.radio.R.layout.short_video_list_item);
      layoutTags.put("layout/short_video_player_fragment_0", com.baidu.car.radio.R.layout.short_video_player_fragment);
      // Key for local id 132. A duplicate key would keep only the value of its last put, because
      // HashMap.put replaces it.
      layoutTags.put("layout/short_video_player_item_0", com.baidu.car.radio.R.layout.short_video_player_item);
      // Entry 133 of 133. The count matches the capacity figures given for this map and for
      // INTERNAL_LAYOUT_ID_LOOKUP.
      layoutTags.put("layout/short_video_popup_menu_0", com.baidu.car.radio.R.layout.short_video_popup_menu);
    }
  }
}
