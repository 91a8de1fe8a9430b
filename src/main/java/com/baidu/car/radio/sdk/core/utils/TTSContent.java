/*
 * Holds TTS configuration parsed by Gson, made up of a version, a music section and a list of
 * common positive replies. It is layered over an optional fallback, so values absent here come
 * from another TTSContent. Each getter returns its own field when non-null and otherwise asks the
 * fallback, recursively, so a chain of layers resolves to the first layer that sets the value.
 * setFallbackContent links both levels at once: the outer object and, when present, its TTSMusic,
 * which is linked to the fallback's resolved music. toString prints resolved values, not raw
 * fields.
 */
package com.baidu.car.radio.sdk.core.utils;

import com.baidu.car.radio.sdk.core.processor.GotoEpisodeProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenHistoryListProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenPlayListProcessor;
import com.baidu.car.radio.sdk.core.processor.SwitchMusicQualityProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.AddToFavorite;
import com.baidu.car.radio.sdk.core.processor.bean.AddToSubscribe;
import com.baidu.car.radio.sdk.core.processor.bean.OpenFavouriteList;
import com.baidu.car.radio.sdk.core.processor.bean.OpenSubscribeList;
import com.baidu.car.radio.sdk.core.processor.bean.PlayAudio;
import com.baidu.car.radio.sdk.core.processor.bean.PlayFavouriteList;
import com.baidu.car.radio.sdk.core.processor.bean.PlayHistoryList;
import com.baidu.car.radio.sdk.core.processor.bean.PlaySubscribeList;
import com.baidu.car.radio.sdk.core.processor.bean.RemoveFromFavorite;
import com.baidu.car.radio.sdk.core.processor.bean.RemoveFromSubscribe;
import com.baidu.car.radio.sdk.core.processor.bean.SetPlaybackMode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TTSContent {
    @SerializedName("version")
    private int version;

    @SerializedName("music")
    private TTSMusic ttsMusic;
    @SerializedName("commonPositiveReplies")
    private List<String> commonPositiveReplies;
    /**
     * Not annotated, and set through setFallbackContent; null means this layer has nothing beneath
     * it.
     */
    private TTSContent fallbackContent;

    /**
     * Falls back as a whole: when this layer has no music section, the fallback's resolved music
     * is returned, which may itself come from a deeper layer. The result is null only when no
     * layer has one.
     */
    public final TTSMusic getTtsMusic() {
        return this.ttsMusic != null ? this.ttsMusic : (this.fallbackContent == null ? null : this.fallbackContent.getTtsMusic());
    }

    /**
     * Link chains from the deepest layer outward: for A over B over C, call
     * B.setFallbackContent(C) before A.setFallbackContent(B). The music link stores the object
     * that B.getTtsMusic() returns at call time. If B has no music of its own yet, that object is
     * null, and A's music stays unlinked even after C is added. The chain must not loop back on
     * itself, or the recursive getters never end.
     */
    public final void setFallbackContent(TTSContent fallbackContent) {
        this.fallbackContent = fallbackContent;
        // A layer without its own music needs no music link, since getTtsMusic already delegates
        // to the fallback.
        if(this.ttsMusic != null) {
            this.ttsMusic.setFallbackMusic(fallbackContent == null ? null : fallbackContent.getTtsMusic());
        }
    }

    /**
     * An empty list counts as set and is returned as is; only null defers to the fallback.
     */
    public final List<String> getCommonPositiveReplies() {
        return this.commonPositiveReplies != null ? this.commonPositiveReplies : (this.fallbackContent == null ? null : this.fallbackContent.getCommonPositiveReplies());
    }

    @Override
    public String toString() {
        // Prints the version of this layer only, alongside the resolved music and replies.
        return "TTSContent{version=" + this.version + ", ttsMusic=" + this.getTtsMusic() + ", commonPositiveReply=" + this.getCommonPositiveReplies() + '}';
    }

    /**
     * Music section with JSON keys named after directives such as Play and SetPlaybackMode; every
     * getter resolves through fallbackMusic in the same way.
     */
    public final class TTSMusic {
        @SerializedName("isLast")
        private String isLast;
        @SerializedName("isFirst")
        private String isFirst;
        @SerializedName("SetPlaybackMode")
        private SetPlaybackMode setPlaybackMode;
        @SerializedName("AddToFavorite")
        private AddToFavorite addToFavorite;
        @SerializedName("AddToSubscribe")
        private AddToSubscribe addToSubscribe;
        @SerializedName("RemoveFromFavorite")
        private RemoveFromFavorite removeFromFavorite;
        @SerializedName("RemoveFromSubscribe")
        private RemoveFromSubscribe removeFromSubscribe;
        @SerializedName("OpenPlayList")
        private OpenPlayListProcessor openPlayList;
        @SerializedName("OpenHistoryList")
        private OpenHistoryListProcessor openHistoryList;
        @SerializedName("OpenFavouriteList")
        private OpenFavouriteList openFavouriteList;
        @SerializedName("OpenSubscribeList")
        private OpenSubscribeList openSubscribeList;
        @SerializedName("GotoEpisode")
        private GotoEpisodeProcessor gotoEpisode;
        @SerializedName("PlayFavouriteList")
        private PlayFavouriteList playFavouriteList;
        @SerializedName("PlaySubscribeList")
        private PlaySubscribeList playSubscribeList;
        @SerializedName("PlayHistoryList")
        private PlayHistoryList playHistoryList;
        @SerializedName("SwitchMusicQuality")
        private SwitchMusicQualityProcessor switchMusicQuality;
        @SerializedName("Play")
        private PlayAudio playAudio;

        /**
         * Set by the enclosing setFallbackContent to another layer's TTSMusic; null ends the
         * lookup.
         */
        private TTSMusic fallbackMusic;

        /**
         * Stores the reference only and copies no fields, so later changes in the fallback show
         * through every getter.
         */
        public final void setFallbackMusic(TTSMusic fallbackMusic) {
            this.fallbackMusic = fallbackMusic;
        }

        /**
         * If this layer's isLast is null and the fallback's is set, the fallback's string is
         * returned. A blank string set in this layer is non-null, so it stops the lookup.
         */
        public final String getIsLast() {
            return this.isLast != null ? this.isLast : (this.fallbackMusic == null ? null : this.fallbackMusic.getIsLast());
        }

        public final String getIsFirst() {
            return this.isFirst != null ? this.isFirst : (this.fallbackMusic == null ? null : this.fallbackMusic.getIsFirst());
        }

        /**
         * Values are whole objects, so a partly filled SetPlaybackMode here hides the fallback's
         * one entirely rather than merging field by field.
         */
        public final SetPlaybackMode getSetPlaybackMode() {
            return this.setPlaybackMode != null ? this.setPlaybackMode : (this.fallbackMusic == null ? null : this.fallbackMusic.getSetPlaybackMode());
        }

        public final AddToFavorite getAddToFavorite() {
            return this.addToFavorite != null ? this.addToFavorite : (this.fallbackMusic == null ? null : this.fallbackMusic.getAddToFavorite());
        }

        public final AddToSubscribe getAddToSubscribe() {
            return this.addToSubscribe != null ? this.addToSubscribe : (this.fallbackMusic == null ? null : this.fallbackMusic.getAddToSubscribe());
        }

        public final RemoveFromFavorite getRemoveFromFavorite() {
            return this.removeFromFavorite != null ? this.removeFromFavorite : (this.fallbackMusic == null ? null : this.fallbackMusic.getRemoveFromFavorite());
        }

        public final RemoveFromSubscribe getRemoveFromSubscribe() {
            return this.removeFromSubscribe != null ? this.removeFromSubscribe : (this.fallbackMusic == null ? null : this.fallbackMusic.getRemoveFromSubscribe());
        }

        /**
         * The open-list and goto entries are typed as processor classes, so Gson fills those
         * processor instances straight from the JSON.
         */
        public final OpenPlayListProcessor getOpenPlayList() {
            return this.openPlayList != null ? this.openPlayList : (this.fallbackMusic == null ? null : this.fallbackMusic.getOpenPlayList());
        }

        public final OpenHistoryListProcessor getOpenHistoryList() {
            return this.openHistoryList != null ? this.openHistoryList : (this.fallbackMusic == null ? null : this.fallbackMusic.getOpenHistoryList());
        }

        public final OpenFavouriteList getOpenFavouriteList() {
            return this.openFavouriteList != null ? this.openFavouriteList : (this.fallbackMusic == null ? null : this.fallbackMusic.getOpenFavouriteList());
        }

        public final OpenSubscribeList getOpenSubscribeList() {
            return this.openSubscribeList != null ? this.openSubscribeList : (this.fallbackMusic == null ? null : this.fallbackMusic.getOpenSubscribeList());
        }

        public final GotoEpisodeProcessor getGotoEpisode() {
            return this.gotoEpisode != null ? this.gotoEpisode : (this.fallbackMusic == null ? null : this.fallbackMusic.getGotoEpisode());
        }

        public final PlayFavouriteList getPlayFavouriteList() {
            return this.playFavouriteList != null ? this.playFavouriteList : (this.fallbackMusic == null ? null : this.fallbackMusic.getPlayFavouriteList());
        }

        public final PlaySubscribeList getPlaySubscribeList() {
            return this.playSubscribeList != null ? this.playSubscribeList : (this.fallbackMusic == null ? null : this.fallbackMusic.getPlaySubscribeList());
        }

        public final PlayHistoryList getPlayHistoryList() {
            return this.playHistoryList != null ? this.playHistoryList : (this.fallbackMusic == null ? null : this.fallbackMusic.getPlayHistoryList());
        }

        public final SwitchMusicQualityProcessor getSwitchMusicQuality() {
            return this.switchMusicQuality != null ? this.switchMusicQuality : (this.fallbackMusic == null ? null : this.fallbackMusic.getSwitchMusicQuality());
        }

        /**
         * Lookup depth equals the number of linked layers; the first non-null Play value wins.
         */
        public final PlayAudio getPlayAudio() {
            return this.playAudio != null ? this.playAudio : (this.fallbackMusic == null ? null : this.fallbackMusic.getPlayAudio());
        }

        /**
         * Builds from the resolved getters, so the output shows effective values after fallback,
         * not what this layer's JSON held.
         */
        @Override
        public String toString() {
            return "TTSMusic{isLast='" + this.getIsLast() + "', isFirst='" + this.getIsFirst() + "', setPlaybackMode=" + this.getSetPlaybackMode() + ", addToFavorite=" + this.getAddToFavorite() + ", addToSubscribe=" + this.getAddToSubscribe() + ", removeFromFavorite=" + this.getRemoveFromFavorite() + ", openPlayList=" + this.getOpenPlayList() + ", openHistoryList=" + this.getOpenHistoryList() + ", openFavoriteList=" + this.getOpenFavouriteList() + ", openSubscribeList=" + this.getOpenSubscribeList() + ", gotoEpisode=" + this.getGotoEpisode() + ", playFavouriteList=" + this.getPlayFavouriteList() + ", playSubscribeList=" + this.getPlaySubscribeList() + ", playHistoryList=" + this.getPlayHistoryList() + ", switchMusicQuality=" + this.getSwitchMusicQuality() + ", playAudio=" + this.getPlayAudio() + '}';
        }
    }
}
