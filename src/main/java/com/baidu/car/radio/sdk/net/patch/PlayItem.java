/*
 * Holds the descriptive metadata and the live playback state of one playable item. State changes
 * arrive as Patch objects whose field name matches one of the FIELD_* keys. applyPatches feeds
 * each patch to applyPatchIfChanged, which writes it through the setters and reports whether the
 * item really changed, so only effective patches are passed back to the caller. deepClone rebuilds
 * an item field by field through the same setters, so their validation also applies to clones.
 * equals and hashCode identify an item by id, album, module and, for AUDIO items, payment type.
 */
package com.baidu.car.radio.sdk.net.patch;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.bean.audio.PaymentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mutable and Serializable; every field except the constants is written through a public setter or
 * by a patch, with no locking in this class.
 */
public final class PlayItem implements Serializable {
    //~ Fields -----------------------------------------------------------------------------------------------------

    public static final String FIELD_PLAY_STATUS = "PlayItem#playStatus";
    /**
     * Each FIELD_* value is matched against Patch.getFieldName() in applyPatchIfChanged, so a
     * patch producer must use exactly these strings.
     */
    public static final String FIELD_PLAY_URL = "PlayItem#playUrl";
    public static final String FIELD_PLAY_ERROR_CODE = "PlayItem#playErrorCode";
    public static final String FIELD_PLAY_ERROR_MSG = "PlayItem#playErrorMsg";
    public static final String FIELD_PROGRESS = "PlayItem#progress";
    public static final String FIELD_BUFFERED_PROGRESS = "PlayItem#bufferedProgress";
    /**
     * No case in applyPatchIfChanged handles this key, so a seek patch falls to the default branch
     * and is reported as unchanged.
     */
    public static final String FIELD_SEEK_TO = "PlayItem#seekTo";
    public static final String FIELD_DURATION = "PlayItem#duration";
    public static final String FIELD_IS_LIKE = "PlayItem#isLike";
    public static final String FIELD_PLAY_SPEED = "PlayItem#playSpeed";
    public static final String FIELD_TOKEN = "PlayItem#token";
    public static final String FIELD_PLAYMODE = "PlayItem#playMode";
    public static final String FIELD_QUALITY = "PlayItem#playQuality";
    public static final String FIELD_SOUND_QUALITY = "PlayItem#soundQuality";
    public static final String FIELD_STYLETEMPLATE = "PlayItem#styleTemplate";
    private String id;
    private String albumId;
    private String module;
    private String lyricUrl;
    private String title;
    private String subTitle1;
    private String subTitle2;
    private String subTitle3;
    private String vendorName;
    private String vendorLogoUrl;
    private String coverUrl;
    private String coverUrl150;
    private String coverUrl300;
    private String coverUrl500;
    private String playUrl;
    private long duration;
    private long progress;
    private long bufferedProgress;
    /**
     * A new item starts IDLE until a FIELD_PLAY_STATUS patch or setPlayStatus moves it.
     */
    private PlaybackState playStatus = PlaybackState.IDLE;
    private int playErrorCode;
    private String playErrorMsg;
    private boolean isLike;
    /**
     * Normal speed by default; FIELD_PLAY_SPEED patches replace it only when the float differs
     * exactly.
     */
    private float playSpeed = 1.0f;

    private String token;
    /**
     * All seven control-enable flags start true and are copied as-is by deepClone.
     */
    private boolean playPauseEnable = true;
    private boolean previousEnable = true;
    private boolean nextEnable = true;
    private boolean lyricEnable = true;
    private boolean repeatEnable = true;
    private boolean favoriteEnable = true;
    private boolean showPlayListEnable = true;
    private long offsetInMilliseconds;
    private int progressReportDelayInMilliseconds;

