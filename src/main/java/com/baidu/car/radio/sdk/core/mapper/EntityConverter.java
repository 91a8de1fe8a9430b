/*
 * Turns server-side render and play payloads into the SDK's list entities and PlayItem objects
 * through static, stateless mapping methods. One field is shared: the static ttsBeans map, which
 * toPlayItems fills as a side effect. Online playback goes through toPlayItem, which merges a
 * RenderPlayerInfo with a Play directive only when both describe the same item and stream. Offline
 * lists go through toMediaListEntity, which calls toPlayItems for the items. Two module mappings
 * exist: toModuleName folds every AI_* type into "AI", while toAudioType resolves it to a concrete
 * module, so list entities and play items can carry different module names for the same type.
 */
package com.baidu.car.radio.sdk.core.mapper;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.ActivityInfoEntity;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAudioEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAudioListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderChannelEntity;
import com.baidu.car.radio.sdk.core.bean.RenderChannelListEntity;
import com.baidu.car.radio.sdk.core.tts.TTSBean;
import com.baidu.car.radio.sdk.net.bean.audio.PayOption;
import com.baidu.car.radio.sdk.net.bean.audio.PaymentInfo;
import com.baidu.car.radio.sdk.net.bean.processor.Play;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAudioList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderCategoryAlbum;
import com.baidu.car.radio.sdk.net.bean.processor.RenderCategoryList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderChannelList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPlayerInfo;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayQuality;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayModeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EntityConverter {

    private static final String TAG = "DcsDataMapper";
    /**
     * Holds speech entries collected by toPlayItems from offline items that have no source id but
     * ask for TTS, keyed by the item's numeration. The map is static and nothing here removes
     * entries, so it keeps growing across conversions. A later item with the same numeration
     * replaces the earlier entry.
     */
    public static ConcurrentHashMap<Long, TTSBean> ttsBeans = new ConcurrentHashMap<>();

    /**
     * Builds the album list entity, copying paging, title and type fields one to one. The module
     * comes from toModuleName, so any AI_* item type becomes "AI". A null payload gives null.
     */
    public static RenderAlbumListEntity toRenderAlbumListEntity(RenderAlbumList payload) {
        if (payload == null) {
            return null;
        }
        String module = toModuleName(payload.getAudioItemType());

        RenderAlbumListEntity renderAlbumListEntity = new RenderAlbumListEntity();
        renderAlbumListEntity.setModule(module);
        renderAlbumListEntity.setBehavior(payload.getBehavior());
        renderAlbumListEntity.setToken(payload.getToken());
        renderAlbumListEntity.setTitle(payload.getTitle());
        renderAlbumListEntity.setNextPageUrl(payload.getNextPageUrl());
        renderAlbumListEntity.setPreviousPageUrl(payload.getPreviousPageUrl());
        renderAlbumListEntity.setAlbumListType(payload.getAlbumListType());
        renderAlbumListEntity.setDesc(payload.getDesc());
        // The paging URLs are copied a second time into private data, taken from the entity right
        // after they were set, so both places hold the payload's next and previous URLs.
        renderAlbumListEntity.getPrivateData().dcsNext = renderAlbumListEntity.getNextPageUrl();
        renderAlbumListEntity.getPrivateData().dcsPrevious
                = renderAlbumListEntity.getPreviousPageUrl();

        // The activity entity is created only when the payload has activity info, so it stays
        // unset otherwise.
        if (payload.getActivityInfo() != null) {
            renderAlbumListEntity.setActivityInfoEntity(
                    new ActivityInfoEntity(payload.getActivityInfo().getImage()));
        }

        List<RenderAlbumEntity> renderAlbumEntityList = new ArrayList<>();
        // The album list is iterated directly, so getAlbums() must not return null here.
        for (RenderAlbumList.AlbumsBean albumsBean : payload.getAlbums()) {
            // Albums not marked as resource-available are logged and dropped, so the result can be
            // shorter than the payload list. If every album is dropped, the result holds an empty
            // list, not null.
            if (!albumsBean.isResourceAvailable()) {
                Logger.error(TAG, "toRenderAlbumListEntity, resource not available, ignore "
                        + "albumsBean=" + albumsBean);
                continue;
            }

            RenderAlbumEntity renderAlbumEntity = new RenderAlbumEntity();
            renderAlbumEntity.setId(albumsBean.getAudioAlbumId());
            renderAlbumEntity.setTitle(albumsBean.getTitle());
            renderAlbumEntity.setSubTitle(albumsBean.getTitleSubtext1());
            renderAlbumEntity.setSubTitle2(albumsBean.getTitleSubtext2());
            renderAlbumEntity.setSubTitle3(albumsBean.getTitleSubtext3());
            renderAlbumEntity.setCoverUrl(albumsBean.getImageUrl());
            renderAlbumEntity.setNumeration(albumsBean.getNumeration());
            renderAlbumEntity.setAlbumPlayUrl(albumsBean.getAlbumPlayUrl());
            renderAlbumEntity.setFavorited(albumsBean.isFavorited());
            renderAlbumEntity.setUrl(albumsBean.getUrl());
            renderAlbumEntity.setPayType(albumsBean.getPayType());
            // The album's unfavorite URL is stored as the entity's unsubscribe URL.
            renderAlbumEntity.setUnsubscribeUrl(albumsBean.getUnfavoriteUrl());

            renderAlbumEntityList.add(renderAlbumEntity);
        }
        renderAlbumListEntity.setAlbumList(renderAlbumEntityList);
        return renderAlbumListEntity;
    }

    /**
     * Maps an audio list payload field by field, with the module taken from toModuleName. A null
     * payload gives null.
     */
    public static RenderAudioListEntity toRenderAudioListEntity(RenderAudioList payload) {
        if (payload == null) {
            return null;
        }

        RenderAudioListEntity renderAudioListEntity = new RenderAudioListEntity();
        renderAudioListEntity.setToken(payload.getToken());
        renderAudioListEntity.setTitle(payload.getTitle());
        renderAudioListEntity.setListType(payload.getAudioListType());
        renderAudioListEntity.setBehavior(payload.getBehavior());
        renderAudioListEntity.setPreviousPageUrl(payload.getPreviousPageUrl());
        renderAudioListEntity.setNextPageUrl(payload.getNextPageUrl());
        renderAudioListEntity.setModule(toModuleName(payload.getAudioItemType()));

        // When the payload has no audio items, setAudioList is never called, so the entity keeps
        // whatever default its class gives. Callers should not expect an empty list in that case.
        if (!ListUtils.isEmpty(payload.getAudioItems())) {
            List<RenderAudioEntity> audioEntityList = new ArrayList<>();
            for (RenderAudioList.AudioItemsBean audioItemsBean : payload.getAudioItems()) {
                RenderAudioEntity audioEntity = new RenderAudioEntity();
                audioEntity.setId(audioItemsBean.getAudioItemId());
                audioEntity.setTitle(audioItemsBean.getTitle());
                audioEntity.setTitleSubtext1(audioItemsBean.getTitleSubtext1());
                audioEntity.setTitleSubtext2(audioItemsBean.getTitleSubtext2());
                audioEntity.setCoverUrl(audioItemsBean.getImageUrl());
                // The favorite flag comes from isIsFavorited and the episode number from the
                // item's numeration.
                audioEntity.setFavorited(audioItemsBean.isIsFavorited());
                audioEntity.setEpisode(audioItemsBean.getNumeration());
                audioEntity.setLinkUrl(audioItemsBean.getUrl());
                audioEntity.setDeleteUrl(audioItemsBean.getDeleteUrl());
                audioEntity.setFavoriteUrl(audioItemsBean.getFavoriteUrl());
                audioEntity.setUnfavoriteUrl(audioItemsBean.getUnfavoriteUrl());
                audioEntity.setVip(audioItemsBean.isVip());
                audioEntityList.add(audioEntity);
            }
            renderAudioListEntity.setAudioList(audioEntityList);
        }
        return renderAudioListEntity;
    }

    /**
     * Wraps each nested album list through toRenderAlbumListEntity, in order, so every nested list
     * gets the same availability filtering. A null entry in the source list becomes a null element
     * in the result.
     */
    public static RenderCategoryAlbumEntity toRenderCategoryAlbumEntity(RenderCategoryAlbum payload) {
        if (payload == null) {
            return null;
        }

        RenderCategoryAlbumEntity renderCategoryAlbumEntity = new RenderCategoryAlbumEntity();
        renderCategoryAlbumEntity.setCategoryList(new ArrayList<>());
        // getCategoryList() is iterated without a null check, so the payload must supply a list.
        for (RenderAlbumList renderAlbumList : payload.getCategoryList()) {
            renderCategoryAlbumEntity.getCategoryList().add(toRenderAlbumListEntity(renderAlbumList));
        }
        return renderCategoryAlbumEntity;
    }

    /**
     * Copies the category list header, then converts the whole category tree through
     * toRenderCategoryEntities. Private data gets the next and previous URLs straight from the
     * payload.
     */
    public static RenderCategoryListEntity toRenderCategoryListEntity(RenderCategoryList payload) {
        if (payload == null) {
            return null;
        }

        RenderCategoryListEntity renderCategoryListEntity = new RenderCategoryListEntity();
        renderCategoryListEntity.setBehavior(payload.getBehavior());
        renderCategoryListEntity.setTitle(payload.getTitle());
        renderCategoryListEntity.setModule(toModuleName(payload.getItemType()));
        renderCategoryListEntity.setToken(payload.getToken());
        renderCategoryListEntity.setListType(payload.getListType());
        renderCategoryListEntity.setNextPageUrl(payload.getNextPageUrl());
        renderCategoryListEntity.setPreviousPageUrl(payload.getPreviousPageUrl());
        // The helper never returns null, so the category list is always set, possibly to an empty
        // list.
        renderCategoryListEntity.setCategoryList(toRenderCategoryEntities(payload.getCategories()));
        renderCategoryListEntity.getPrivateData().dcsNext = payload.getNextPageUrl();
        renderCategoryListEntity.getPrivateData().dcsPrevious = payload.getPreviousPageUrl();
        return renderCategoryListEntity;
    }


    /**
     * Builds a channel list whose module is always "RADIO", whatever item type the payload
     * carries. A null payload gives null.
     */
    public static RenderChannelListEntity toRenderChannelListEntity(RenderChannelList payload) {
        if (payload == null) {
            return null;
        }

        RenderChannelListEntity renderChannelListEntity = new RenderChannelListEntity();
        renderChannelListEntity.setToken(payload.getToken());
        renderChannelListEntity.setTitle(payload.getTitle());
        renderChannelListEntity.setModule("RADIO");
        renderChannelListEntity.setListType(payload.getListType());
        renderChannelListEntity.setBehavior(payload.getBehavior());
        renderChannelListEntity.setPreviousPageUrl(payload.getPreviousPageUrl());
        renderChannelListEntity.setNextPageUrl(payload.getNextPageUrl());

        // Unlike albums, unavailable channels are kept, and their availability is copied into the
        // entity. If the payload list is empty or null, the channel list is left unset.
        if (!ListUtils.isEmpty(payload.getList())) {
            List<RenderChannelEntity> channelEntityList = new ArrayList<>();
            for (RenderChannelList.CategoriesBean categoriesBean : payload.getList()) {
                RenderChannelEntity renderChannelEntity = new RenderChannelEntity();
                // The channel id comes from the bean's audio album id.
                renderChannelEntity.setId(categoriesBean.getAudioAlbumId());
                renderChannelEntity.setCoverUrl(categoriesBean.getImageUrl());
                renderChannelEntity.setTitle(categoriesBean.getTitle());
                renderChannelEntity.setProgramTitle(categoriesBean.getProgramTitle());
                renderChannelEntity.setResourceAvailable(categoriesBean.isResourceAvailable());
                renderChannelEntity.setDeleteUrl(categoriesBean.getDeleteUrl());
                renderChannelEntity.setFavorited(categoriesBean.isFavorited());
                renderChannelEntity.setFavoriteUrl(categoriesBean.getFavoriteUrl());
                renderChannelEntity.setUnfavoriteUrl(categoriesBean.getUnfavoriteUrl());
                renderChannelEntity.setPlay(categoriesBean.isPlay());
                renderChannelEntity.setPlayUrl(categoriesBean.getPlayUrl());
                channelEntityList.add(renderChannelEntity);
            }
            renderChannelListEntity.setChannelList(channelEntityList);
        }
        return renderChannelListEntity;
    }

    /**
     * Returns a PlayItem only when the render info and the play directive describe the same item.
     * Their item ids must be equal and non-empty, and the render token must equal the stream
     * token. Any missing piece gives null at once. A mismatch logs both values and gives null.
     */
    public static PlayItem toPlayItem(RenderPlayerInfo renderPlayerInfo, Play play) {
        if (renderPlayerInfo == null
                || renderPlayerInfo.getContent() == null
                || renderPlayerInfo.getControls() == null
                || play == null || play.getAudioItem() == null
                || play.getAudioItem().getStream() == null) {
            return null;
        }

        Play.AudioItemBean audioItemBean = play.getAudioItem();
        String infoId = renderPlayerInfo.getAudioItemId();
        String payloadId = audioItemBean.getAudioItemId();

        // The id check comes first. For example, infoId "a1" with payloadId "a2" logs the id error
        // and never compares tokens.
        if (!TextUtils.isEmpty(infoId) && infoId.equals(payloadId)) {
            Play.AudioItemBean.StreamBean streamBean = audioItemBean.getStream();
            String infoToken = renderPlayerInfo.getToken();
            String payloadToken = streamBean.getToken();

            if (!TextUtils.isEmpty(infoToken) && infoToken.equals(payloadToken)) {
                PlayItem playItem = new PlayItem();
                RenderPlayerInfo.ContentBean content = renderPlayerInfo.getContent();

                // Play item meta data
                playItem.setId(infoId);
                playItem.setAlbumId(renderPlayerInfo.getAudioAlbumId());
                playItem.setTitle(content.getTitle());
                playItem.setCoverUrl(content.getImageUrl());
                playItem.setModule(toModuleName(content.getAudioItemType()));
                playItem.setLyricUrl(content.getLyricUrl());
                // The token stored is the render info's token, which at this point equals the
                // stream token.
                playItem.setToken(infoToken);
                playItem.setSubTitle1(content.getTitleSubtext1());
                playItem.setSubTitle2(content.getTitleSubtext2());
                playItem.setPaymentRequired(content.isPaymentRequired());

                // Vendor name and logo are copied only when present. The logo URL needs both the
                // provider and its logo object.
                if (content.getProvider() != null) {
                    playItem.setVendorName(content.getProvider().getName());
                    if (content.getProvider().getLogo() != null) {
                        playItem.setVendorLogoUrl(content.getProvider().getLogo().getSrc());
                    }
                }

                // Play item controller button enable
                Iterables.forEach(renderPlayerInfo.getControls(), controlsBean
                        -> applyControlItem(playItem, controlsBean));

                // Play url
                playItem.setPlayUrl(streamBean.getUrl());
                // The start offset comes from the stream, so playback can resume inside the track.
                playItem.setOffsetInMilliseconds(streamBean.getOffsetInMilliseconds());

                // The progress report interval is copied only when the stream asks for reports. It
                // is narrowed from long to int before it is stored.
                if (streamBean.getProgressReport() != null) {
                    long progressReportDelay = streamBean.getProgressReport()
                            .getProgressReportIntervalInMilliseconds();
                    playItem.setProgressReportDelayInMilliseconds((int) progressReportDelay);
                }

                // Play quality
                List<RenderPlayerInfo.QualityMenuBean> qualityMenuBeans
                        = content.getQualityMenu();

                List<PlayQuality> qualityList;
                // A missing quality menu leaves the quality list unset. A present but empty menu
                // gives an empty list. Each entry goes through toPlayQuality, which sets its type
                // from the click URL.
                if (qualityMenuBeans != null) {
                    qualityList = new ArrayList<>();
                    for (RenderPlayerInfo.QualityMenuBean qualityMenuBean : qualityMenuBeans) {
                        PlayQuality playQuality = toPlayQuality(qualityMenuBean);
                        qualityList.add(playQuality);
                    }
                    playItem.setPlayQualityList(qualityList);
                }

                // Chorus
                Play.AudioItemBean.StreamBean.ChorusBean chorusBean = streamBean.getChorusBean();
                // The chorus offset is set only for chorus-only streams. A negative start is
                // clamped to zero: -500 gives 0, while 12000 stays 12000.
                if (chorusBean != null && chorusBean.isOnlyChorus()) {
                    long offsetTime = chorusBean.getStartInMilliseconds();
                    playItem.setChorusOffset(offsetTime < 0 ? 0 : offsetTime);
                }
                // The style template is copied as is for the UI to use.
                playItem.setStyleTemplate(renderPlayerInfo.getStyleTemplate());

                // The VIP flag is set only when a payment block exists, so otherwise it keeps the
                // PlayItem default.
                if (content.getPayment() != null) {
                    playItem.setVip(content.getPayment().isVip());
                }

                // The payment info is rebuilt as a separate PaymentInfo object. Its option list is
                // always set, and it is empty when the payload has no options.
                if (content.getPaymentInfo() != null) {
                    RenderPlayerInfo.ContentBean.PaymentInfoBean paymentInfoBean
                            = content.getPaymentInfo();

                    PaymentInfo paymentInfo = new PaymentInfo();
                    paymentInfo.setHasPaid(paymentInfoBean.isHasPaid());
                    paymentInfo.setDescription(paymentInfoBean.getDescription());

                    final List<PayOption> payOptions = new ArrayList<>();
                    final List<RenderPlayerInfo.ContentBean.PaymentInfoBean.PayOptionBean> payOptionList
                            = paymentInfoBean.getPayOptions();
                    if (!ListUtils.isEmpty(payOptionList)) {
                        for (RenderPlayerInfo.ContentBean.PaymentInfoBean.PayOptionBean optionBean
                                : payOptionList) {
                            final PayOption payOption = new PayOption();
                            payOption.setButtonType(optionBean.getButtonType());
                            payOption.setName(optionBean.getName());
                            // An option's link is copied only when present, and only its URL is
                            // carried over.
                            if (optionBean.getLink() != null) {
                                PayOption.Link link = new PayOption.Link();
                                link.setUrl(optionBean.getLink().getUrl());
                                payOption.setLink(link);
                            }
                            payOptions.add(payOption);
                        }
                    }
                    paymentInfo.setPayOptions(payOptions);
                    playItem.setPaymentInfo(paymentInfo);
                }

                // Only AUDIO items take the player's current speed, so a chosen speed carries over
                // between spoken-word items. Music and other modules keep the default speed.
                if (TextUtils.equals(toModuleName(content.getAudioItemType()), "AUDIO")) {
                    playItem.setPlaySpeed(AudioPlayerManager.getInstance().getSpeed());
                }

                return playItem;
            } else {
                Logger.error(TAG, "toPlayItem data error, infoToken="
                        + infoToken + ", payloadToken=" + payloadToken);
            }
        } else {
            Logger.error(TAG, "toPlayItem data error, infoId="
                    + infoId + ", payloadId=" + payloadId);
        }
        return null;
    }

    /**
     * Copies active state, name and click URL, then reads the "id" query parameter of the click
     * URL to set a numeric type. For example, a URL ending in "?id=quality_hq" gives type 2.
     * quality_std gives 1 and quality_sq gives 3. A null bean gives null.
     */
    public static PlayQuality toPlayQuality(RenderPlayerInfo.QualityMenuBean bean) {
        if (bean == null) {
            return null;
        }
        PlayQuality playQuality = new PlayQuality();
        playQuality.setActive(bean.isActive());
        playQuality.setName(bean.getName());
        playQuality.setClickUrl(bean.getClickUrl());
        if (!TextUtils.isEmpty(bean.getClickUrl())) {
            Uri uri = Uri.parse(bean.getClickUrl());
            String qualityId = uri.getQueryParameter("id");
            if ("quality_std".equals(qualityId)) {
                playQuality.setType(1);
                return playQuality;
            } else if ("quality_hq".equals(qualityId)) {
                playQuality.setType(2);
                return playQuality;
            } else if ("quality_sq".equals(qualityId)) {
                playQuality.setType(3);
                return playQuality;
            }
        }
        // Reached when the click URL is empty, has no id parameter, or has an unlisted id. The
        // type is then -1.
        playQuality.setType(-1);
        return playQuality;
    }

    /**
     * Maps DCS item types to a module name. Unlike toAudioType, every AI_* type collapses
     * to "AI" here. Null or unlisted types give "UNKNOW".
     */
    public static String toModuleName(String itemType) {
        // The null check must come first, because a switch on a null String throws a
        // NullPointerException.
        if (itemType == null) {
            return "UNKNOW";
        }
        // Matching is exact and case-sensitive, so "music" in lower case falls to the default and
        // gives "UNKNOW".
        switch (itemType) {
            case "AI":
            case "AI_MUSIC":
            case "AI_UNICAST":
            case "AI_NEWS":
                return "AI";
            case "MUSIC":
            case "MUSIC_VIDEO":
                return "MUSIC";
            case "UNICAST":
            case "JOKE":
            case "AUDIO_MPEG":
                return "AUDIO";
            case "NEWS":
                return "NEWS";
            case "RADIO":
                return "RADIO";
            default:
        }
        return "UNKNOW";
    }

    /**
     * Builds one PlayItem per offline item that has a source id, in list order. Items without an
     * id are skipped, so indices in the result need not match the payload's. The only side effect
     * is on ttsBeans. A null bean gives null.
     */
    public static List<PlayItem> toPlayItems(OfflineAudioListBean offlineAudioListBean) {
        if (offlineAudioListBean == null) {
            return null;
        }
        final List<PlayItem> playItems = new ArrayList<>();
        for (OfflineAudioListBean.AudioItems bean : offlineAudioListBean.getAudioItems()) {
            final String id = bean.getSourceId();
            // Items with a null or empty source id never become PlayItems. If such an item asks
            // for TTS, its URL, numeration and title are recorded in ttsBeans under its
            // numeration, which keeps its slot in the sequence known.
            if (id == null || id.length() == 0) {
                if (bean.isUseTTS()) {
                    final TTSBean ttsBean = new TTSBean();
                    ttsBean.playUrl = bean.getUrl();
                    ttsBean.position = bean.getNumeration();
                    ttsBean.title = bean.getTitle();
                    Logger.info(TAG, "ttsBean > " + ttsBean);
                    ttsBeans.put(ttsBean.position, ttsBean);
                }
                continue;
            }
            final PlayItem item = new PlayItem();
            item.setTitle(bean.getTitle());
            item.setSubTitle1(bean.getTitleSubtext1());
            item.setSubTitle2(bean.getTitleSubtext2());
            item.setSubTitle3(bean.getTitleSubtext3());
            String url = bean.getUrl();
            // If the full URL is empty, the 30-second trial URL is used for playback. If both are
            // empty, the play URL is left unset. The trial URL is stored separately in any case.
            if (TextUtils.isEmpty(url)) {
                // if url is empty, to get trial url.
                url = bean.getTry30sUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                item.setPlayUrl(url);
            }
            item.setTryPlayUrl(bean.getTry30sUrl());

            // set cover url
            item.setCoverUrl(bean.getImage().getSrc());
            item.setCoverUrl150(bean.getImage().getSrc150());
            item.setCoverUrl300(bean.getImage().getSrc300());
            item.setCoverUrl500(bean.getImage().getSrc500());

            item.setId(id);
            final String dataType = offlineAudioListBean.getAudioItemType();
            final String moduleName;
            // For a mixed "AI" list, matched in any case, each item's own type chooses its module.
            // Otherwise the list type decides for all items. toAudioType is used here, not
            // toModuleName, so list "AI" with item "AI_MUSIC" gives "MUSIC", and list "AI_NEWS"
            // gives "NEWS", never "AI".
            if ("AI".equalsIgnoreCase(dataType)) {
                moduleName = toAudioType(bean.getAudioItemType());
            } else {
                moduleName = toAudioType(dataType);
            }

            item.setModule(moduleName);
            item.setScenesId(offlineAudioListBean.getScenesId());
            // An AI_UNICAST mapping key holds two values split by "|". For example, "k1|778" sets
            // mapping key "k1" and album id "778". A key with no "|" leaves both unset. The key
            // must be non-null here, because split is called on it.
            if ("AI_UNICAST".equals(offlineAudioListBean.getAudioItemType())) {
                final String mappingKey = offlineAudioListBean.getMappingKey();
                final String[] keys = mappingKey.split("\\|");
                if (keys != null && keys.length > 1) {
                    item.setMappingKey(keys[0]);
                    item.setAlbumId(keys[1]);
                }
            } else {
                // For other list types, the mapping key serves as both the album id and the
                // mapping key.
                item.setAlbumId(offlineAudioListBean.getMappingKey());
                item.setMappingKey(offlineAudioListBean.getMappingKey());
            }
            item.setLike(bean.isFavorited());
            // An item counts as VIP for any payment type other than null or "NONE", with "NONE"
            // matched in any case.
            item.setVip(bean.getPaymentType() != null && !"NONE".equalsIgnoreCase(bean.getPaymentType()));
            final String quality = bean.getQuality();
            item.setAudioSourceType(toAudioSourceType(quality));
            item.setToken(bean.getToken());
            // trial mode;
            item.setTrialResource(bean.isTryResource());
            item.setCurrentPage(offlineAudioListBean.getCurrentPage());
            item.setSequence(bean.getNumeration());

            // AUDIO items take their payment state from the payment type instead. "AUDIO_PAY"
            // means payment is required and "AUDIO_ISTRY" means a trial. Because this runs after
            // setTrialResource above, for AUDIO items the payment type wins over the trial flag.
            if ("AUDIO".equals(item.getModule())) {
                final String paymentType = bean.getPaymentType();
                item.setPaymentRequired("AUDIO_PAY".equals(paymentType));
                item.setTrialResource("AUDIO_ISTRY".equals(paymentType));
                item.setAudioPaymentType(bean.getPaymentType());
            }
            // The trial window is copied only when the list type is exactly "AI", matched
            // case-sensitively, unlike the check for mixed lists above.
            if ("AI".equals(dataType)) {
                item.setTryBegin(bean.getTryBegin());
                item.setTryEnd(bean.getTryEnd());
                item.setDuration(bean.getDuration());
                item.setRawDuration(bean.getDuration());
            }
            item.setSourceName(bean.getSourceName());
            // The provider name is preferred. If it is empty, the second subtitle is used as the
            // vendor name.
            item.setVendorName(TextUtils.isEmpty(bean.getProviderName()) ? bean.getTitleSubtext2() : bean.getProviderName());
            item.setVendorLogoUrl(bean.getProviderLogo());

            // Duration and raw duration are set for every item, whatever the list type, so both
            // start with the payload's duration.
            item.setDuration(bean.getDuration());
            item.setRawDuration(bean.getDuration());

            // Music items list every quality up to the item's own, lowest first, and the item's
            // quality comes last. "SQ" gives [STD, HD, SQ], "HQ" gives [STD, HD], and an empty or
            // other value gives [STD].
            if ("MUSIC".equals(moduleName)) {
                final List<PlayQuality> qualityList = new ArrayList<>();
                PlayQuality playQuality;
                if (TextUtils.isEmpty(quality)) {
                    playQuality = PlayQuality.buildSTD();
                } else {
                    switch (quality) {
                        case "SQ":
                            qualityList.add(PlayQuality.buildSTD());
                            qualityList.add(PlayQuality.buildHD());
                            playQuality = PlayQuality.buildSQ();
                            break;
                        case "HQ":
                            qualityList.add(PlayQuality.buildSTD());
                            playQuality = PlayQuality.buildHD();
                            break;
                        default:
                            playQuality = PlayQuality.buildSTD();
                            break;
                    }
                }
                qualityList.add(playQuality);
                item.setPlayQualityList(qualityList);
            }
            playItems.add(item);
        }
        return playItems;
    }

    /**
     * convert {@link RenderCategoryList.CategoriesBeanX} list to {@link RenderCategoryEntity} list
     * @param categoriesBeanXList, source data
     * @return converted list, empty if the source is empty
     */
    private static List<RenderCategoryEntity> toRenderCategoryEntities
    (List<RenderCategoryList.CategoriesBeanX> categoriesBeanXList) {
        // Recurses through nested categories, so the result mirrors the tree. Recursion stops at
        // any category whose child list is null or empty, because that call returns a fresh empty
        // list.
        List<RenderCategoryEntity> categoryList = new ArrayList<>();
        if (!ListUtils.isEmpty(categoriesBeanXList)) {
            for (RenderCategoryList.CategoriesBeanX categoriesBeanX : categoriesBeanXList) {
                RenderCategoryEntity renderCategoryEntity = new RenderCategoryEntity();
                renderCategoryEntity.setId(categoriesBeanX.getCategoryId());
                renderCategoryEntity.setTitle(categoriesBeanX.getTitle());
                renderCategoryEntity.setTitleSubtext1(categoriesBeanX.getTitleSubtext1());
                renderCategoryEntity.setCoverUrl(categoriesBeanX.getImage());
                renderCategoryEntity.setLinkUrl(categoriesBeanX.getUrl());
                renderCategoryEntity.setNumeration(categoriesBeanX.getNumeration());
                renderCategoryEntity.setCategoryList(toRenderCategoryEntities(categoriesBeanX.getCategories()));
                renderCategoryEntity.setAlbumUrl(categoriesBeanX.getAlbumUrl());
                categoryList.add(renderCategoryEntity);
            }
        }
        return categoryList;
    }

    /**
     * Used as the per-control callback in toPlayItem and passes straight to applyControl.
     */
    private static void applyControlItem(PlayItem playItem, RenderPlayerInfo.ControlsBean control) {
        applyControl(playItem, control);
    }

    /**
     * Control names match exactly. Unknown names, including null, change nothing. FAVORITE reads
     * the selected state, REPEAT turns the selected value into a player play mode, and the other
     * controls read only their enabled flag.
     */
    private static void applyControl(PlayItem playItem, RenderPlayerInfo.ControlsBean controlsBean) {
        if ("FAVORITE".equals(controlsBean.getName())) {
            playItem.setLike(controlsBean.isSelected());
        } else if ("REPEAT".equals(controlsBean.getName())) {
            playItem.setPlayMode(PlayModeUtils.toPlayerPlayMode(controlsBean.getSelectedValue()));
        } else if ("PLAY_PAUSE".equals(controlsBean.getName())) {
            playItem.setPlayPauseEnable(controlsBean.isEnabled());
        } else if ("PREVIOUS".equals(controlsBean.getName())) {
            playItem.setPreviousEnable(controlsBean.isEnabled());
        } else if ("NEXT".equals(controlsBean.getName())) {
            playItem.setNextEnable(controlsBean.isEnabled());
        } else if ("LYRIC".equals(controlsBean.getName())) {
            playItem.setLyricEnable(controlsBean.isEnabled());
        } else if ("SHOW_PLAYLIST".equals(controlsBean.getName())) {
            playItem.setShowPlayListEnable(controlsBean.isEnabled());
        }
    }

    /**
     * Builds the offline media list header and fills its items through toPlayItems, which also
     * adds TTS entries to ttsBeans. The module uses toModuleName, so a list of type AI_MUSIC gets
     * "AI" while its items get "MUSIC". A null payload gives null.
     */
    public static MediaListEntity toMediaListEntity(OfflineAudioListBean payload) {
        if (payload == null) {
            return null;
        }

        MediaListEntity mediaListEntity = new MediaListEntity();
        mediaListEntity.setModule(toModuleName(payload.getAudioItemType()));
        mediaListEntity.setScenesId(payload.getScenesId());
        mediaListEntity.setSize(payload.getSize());
        // Any expire time that is not a plain long, including null since Long.parseLong throws
        // NumberFormatException for it, is stored as 0. For example, "abc" gives 0.
        try {
            mediaListEntity.setExpireTime(Long.parseLong(payload.getExpireTime()));
        } catch (NumberFormatException e) {
            mediaListEntity.setExpireTime(0);
        }
        mediaListEntity.setMappingKey(payload.getMappingKey());
        mediaListEntity.setNextPage(payload.getNextPageUrl());
        mediaListEntity.setPreviousPage(payload.getPreviousPageUrl());
        mediaListEntity.setTitle(payload.getTitle());
        mediaListEntity.setToken(payload.getToken());
        mediaListEntity.setPlayItems(toPlayItems(payload));

        // The public current URL is decoded, while private data below keeps the raw payload URL,
        // so requests can reuse the exact value.
        mediaListEntity.setCurrentUrl(UrlUtils.decode(payload.getCurrentUrl()));

        mediaListEntity.setBehavior(payload.getBehavior());
        mediaListEntity.getPrivateData().dcsCurrent = payload.getCurrentUrl();
        mediaListEntity.getPrivateData().dcsPrevious = payload.getPreviousPageUrl();
        mediaListEntity.getPrivateData().dcsNext = payload.getNextPageUrl();

        // The search for the last-played entry runs over the raw payload items, not the converted
        // ones, so the entry may be one that toPlayItems skipped. If no item is flagged, no play
        // progress is set.
        final OfflineAudioListBean.AudioItems lastPlayedAudioItem =
                Iterables.find(payload.getAudioItems(), OfflineAudioListBean.AudioItems::isLastPlayed);

        if (lastPlayedAudioItem != null) {
            final String audioItemId = lastPlayedAudioItem.getSourceId();
            final long offsetMs = lastPlayedAudioItem.getOffsetMs();
            final MediaListEntity.PlayProcess lastPlayItem =
                    new MediaListEntity.PlayProcess(audioItemId, offsetMs);
            mediaListEntity.setPlayProcess(lastPlayItem);
        }

        return mediaListEntity;
    }


    /**
     * convert offline module value to dcs module value
     * convert rule:
     * <p>ai_music|music|music_video to music</p>
     * <p>ai_news|news to news</p>
     * <p>radio to radio</p>
     * <p>ai_unicast|unicast|audio_mpeg|joke to audio</p>
     * <p>others to unknow</p>
     */
    public static String toAudioType(String module) {
        // Checked first because switching on a null String would throw. As in toModuleName,
        // matching is case-sensitive.
        if (module == null) {
            return "UNKNOW";
        }
        switch (module) {
            case "AI_UNICAST":
            case "UNICAST":
            case "JOKE":
            case "AUDIO_MPEG":
                return "AUDIO";
            case "AI_NEWS":
            case "NEWS":
                return "NEWS";
            case "AI_MUSIC":
            case "MUSIC":
            case "MUSIC_VIDEO":
                return "MUSIC";
            case "RADIO":
                return "RADIO";
            default:
        }
        return "UNKNOW";
    }

    /**
     * Maps the offline quality string to a source type. "SQ" gives SQ, "HQ" gives HQ, and null,
     * empty or any other value, including lower-case "sq", gives STD. The same string also drives
     * the music quality list in toPlayItems.
     */
    private static PlayItem.AudioSourceType toAudioSourceType(String quality) {
        if (TextUtils.isEmpty(quality)) {
            return PlayItem.AudioSourceType.STD;
        }
        switch (quality) {
            case "SQ":
                return PlayItem.AudioSourceType.SQ;
            case "HQ":
                return PlayItem.AudioSourceType.HQ;
            default:
                return PlayItem.AudioSourceType.STD;
        }
    }
}
