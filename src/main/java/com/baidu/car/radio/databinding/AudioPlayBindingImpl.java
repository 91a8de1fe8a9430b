/*
 * Fills an audio card from an AudioItem category, a count, a playback-state LiveData taken from a
 * VtsStateViewModel, and observable playing and label values. Setters and observer callbacks OR
 * bits into pendingFlags and request a rebind. executeBindings swaps the bits out under the lock
 * and updates only the views whose inputs are marked, using extra branch bits to remember which
 * side of each condition it took. The card counts as current when the label equals, ignoring case,
 * "AUDIO" plus the category's album id; its texts are then selected and the play control reflects
 * the playing flag.
 */
package com.baidu.car.radio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class AudioPlayBindingImpl extends AudioPlayBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includeLayouts = null;

  /**
   * The blur view has an id but no binding expression, so it is mapped here and lands at index 8
   * of the bindings array.
   */
  @Nullable private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.blur_view, 8);
  }

  @NonNull private final FrameLayout rootLayout;

  /**
   * Bits are 0x1 playing, 0x2 label, 0x4 state LiveData, 0x8 category, 0x10 count, 0x20
   * playbackHelper and 0x40 full refresh. Bits 0x80 through 0x4000 are branch markers set inside
   * executeBindings. The field is -1 until invalidateAll replaces it with 0x40.
   */
  private long pendingFlags = -1L;

  public AudioPlayBindingImpl(
      @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Nine slots: 0 root, 1 cover, 2 play control, 3 subtitle, 4 title, 5 tag, 6 duration, 7 blur
    // overlay, and 8 the id-only blur view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includeLayouts, viewIdMap));
  }

  private AudioPlayBindingImpl(
      final androidx.databinding.DataBindingComponent bindingComponent,
      final View root,
      final Object[] bindings) {
    // Three observer slots: 0 playing, 1 label and 2 the state LiveData.
    super(
        bindingComponent,
        root,
        3,
        (BlurView) bindings[8],
        (ObservableImageView) bindings[1],
        (PlayView) bindings[2],
        (BlurView) bindings[7],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[6],
        (android.widget.TextView) bindings[5]);
    // The id-only blur view is not in this list; only views with bound properties have their tags
    // cleared.
    coverImage.setTag(null);
    playView.setTag(null);
    rootLayout = (FrameLayout) bindings[0];
    rootLayout.setTag(null);
    blurOverlay.setTag(null);
    titleView.setTag(null);
    subtitleView.setTag(null);
    durationView.setTag(null);
    tagView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean onPlayingChanged(final ObservableBoolean playing, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x1L;
    }
    return true;
  }

  private boolean onLabelChanged(final ObservableField<String> label, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x2L;
    }
    return true;
  }

  /**
   * Slot 2 handler; it fires when the LiveData registered during executeBindings emits.
   */
  private boolean onDataChanged(final LiveData<Boolean> data, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x4L;
    }
    return true;
  }

  @Override
  public void setPlaying(@Nullable final ObservableBoolean playing) {
    updateRegistration(0, playing);
    this.playing = playing;
    synchronized (this) {
      pendingFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setLabel(@Nullable final ObservableField<String> label) {
    updateRegistration(1, label);
    this.label = label;
    synchronized (this) {
      pendingFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setCategory(@Nullable final AudioItem category) {
    this.category = category;
    synchronized (this) {
      pendingFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * The helper itself is not observed. Its state LiveData is subscribed later, in executeBindings
   * under bit 0x20.
   */
  @Override
  public void setPlaybackHelper(@Nullable final VtsStateViewModel playbackHelper) {
    this.playbackHelper = playbackHelper;
    synchronized (this) {
      pendingFlags |= 0x20L;
    }
    // Property id 38, matching the id setVariable routes here.
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onPlayingChanged((ObservableBoolean) object, fieldId);

      case 1:
        return onLabelChanged((ObservableField<String>) object, fieldId);

      case 2:
        return onDataChanged((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setCount(@Nullable final Integer count) {
    this.count = count;
    synchronized (this) {
      pendingFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Taking and zeroing the bits in one locked step means a change made during the view updates
    // schedules another pass instead of being dropped.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    final AudioItem mCategory = category;
    final Integer mCount = count;
    final VtsStateViewModel mPlaybackHelper = playbackHelper;
    final ObservableBoolean mPlaying = playing;
    final ObservableField<String> mLabel = label;
    LiveData<Boolean> playbackHelperGetStateLiveData = null;
    String categoryTitle = null;
    boolean titleEmpty = false;
    boolean payTypePaid = false;
    boolean valueEqual = false;
    String categoryImageUrl = null;
    String stringMCount1 = null;
    String stringOfInt = null;
    String labelGet = null;
    Boolean dataGetValue = null;
    boolean playingGetValue = false;
    boolean valueEqual1 = false;
    int valueEqual2 = 0;
    int viewVisibility1 = 0;
    int viewVisibility2 = 0;
    int viewVisibility3 = 0;
    String categorySubTitle = null;
    boolean playbackHelperValueEqual = false;

    // 0x4b groups full refresh, category, label and playing, which is everything the play
    // control's state depends on.
    if ((dirtyFlags & 0x4bL) != 0) {

      // Category fields are read only when the category or everything is dirty.
      if ((dirtyFlags & 0x48L) != 0) {

        // stringOfInt first holds the pay type. It is overwritten with the album id further down
        // when a category is present.
        if (mCategory != null) {
          // read category.payType
          stringOfInt = mCategory.payType;
          // read category.subtitle
          categorySubTitle = mCategory.subtitle;
          // read category.title
          categoryTitle = mCategory.title;
          // read category.imageUrl
          categoryImageUrl = mCategory.imageUrl;
        } else {
          categoryImageUrl = null;
          categoryTitle = null;
        }

        // read TextUtils.isEmpty(category.title)
        titleEmpty = TextUtils.isEmpty(categoryTitle);
        // An empty or null title hides the title view (GONE) instead of showing blank text.
        if ((dirtyFlags & 0x48L) != 0) {
          if (titleEmpty) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        // read (TextUtils.isEmpty(category.title)) ? (View.GONE) : (View.VISIBLE)
        viewVisibility1 =
            (titleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);

        // read ("PAID").equals(category.payType)
        payTypePaid = ("PAID").equals(stringOfInt);
        // Pay type "PAID" shows the duration view and "VIP" shows the tag view. Any other value,
        // including null, hides both.
        if ((dirtyFlags & 0x48L) != 0) {
          if (payTypePaid) {
            dirtyFlags |= 0x4000L;
          } else {
            dirtyFlags |= 0x2000L;
          }
        }
        // read ("PAID").equals(category.payType) ? (View.VISIBLE) : (View.GONE)
        viewVisibility2 =
            (payTypePaid) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

        // read ("VIP").equals(category.payType)
        valueEqual = ("VIP").equals(stringOfInt);
        if ((dirtyFlags & 0x48L) != 0) {
          if (valueEqual) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }
        // read ("VIP").equals(category.payType) ? (View.VISIBLE) : (View.GONE)
        viewVisibility3 =
            (valueEqual) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
      }

      if (mLabel != null) {
        // read label.get()
        labelGet = mLabel.get();
      }

      if (mCategory != null) {
        // read category.albumId
        stringOfInt = mCategory.albumId;
      }

      // read ("AUDIO") + (category.albumId)
      String key = ("AUDIO") + (stringOfInt);
      // Example: album id "9" yields key "AUDIO9". Label "audio9" matches ignoring case and sets
      // branch bit 0x1000.
      if (labelGet != null) {
        // read label.get().equalsIgnoreCase(("AUDIO") + (category.albumId))
        valueEqual1 = labelGet.equalsIgnoreCase(key);
      }

      if ((dirtyFlags & 0x4bL) != 0) {
        if (valueEqual1) {
          dirtyFlags |= 0x1000L;
        } else {
          dirtyFlags |= 0x800L;
        }
      }
    }

    // Overlay text is count + 1, with a null count unboxed to 0: count 2 shows "3", and null shows
    // "1".
    if ((dirtyFlags & 0x50L) != 0) {

      // read (count) + (1)
      valueEqual2 = ViewDataBinding.safeUnbox(mCount) + (1);
      // read String.valueOf((count) + (1))
      stringMCount1 = String.valueOf(valueEqual2);
    }

    // 0x64 means full refresh, a helper change or a LiveData emission.
    if ((dirtyFlags & 0x64L) != 0) {

      if (mPlaybackHelper != null) {
        // read playbackHelper.getStateLiveData()
        playbackHelperGetStateLiveData = mPlaybackHelper.getStateLiveData();
      }

      // Slot 2 is re-registered on every pass, so replacing the helper moves observation to the
      // new helper's LiveData. An emission then comes back as bit 0x4.
      updateLiveDataRegistration(2, playbackHelperGetStateLiveData);

      // A null helper, LiveData or value unboxes to false.
      if (playbackHelperGetStateLiveData != null) {
        // read playbackHelper.getStateLiveData().getValue()
        dataGetValue = playbackHelperGetStateLiveData.getValue();
      }

      // read ViewDataBinding.safeUnbox(playbackHelper.getStateLiveData().getValue())
      playbackHelperValueEqual = ViewDataBinding.safeUnbox(dataGetValue);
    }

    // playing.get() is read only when the label matched this card; otherwise the play control is
    // simply set to false.
    if ((dirtyFlags & 0x1000L) != 0) {

      if (mPlaying != null) {
        // read playing.get()
        playingGetValue = mPlaying.get();
      }
    }

    boolean playbackHelperValueEqual_labelValueEqual = false;
    // The play control turns on only for the current card that is also playing. Label "AUDIO9"
    // with album id "9" and playing true gives true; a different album id gives false whatever
    // playing holds.
    if ((dirtyFlags & 0x4bL) != 0) {

      // read label.get().equalsIgnoreCase(("AUDIO") + (category.albumId)) ? playing.get() : false
      playbackHelperValueEqual_labelValueEqual = valueEqual1 ? playingGetValue : false;
    }

    if ((dirtyFlags & 0x48L) != 0) {

      // Passes the default long audio cover as both placeholder resources alongside the category
      // image URL.
      ViewBindings.loadImageWithPlaceholder(
          this.coverImage,
          categoryImageUrl,
          R.mipmap.cover_default_audio_long,
          R.mipmap.cover_default_audio_long);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, categoryTitle);
      this.titleView.setVisibility(viewVisibility1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(
          this.subtitleView, categorySubTitle);
      this.durationView.setVisibility(viewVisibility2);
      this.tagView.setVisibility(viewVisibility3);
    }

    if ((dirtyFlags & 0x4bL) != 0) {

      this.playView.setPlaying(playbackHelperValueEqual_labelValueEqual);
    }

    if ((dirtyFlags & 0x50L) != 0) {

      ViewBindings.setBlurText(this.blurOverlay, stringMCount1);
    }

    if ((dirtyFlags & 0x64L) != 0) {

      // The overlay's selected state follows only the helper's state LiveData, independent of
      // which card is current.
      this.blurOverlay.setSelected(playbackHelperValueEqual);
    }

    // 0x4a means category, label or full refresh. A playing-only change cannot alter the key
    // match, so selection is skipped then.
    if ((dirtyFlags & 0x4aL) != 0) {

      this.titleView.setSelected(valueEqual1);
      this.subtitleView.setSelected(valueEqual1);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit suffices, because 0x40 is part of every mask in executeBindings.
      pendingFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 15, 22, 6, 38 and 13 map to playing, label, category, helper and count. Unknown ids
    // return false.
    if (15 == variableId) {
      setPlaying((ObservableBoolean) variable);
    }
    else if (22 == variableId) {
      setLabel((ObservableField<String>) variable);
    }
    else if (6 == variableId) {
      setCategory((AudioItem) variable);
    }
    else if (38 == variableId) {
      setPlaybackHelper((VtsStateViewModel) variable);
    }
    else if (13 == variableId) {
      setCount((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