    /**
     * Default order for a fresh item; FIELD_PLAYMODE patches swap it by enum identity.
     */
    private PlayMode playMode = PlayMode.LIST_LOOP;
    private boolean isVip;
    private AudioSourceType audioSourceType = AudioSourceType.STD;
    /**
     * Starts as an empty list, but setPlayQualityList and FIELD_QUALITY patches replace the
     * reference itself, so it can later be null or a list shared with other owners.
     */
    private List<PlayQuality> qualityList = new ArrayList<>();
    private long chorusOffset;
    private String styleTemplate;
    private PaymentInfo paymentInfo;
    private boolean isPaymentRequired;
    private String mappingKey;
    private long currentPage;
    private long sequence;
    private String sourceName;
    private String audioPaymentType;
    private boolean isTrialResource;
    private String scenesId;

    /**
     * tryPlayUrl, tryBegin and tryEnd are not copied by deepClone, so a clone keeps null and 0 for
     * them.
     */
    private String tryPlayUrl;
    private int tryBegin;
    private int tryEnd;

    /**
     * 播控 view type
     */
    private int mViewType = -1;

    /**
     * Kept apart from duration: no patch writes it, and deepClone copies it.
     */
    private long rawDuration = 0;

    /**
     * Like retryCount below, this is left out of deepClone, so a clone always starts with false
     * and 0.
     */
    private boolean isRestart = false;

    private int retryCount = 0;

    /**
     * Builds a compact log form with a subset of fields; unlike toString it leaves out playUrl,
     * token, cover URLs and quality list.
     */
    private String toDebugString() {
        StringBuilder result = new StringBuilder();
        result.append("{")
                .append("id:'").append(id).append("', ")
                .append("module:'").append(module).append("', ")
                .append("lyricId:'").append(lyricUrl).append("', ")
                .append("title:'").append(title).append("', ")
                .append("subTitle:'").append(subTitle1).append("', ")
                .append("vendorName:'").append(vendorName).append("', ")
                .append("playErrorCode:").append(playErrorCode).append(", ")
                .append("playErrorMsg:'").append(playErrorMsg).append("', ")
                .append("duration:").append(duration).append(", ")
                .append("progress:").append(progress).append(", ")
                .append("bufferedProgress:").append(bufferedProgress).append(", ")
                .append("playStatus:'").append(playStatus).append("', ")
                .append("isLike:").append(isLike).append(", ")
                .append("subTitle2:'").append(subTitle2).append("', ")
                .append("subTitle3:'").append(subTitle3).append("', ")
                .append("offsetInMilliseconds:").append(offsetInMilliseconds).append(", ")
                .append("progressReportDelayInMilliseconds:").append(progressReportDelayInMilliseconds).append(", ")
                .append("playMode:'").append(playMode).append("', ")
                .append("isVip:'").append(isVip).append("', ")
                .append("styleTemplate:'").append(styleTemplate).append("', ")
                .append("paymentInfo:'").append(paymentInfo).append("', ")
                .append("isPaymentRequired:'").append(isPaymentRequired).append("', ")
                .append("playSpeed:'").append(playSpeed).append("', ")
                .append("chorusOffset:'").append(chorusOffset).append("', ")
                .append("viewType: ").append(mViewType).append("'")
                .append("}");
        return result.toString();
    }

