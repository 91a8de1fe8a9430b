/*
 * Drives the favorites card on the audio home page: its playing indicator and what a tap does. The
 * constructor wires playback status, source key, selected-index changes and favorite-state changes
 * to refreshFavoriteState, and tracks the repository's first subscribed album in currentAlbumId.
 * The indicator is on only while selected index 2 is current and the playing AUDIO item's album is
 * a favorite. A tap either toggles that item, or goes to handleSubscriptionClick, which resumes
 * the current album or loads the subscription list, plays it and sets index 2.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.card.ImageCardViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.audio.albumlist.subscriptions.AudioSubscriptionsActivity;
import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsRepository;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayItemBaseBinding;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.IAudioApi;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.PlaybackBindings;

/**
 * ViewHolder for the home card that represents favorite albums.
 */
public class FavoriteCardViewHolder extends ImageCardViewHolder<HomeCardItem> {
    /**
     * Owner passed to every observe and bind call here, and the owner that observers on
     * subscriptionLiveData are removed against.
     */
    private final LifecycleOwner lifecycleOwner;
    /**
     * Id of the first subscribed album as last delivered by the repository, or null when there is
     * none; handleSubscriptionClick compares it with the current source.
     */
    private String currentAlbumId;
    /**
     * Pending subscription-list request; non-null from a load tap until the next load tap replaces
     * it or a change away from index 2 clears it.
     */
    private LiveData<MediaListEntity> subscriptionLiveData;