    /**
     * Applies one patch to this item and returns true only when the item should be seen as
     * changed. The payload is cast to the type of the named field, so a payload of the wrong type
     * throws ClassCastException. A null payload for the int, long, float or boolean fields throws
     * NullPointerException on unboxing. A null field name throws NullPointerException from the
     * string switch.
     */
    private boolean applyPatchIfChanged(Patch patch) {
        switch (patch.getFieldName()) {
            case FIELD_PLAY_STATUS: {
                PlaybackState playStatus = (PlaybackState) patch.getPayload();
                // The error fields are reset only on an actual status change into a playing state.
                // This stops an error left by an earlier attempt from staying attached to an item
                // that now plays; re-sending the same status clears nothing.
                if (getPlayStatus() != playStatus) {
                    if (playStatus.isPlaying()) {
                        this.setPlayErrorCode(0);
                        this.setPlayErrorMsg("");
                    }
                    setPlayStatus(playStatus);
                    return true;
                }
                return false;
            }
            case FIELD_PLAY_URL: {
                String playUrl = (String) patch.getPayload();
                // TextUtils.equals treats two nulls as equal, so patching a null URL onto a null
                // URL is reported as unchanged.
                if (!TextUtils.equals(getPlayUrl(), playUrl)) {
                    setPlayUrl(playUrl);
                    return true;
                }
                return false;
            }
            case FIELD_PLAY_ERROR_CODE: {
                int playErrorCode = (int) patch.getPayload();
                if (getPlayErrorCode() != playErrorCode) {
                    setPlayErrorCode(playErrorCode);
                    return true;
                }
                return false;
            }
            case FIELD_PLAY_ERROR_MSG: {
                String playErrorMsg = (String) patch.getPayload();
                if (!TextUtils.equals(getPlayErrorMsg(), playErrorMsg)) {
                    setPlayErrorMsg(playErrorMsg);
                    return true;
                }
                return false;
            }
            case FIELD_PROGRESS: {
                long progress = (long) patch.getPayload();
                if (getProgress() != progress) {
                    setProgress(progress);
                    return true;
                }
                return false;
            }
            case FIELD_BUFFERED_PROGRESS: {
                long bufferedProgress = (long) patch.getPayload();
                if (getBufferedProgress() != bufferedProgress) {
                    setBufferedProgress(bufferedProgress);
                    return true;
                }
                return false;
            }
            case FIELD_DURATION: {
                final long duration = (long) patch.getPayload();
                // Negative durations are ignored. For example, a payload of -1 leaves the stored
                // duration as it is and returns false, while 0 is accepted when it differs.
                if (getDuration() != duration && duration >= 0) {
                    setDuration(duration);
                    return true;
                }
                return false;
            }
            // isLike 强制更新
            case FIELD_IS_LIKE: {
                boolean isLike = (boolean) patch.getPayload();
                // Because no comparison is made, every like patch is counted in the useful list
                // returned by applyPatches, even when the value is unchanged.
                setLike(isLike);
                return true;
            }
            case FIELD_TOKEN: {
                String token = (String) patch.getPayload();
                if (!TextUtils.equals(getToken(), token)) {
                    setToken(token);
                    return true;
                }
                return false;
            }
            case FIELD_PLAYMODE: {
                PlayMode playMode = (PlayMode) patch.getPayload();
                if (getPlayMode() != playMode) {
                    setPlayMode(playMode);
                    return true;
                }
                return false;
            }
            case FIELD_QUALITY: {
                List<PlayQuality> playQualities = (List<PlayQuality>) patch.getPayload();
                // This compares references, not contents. A new list with equal elements counts as
                // a change, and the same list instance that was mutated elsewhere counts as no
                // change.
                if (getPlayQualityList() != playQualities) {
                    setPlayQualityList(playQualities);
                    return true;
                }
                return false;
            }
            // Nothing on this item is modified, yet the patch is reported as useful, so
            // applyPatches always returns it to the caller.
            case FIELD_SOUND_QUALITY:
                return true;
            case FIELD_PLAY_SPEED: {
                float speed = (float) patch.getPayload();
                // Exact float comparison: 1.0f against 1.0000001f counts as a change.
                if (getPlaySpeed() != speed) {
                    setPlaySpeed(speed);
                    return true;
                }
                return false;
            }
            case FIELD_STYLETEMPLATE: {
                String styleTemplate = (String) patch.getPayload();
                if (!TextUtils.equals(getStyleTemplate(), styleTemplate)) {
                    setStyleTemplate(styleTemplate);
                    return true;
                }
                return false;
            }
            // Unknown names, including FIELD_SEEK_TO, leave the item untouched and are dropped
            // from the useful list.
            default:
                return false;
        }
    }

    /**
     * Null-safe entry point for logging; a null item gives the literal text "null".
     */
    public static String toSimpleString(PlayItem item) {
        return item == null ? "null" : item.toDebugString();
    }

    /**
     * Applies patches in list order and returns the ones that changed the item, in that same
     * order. A null or empty input gives an immutable empty list, but a non-empty input where
     * nothing changed gives null, so callers must handle both. Order matters: [status PLAYING,
     * error code 5] clears the error and then sets 5, while [error code 5, status PLAYING] ends
     * with code 0 if the status changed.
     */
    public List<Patch> applyPatches(List<Patch> patches) {
        if (patches == null || patches.isEmpty()) {
            return Collections.emptyList();
        }

        List<Patch> usefulPatches = null;
        for (Patch patch : patches) {
            if (applyPatchIfChanged(patch)) {
                // The result list is created only once the first effective patch is found.
                if (usefulPatches == null) {
                    usefulPatches = new ArrayList<>();
                }
                usefulPatches.add(patch);
            }
        }
        return usefulPatches;
    }

    /**
     * Copies state through the setters, so setId and setModule run their checks again and throw
     * IllegalArgumentException when this item's id or module is null or empty. The quality list
     * and the PaymentInfo object are assigned by reference, so the clone shares them with this
     * item. tryPlayUrl, tryBegin, tryEnd, isRestart and retryCount are not copied.
     */
    public PlayItem deepClone() {
        Logger.info("PlayItem", "playItem deepClone id" + this.id + ",playUrl "
                + this.playUrl);
        PlayItem clone = new PlayItem();
        clone.setId(id);
        clone.setAlbumId(albumId);
        clone.setModule(module);
        clone.setPlayStatus(playStatus);
        clone.setPlayUrl(playUrl);
        clone.setPlayErrorCode(playErrorCode);
        clone.setPlayErrorMsg(playErrorMsg);
        clone.setTitle(title);
        clone.setSubTitle1(subTitle1);
        clone.setSubTitle2(subTitle2);
        clone.setSubTitle3(subTitle3);
        clone.setVendorName(vendorName);
        clone.setVendorLogoUrl(vendorLogoUrl);
        clone.setProgress(progress);
        clone.setBufferedProgress(bufferedProgress);
        clone.setLyricUrl(lyricUrl);
        clone.setLike(isLike);
        clone.setDuration(duration);
        clone.setCoverUrl(coverUrl);

        clone.setCoverUrl150(coverUrl150);
        clone.setCoverUrl300(coverUrl300);
        clone.setCoverUrl500(coverUrl500);

        clone.setToken(token);

        clone.setPlayPauseEnable(playPauseEnable);
        clone.setPreviousEnable(previousEnable);
        clone.setNextEnable(nextEnable);
        clone.setLyricEnable(lyricEnable);
        clone.setRepeatEnable(repeatEnable);
        clone.setFavoriteEnable(favoriteEnable);
        clone.setShowPlayListEnable(showPlayListEnable);

        clone.setOffsetInMilliseconds(offsetInMilliseconds);
        clone.setProgressReportDelayInMilliseconds(progressReportDelayInMilliseconds);

        clone.setPlayMode(playMode);
        clone.setVip(isVip);
        clone.setAudioSourceType(audioSourceType);
        clone.setPlayQualityList(qualityList);
        clone.setChorusOffset(chorusOffset);
        clone.setStyleTemplate(styleTemplate);
        clone.setPaymentInfo(paymentInfo);
        clone.setPaymentRequired(isPaymentRequired);
        clone.setPlaySpeed(playSpeed);
        clone.setMappingKey(mappingKey);
        clone.setCurrentPage(currentPage);
        clone.setSequence(sequence);
        clone.setSourceName(sourceName);
        clone.setAudioPaymentType(audioPaymentType);
        clone.setTrialResource(isTrialResource);
        clone.setViewType(mViewType);
        clone.setScenesId(scenesId);
        clone.setRawDuration(rawDuration);

        return clone;
    }