    public FavoriteCardViewHolder(@NonNull Context context,
            @NonNull ViewGroup parent,
            @NonNull LifecycleOwner lifecycleOwner) {
        super(context, parent, R.mipmap.img_home_favorite, R.color.home_card_title_darken);
        this.lifecycleOwner = lifecycleOwner;
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshFavoriteState();
            }
        });
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshFavoriteState();
            }
        });
        SelectedIndexHolder.observeChanges(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onSelectedIndexChanged();
            }
        });
        // Registered at construction so favorite changes refresh the indicator even before the
        // first bind.
        CarRadioSdk.getAudioApi().addFavoriteStateListener(favoriteListener);
        SubscriptionsRepository repository = SubscriptionsRepository.getInstance();
        // Observing before requestRefresh lets the refreshed first album reach onAlbumChanged and
        // update currentAlbumId.
        repository.getFirstAlbum().observe(lifecycleOwner, albumObserver);
        repository.requestRefresh();
    }

    private static void playAlbumList(MediaListEntity mediaListEntity) {
        CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, false, true, null);
        // Setting index 2 after starting the list is what lets refreshFavoriteState and the next
        // tap treat this card as the owner of playback.
        SelectedIndexHolder.setCurrent(2);
    }

    private final Observer<RenderAlbumEntity> albumObserver = this::onAlbumChanged;

    private void onAlbumChanged(RenderAlbumEntity albumEntity) {
        // A null album always clears the id and refreshes; a non-null one refreshes only when its
        // id differs, so ids "a" then "a" again give one refresh.
        if (albumEntity == null || !TextUtils.equals(currentAlbumId, albumEntity.getId())) {
            currentAlbumId = albumEntity == null ? null : albumEntity.getId();
            refreshFavoriteState();
        }
    }

    private final IAudioApi.OnAudioFavoriteChangedListener favoriteListener = this::onFavoriteChanged;

    /**
     * The album id and flag are not used; the whole state is recomputed from the current item.
     */
    private void onFavoriteChanged(@NonNull String albumId, boolean isFavorite) {
        refreshFavoriteState();
    }

    private void onSelectedIndexChanged() {
        int index = SelectedIndexHolder.getCurrentValue();
        // Leaving index 2 stops the spinner and detaches any pending list, so a late result cannot
        // start playback and set index 2 again.
        if (index != 2) {
            setLoading(false);
            if (subscriptionLiveData != null) {
                subscriptionLiveData.removeObservers(lifecycleOwner);
                subscriptionLiveData = null;
            }
        }
        refreshFavoriteState();
    }

    private void refreshFavoriteState() {
        boolean favoritePlaying = false;
        // Every condition must hold: index 2 current, a current item that is playing, module AUDIO
        // and its album a favorite; a paused favorite item, for example, shows as not playing.
        if (SelectedIndexHolder.getCurrentValue() == 2) {
            PlayItem item = PlayManager.getInstance().getCurrentItem();
            if (item != null && item.getPlayStatus().isPlaying() && "AUDIO".equals(
                    item.getModule())) {
                if (CarRadioSdk.getAudioApi().isFavorite(item.getAlbumId())) {
                    favoritePlaying = true;
                }
            }
        }
        setPlaying(favoritePlaying);
    }

    private boolean handleSubscriptionClick() {
        // An empty id means no subscribed album is known yet, so that case also takes the load
        // path.
        if (TextUtils.isEmpty(currentAlbumId) || !MediaUtils.isCurrentSource(
                "AUDIO", currentAlbumId)) {
            // the album is not the current source, load the subscription list and play it
            if (subscriptionLiveData != null) {
                // Detaching the earlier request first keeps two loaded lists from both starting
                // playback.
                subscriptionLiveData.removeObservers(lifecycleOwner);
            }
            // The callbacks turn the spinner on and off, and on a network failure or an empty
            // subscription list clear it and play a prompt string.
            subscriptionLiveData = SubscriptionsRepository.getInstance().getMediaList(
                    this::showLoading,
                    this::hideLoading,
                    this::showNetworkError,
                    this::showNoSubscriptionError);
            subscriptionLiveData.observe(lifecycleOwner, FavoriteCardViewHolder::playAlbumList);
        } else {
            // A playing item is left alone here; only a paused one is resumed.
            PlayItem item = PlayManager.getInstance().getCurrentItem();
            if (item != null && !item.getPlayStatus().isPlaying()) {
                // When the payment check refuses, nothing resumes, but index 2 is still set below.
                if (AudioPaymentPromptHelper.shouldAllowPlayback(null, item)) {
                    PlayManager.getInstance().startOrContinuePlay();
                }
            }
            SelectedIndexHolder.setCurrent(2);
        }
        // The result is not read by showItem.
        return true;
    }

    private void showNoSubscriptionError() {
        setLoading(false);
        PlaybackController.getInstance().play(
                ResourceUtils.getString(R.string.audio_no_subscription));
    }

    private void showNetworkError() {
        setLoading(false);
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
    }

    private void hideLoading() {
        setLoading(false);
    }

    private void showLoading() {
        setLoading(true);
    }

    /**
     * While this card owns an AUDIO favorite item, a tap toggles play and pause if the payment check
     * allows; otherwise it starts the subscriptions.
     */
    @Override
    protected void showItem(@NonNull HomeCardItem data) {
        // Unlike refreshFavoriteState this does not check play status, so a paused favorite item
        // under index 2 is toggled back on rather than reloaded.
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (SelectedIndexHolder.getCurrentValue() == 2 && item != null
                && "AUDIO".equals(item.getModule())
                && CarRadioSdk.getAudioApi().isFavorite(item.getAlbumId())) {
            if (AudioPaymentPromptHelper.shouldAllowPlayback(null,
                    PlayManager.getInstance().getCurrentItem())) {
                PlayManager.getInstance().togglePlayOrPause();
            }
        } else {
            // play subscriptions directly.
            handleSubscriptionClick();
        }
    }

    @Override
    protected void bindItem() {
        // onBound removes the favorite listener when the holder is recycled, so each bind adds it
        // back.
        CarRadioSdk.getAudioApi().addFavoriteStateListener(favoriteListener);
        setTitle(getData().title);
        VtsUtils.bindVtsIfMissing("AUDIO",
                ((PlayItemBaseBinding) getBinding()).coverImage,
                ((PlayItemBaseBinding) getBinding()).playView,
                getData().title);
    }

    @Override
    protected void playItem(@NonNull HomeCardItem data) {
        // Opens the subscriptions screen instead of playing; the second argument is passed as
        // null.
        AudioSubscriptionsActivity.start(itemView.getContext(), null);
    }

    @Override
    protected void onBound() {
        CarRadioSdk.getAudioApi().removeFavoriteStateListener(favoriteListener);
    }
}