    /**
     * Identity is id plus albumId plus module, and for AUDIO items also audioPaymentType; the
     * other fields, including playback state, do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlayItem playItem = (PlayItem) o;

        // This item's id must be non-null. A fresh instance has null id until setId is called, and
        // no guard is made here.
        if (!id.equals(playItem.id)) {
            return false;
        }
        // albumId is dereferenced on this side without a null check, so it must be set before
        // comparing; a null albumId on the other item simply gives false.
        if (!albumId.equals(playItem.getAlbumId())) {
            return false;
        }
        if (!TextUtils.equals(module, playItem.getModule())) {
            return false;
        }
        // Because setModule stores upper case, this literal matches any module set as "audio" in
        // any case. Two AUDIO items that differ only in payment type are unequal; for other
        // modules the payment type is ignored.
        if (TextUtils.equals(module, "AUDIO")
            && !TextUtils.equals(audioPaymentType, playItem.audioPaymentType)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only id, which stays consistent with equals because equal items always share the
        // id.
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Full log form covering almost every field, playUrl and token included; the trial fields,
        // isRestart and retryCount are left out.
        return "PlayItem{"
                + "id='"
                + id
                + '\''
                + ", albumId='"
                + albumId
                + '\''
                + ", module='"
                + module
                + '\''
                + ", lyricUrl='"
                + lyricUrl
                + '\''
                + ", title='"
                + title
                + '\''
                + ", subTitle1='"
                + subTitle1
                + '\''
                + ", subTitle2='"
                + subTitle2
                + '\''
                + ", subTitle3='"
                + subTitle3
                + '\''
                + ", vendorName='"
                + vendorName
                + '\''
                + ", vendorLogoUrl='"
                + vendorLogoUrl
                + '\''
                + ", playErrorCode="
                + playErrorCode
                + ", playErrorMsg='"
                + playErrorMsg
                + '\''
                + ", coverUrl='"
                + coverUrl
                + '\''
                + ", playUrl='"
                + playUrl
                + '\''
                + ", duration="
                + duration
                + ", progress="
                + progress
                + ", bufferedProgress="
                + bufferedProgress
                + ", playStatus="
                + playStatus
                + ", isLike="
                + isLike
                + ", playSpeed="
                + playSpeed
                + ", token='"
                + token
                + '\''
                + ", playPauseEnable="
                + playPauseEnable
                + ", previousEnable="
                + previousEnable
                + ", nextEnable="
                + nextEnable
                + ", lyricEnable="
                + lyricEnable
                + ", repeatEnable="
                + repeatEnable
                + ", favoriteEnable="
                + favoriteEnable
                + ", showPlayListEnable="
                + showPlayListEnable
                + ", offsetInMilliseconds="
                + offsetInMilliseconds
                + ", progressReportDelayInMilliseconds="
                + progressReportDelayInMilliseconds
                + ", playMode="
                + playMode
                + ", isVip="
                + isVip
                + ", audioSourceType="
                + audioSourceType
                + ", qualityList="
                + qualityList
                + ", chorusOffset="
                + chorusOffset
                + ", styleTemplate='"
                + styleTemplate
                + '\''
                + ", paymentInfo="
                + paymentInfo
                + ", isPaymentRequired="
                + isPaymentRequired
                + ", sequence="
                + sequence
                + ", viewType="
                + mViewType
                + ", rawDuration="
                + rawDuration
                + '}';
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getId() {
        return id;
    }

    /**
     * Rejects both null and "", so once set the id is never empty.
     */
    public void setId(String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("id can not be empty");
        }
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    /**
     * Accepts exactly five module names in any case and stores them upper-cased. For example,
     * "radio" is stored as "RADIO", while "VIDEO" or "" throws IllegalArgumentException.
     */
    public void setModule(String module) {
        if (TextUtils.isEmpty(module)) {
            throw new IllegalArgumentException("module can not be empty");
        }
        if (!"MUSIC".equalsIgnoreCase(module)
            && !"AUDIO".equalsIgnoreCase(module)
            && !"NEWS".equalsIgnoreCase(module)
            && !"RADIO".equalsIgnoreCase(module)
            && !"UNKNOW".equalsIgnoreCase(module)) {
            throw new IllegalArgumentException("dataStatusCode module");
        }
        this.module = module.toUpperCase();
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public String getSubTitle3() {
        return subTitle3;
    }

    public void setSubTitle3(String subTitle3) {
        this.subTitle3 = subTitle3;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorLogoUrl() {
        return vendorLogoUrl;
    }

    public void setVendorLogoUrl(String vendorLogoUrl) {
        this.vendorLogoUrl = vendorLogoUrl;
    }

    public PlaybackState getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(PlaybackState playStatus) {
        this.playStatus = playStatus;
    }

    public boolean isValidPlayUrl() {
        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }
        return playUrl.startsWith("http://") || playUrl.startsWith("https://");
    }

    public String getPlayUrl() {

        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getOffsetInMilliseconds() {
        return offsetInMilliseconds;
    }

    public void setOffsetInMilliseconds(long offsetInMilliseconds) {
        this.offsetInMilliseconds = offsetInMilliseconds;
    }

    public int getProgressReportDelayInMilliseconds() {
        return progressReportDelayInMilliseconds;
    }

    public void setProgressReportDelayInMilliseconds(int progressReportDelayInMilliseconds) {
        this.progressReportDelayInMilliseconds = progressReportDelayInMilliseconds;
    }

    public int getPlayErrorCode() {
        return playErrorCode;
    }

    public void setPlayErrorCode(int playErrorCode) {
        this.playErrorCode = playErrorCode;
    }

    public String getPlayErrorMsg() {
        return playErrorMsg;
    }

    public void setPlayErrorMsg(String playErrorMsg) {
        this.playErrorMsg = playErrorMsg;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * No range check here; only the FIELD_DURATION patch path rejects negative values.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getBufferedProgress() {
        return bufferedProgress;
    }

    public void setBufferedProgress(long bufferedProgress) {
        this.bufferedProgress = bufferedProgress;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPlayPauseEnable() {
        return playPauseEnable;
    }

    public void setPlayPauseEnable(boolean playPauseEnable) {
        this.playPauseEnable = playPauseEnable;
    }

    public boolean isPreviousEnable() {
        return previousEnable;
    }

    public void setPreviousEnable(boolean previousEnable) {
        this.previousEnable = previousEnable;
    }

    public boolean isNextEnable() {
        return nextEnable;
    }

    public void setNextEnable(boolean nextEnable) {
        this.nextEnable = nextEnable;
    }

    public boolean isLyricEnable() {
        return lyricEnable;
    }

    public void setLyricEnable(boolean lyricEnable) {
        this.lyricEnable = lyricEnable;
    }

    public boolean isRepeatEnable() {
        return repeatEnable;
    }

    public void setRepeatEnable(boolean repeatEnable) {
        this.repeatEnable = repeatEnable;
    }

    public boolean isFavoriteEnable() {
        return favoriteEnable;
    }

    public void setFavoriteEnable(boolean favoriteEnable) {
        this.favoriteEnable = favoriteEnable;
    }

    public boolean isShowPlayListEnable() {
        return showPlayListEnable;
    }

    public void setShowPlayListEnable(boolean showPlayListEnable) {
        this.showPlayListEnable = showPlayListEnable;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float speed) {
        this.playSpeed = speed;
    }

    public AudioSourceType getAudioSourceType() {
        return audioSourceType;
    }

    public void setAudioSourceType(AudioSourceType audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    public List<PlayQuality> getPlayQualityList() {
        return qualityList;
    }

    /**
     * Stores the given reference as-is, so passing null makes getPlayQualityList return null.
     */
    public void setPlayQualityList(List<PlayQuality> qualities) {
        this.qualityList = qualities;
    }

    public long getChorusOffset() {
        return chorusOffset;
    }

    public void setChorusOffset(long chorusOffset) {
        this.chorusOffset = chorusOffset;
    }

    public String getStyleTemplate() {
        return styleTemplate;
    }

    public void setStyleTemplate(String styleTemplate) {
        this.styleTemplate = styleTemplate;
    }

    /**
     * These deprecated getters return the raw sized URL with no fallback, unlike
     * getCoverUrl(CoverSize).
     */
    @Deprecated
    public String getCoverUrl150() {
        return coverUrl150;
    }

    public void setCoverUrl150(String coverUrl150) {
        this.coverUrl150 = coverUrl150;
    }

    @Deprecated
    public String getCoverUrl300() {
        return coverUrl300;
    }

    public void setCoverUrl300(String coverUrl300) {
        this.coverUrl300 = coverUrl300;
    }

    @Deprecated
    public String getCoverUrl500() {
        return coverUrl500;
    }

    public void setCoverUrl500(String coverUrl500) {
        this.coverUrl500 = coverUrl500;
    }

    /**
     * Picks the sized URL for the requested size and falls back to the default cover when that URL
     * is null or empty. For example, LARGE with coverUrl500 "" returns coverUrl, and a null size
     * also returns coverUrl.
     */
    public String getCoverUrl(CoverSize size) {
        if (size == null) {
            return coverUrl;
        }
        switch (size) {
            case SMALL:
                if (coverUrl150 != null && coverUrl150.length() > 0) {
                    return coverUrl150;
                }
                break;
            case MEDIUM:
                if (coverUrl300 != null && coverUrl300.length() > 0) {
                    return coverUrl300;
                }
                break;
            case LARGE:
                if (coverUrl500 != null && coverUrl500.length() > 0) {
                    return coverUrl500;
                }
                break;
            default:
                break;
        }

        return coverUrl;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public boolean isPaymentRequired() {
        return isPaymentRequired;
    }

    public void setPaymentRequired(boolean paymentRequired) {
        isPaymentRequired = paymentRequired;
    }

    public String getMappingKey() {
        return mappingKey;
    }

    public void setMappingKey(String mappingKey) {
        this.mappingKey = mappingKey;
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAudioPaymentType() {
        return audioPaymentType;
    }

    public void setAudioPaymentType(String audioPaymentType) {
        this.audioPaymentType = audioPaymentType;
    }

    public boolean isTrialResource() {
        return isTrialResource;
    }

    public void setTrialResource(boolean trialResource) {
        isTrialResource = trialResource;
    }

    public String getScenesId() {
        return scenesId;
    }

    public void setScenesId(String scenesId) {
        this.scenesId = scenesId;
    }

    public String getTryPlayUrl() {
        return tryPlayUrl;
    }

    public void setTryPlayUrl(String tryPlayUrl) {
        this.tryPlayUrl = tryPlayUrl;
    }

    public int getTryBegin() {
        return tryBegin;
    }

    public void setTryBegin(int tryBegin) {
        this.tryBegin = tryBegin;
    }

    public int getTryEnd() {
        return tryEnd;
    }

    public void setTryEnd(int tryEnd) {
        this.tryEnd = tryEnd;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public long getRawDuration() {
        return rawDuration;
    }

    public void setRawDuration(long rawDuration) {
        this.rawDuration = rawDuration;
    }

    public boolean isRestart() {
        return isRestart;
    }

    public void setRestart(boolean restart) {
        isRestart = restart;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Maps to the sized covers in getCoverUrl: SMALL to coverUrl150, MEDIUM to coverUrl300, LARGE
     * to coverUrl500.
     */
    public enum CoverSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * New items default to STD, and deepClone copies the value over.
     */
    public enum AudioSourceType {
        STD,
        HQ,
        SQ
    }
}
