/*
 * Binds an album entity, an observable count and an observable subtitle string onto a title text,
 * a subtitle text and a divider in a constraint-layout row. Each setter or observed change ORs a
 * bit into pendingFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and recomputes only the view properties whose inputs are marked. The row
 * counts as selected when the subtitle string equals, ignoring case, "AUDIO" followed by the album
 * id. The divider is shown only when that match holds and the count is exactly 4.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;

public class AudioItemBinding extends AlbumInfoBinding {
  /**
   * No included layouts and no id-only views, so mapBindings fills only the four tagged slots.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable private static final SparseIntArray sViewsWithIds = null;

  @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull private final View divider;

  /**
   * Dirty bits are 0x1 count, 0x2 isPlaying, 0x4 subtitle, 0x8 album and 0x10 full refresh. Bits
   * 0x20 to 0x100 are set only inside executeBindings, to record which side of a condition was
   * taken. The field starts with all bits set until the constructor's invalidateAll narrows it to
   * 0x10.
   */
  private long pendingFlags = -1L;

  public AudioItemBinding(
      @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // mapBindings walks the root and returns four entries: index 0 the root layout, 1 the divider,
    // 2 the subtitle text and 3 the title text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AudioItemBinding(
      final androidx.databinding.DataBindingComponent bindingComponent,
      final View root,
      final Object[] bindings) {
    // Three observer slots are reserved, matching local field ids 0 to 2 handled in onFieldChange.
    super(
        bindingComponent,
        root,
        3,
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2]);
    // Tags are cleared on each captured view, and the root then receives the binding's own tag
    // through setRootTag.
    titleView.setTag(null);
    rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    divider = (View) bindings[1];
    divider.setTag(null);
    subtitleView.setTag(null);
    setRootTag(root);
    // Marks a full refresh so the first executeBindings sets every bound property.
    invalidateAll();
  }

  private boolean onSelectedChanged(final ObservableBoolean isPlaying, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x2L;
    }
    return true;
  }

  /**
   * Slot 0 handler for the count; any field id other than 0 is reported as unhandled and marks
   * nothing.
   */
  private boolean onIndexChanged(final ObservableInt count, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x1L;
    }
    return true;
  }

  private boolean onLabelChanged(final ObservableField<String> subTitle, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x4L;
    }
    return true;
  }

  @Override
  public void setIsPlaying(@Nullable final ObservableBoolean isPlaying) {
    this.mIsPlaying = isPlaying;
  }

  @Override
  public void setCount(@Nullable final ObservableInt count) {
    // Moves observation of slot 0 to the new ObservableInt, so later set() calls on it arrive as
    // onFieldChange(0, ...).
    updateRegistration(0, count);
    this.mCount = count;
    synchronized (this) {
      pendingFlags |= 0x1L;
    }
    // Notifies under property id 20, the same id setVariable maps to this setter.
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setSubTitle(@Nullable final ObservableField<String> subTitle) {
    updateRegistration(2, subTitle);
    this.mSubTitle = subTitle;
    synchronized (this) {
      pendingFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setAlbum(@Nullable final RenderAlbumEntity album) {
    this.mAlbum = album;
    synchronized (this) {
      pendingFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      final int localFieldId, final Object object, final int fieldId) {
    // Routes by slot: 0 count, 1 isPlaying, 2 subtitle. An unknown slot returns false, so no
    // rebind follows.
    switch (localFieldId) {
      case 0:
        return onIndexChanged((ObservableInt) object, fieldId);

      case 1:
        return onSelectedChanged((ObservableBoolean) object, fieldId);

      case 2:
        return onLabelChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Bits are snapshotted and reset under the lock, so changes arriving while views are updated
    // set fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    final ObservableInt mCount = this.mCount;
    final RenderAlbumEntity mAlbum = this.mAlbum;
    final ObservableField<String> mSubTitle = this.mSubTitle;

    int countGetValue = 0;
    boolean countEqual4 = false;
    // 0x1d covers count, subtitle, album and full refresh, which are all inputs of the divider
    // rule.
    if ((dirtyFlags & 0x1dL) != 0) {

      // A null count reads as 0, so the divider stays GONE.
      if (mCount != null) {
        // read count.get()
        countGetValue = mCount.get();
      }

      // read 4 == count.get()
      countEqual4 = (4) == (countGetValue);
      if ((dirtyFlags & 0x1dL) != 0) {
        if (countEqual4) {
          // 0x100 means count == 4, and it triggers the re-read of the key match further down.
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
    }

    String albumTitle = null;
    String albumSubtitle = null;
    String albumId = null;
    String subTitleGet = null;
    boolean valueEqual = false;
    // 0x1c is subtitle, album or full refresh, the inputs of the selected state.
    if ((dirtyFlags & 0x1cL) != 0) {

      if ((dirtyFlags & 0x18L) != 0) {

        // Title and subtitle are read only when the album itself or everything is dirty (0x18).
        if (mAlbum != null) {
          // read album.title
          albumTitle = mAlbum.getTitle();
          // read album.subTitle
          albumSubtitle = mAlbum.getSubTitle();
        } else {
          albumTitle = null;
        }

        // read album.getSubTitle(), empty when it is null
        albumSubtitle = albumSubtitle != null ? albumSubtitle : "";
      }

      if (mAlbum != null) {
        // read album.id
        albumId = mAlbum.getId();
      }

      if (mSubTitle != null) {
        // read subTitle.get()
        subTitleGet = mSubTitle.get();
      }

      // read ("AUDIO") + (album.id)
      String itemKey = ("AUDIO") + (albumId);
      // Example: album id "42" gives key "AUDIO42". A subtitle of "audio42" matches ignoring case,
      // while a null subtitle leaves valueEqual false.
      if (subTitleGet != null) {
        // read subTitle.get().equalsIgnoreCase(("AUDIO") + (album.id))
        valueEqual = subTitleGet.equalsIgnoreCase(itemKey);
      }
    }

    // When count is 4 the match is recomputed from fresh reads, even on a pass where only count
    // was dirty and the block above was skipped. That is what lets a count change alone update the
    // divider.
    if ((dirtyFlags & 0x100L) != 0) {

      String albumId1 = mAlbum != null ? mAlbum.getId() : albumId;

      String value1 = mSubTitle != null ? mSubTitle.get() : null;

      String itemKey1 = "AUDIO" + albumId1;
      if (value1 != null) {
        valueEqual = value1.equalsIgnoreCase(itemKey1);
      }
    }

    boolean countEqual4Value_valueEqual = false;
    int viewVisibility = 0;
    // Trace: count 4, subtitle "AUDIO42" and album id "42" give VISIBLE; count 3 with the same
    // strings gives GONE.
    if ((dirtyFlags & 0x1dL) != 0) {

      // read countEqual4 ? (subTitle.get().equalsIgnoreCase(("AUDIO") + (album.id))) : false
      countEqual4Value_valueEqual = countEqual4 ? valueEqual : false;
      if ((dirtyFlags & 0x1dL) != 0) {
        if (countEqual4Value_valueEqual) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      // read countEqual4Value_valueEqual ? VISIBLE : GONE
      viewVisibility =
          countEqual4Value_valueEqual ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    if ((dirtyFlags & 0x1cL) != 0) {

      // The selection highlight follows the key match only, regardless of count. It is left
      // untouched on a count-only pass, since 0x1c excludes bit 0x1.
      this.titleView.setSelected(valueEqual);
      this.subtitleView.setSelected(valueEqual);
    }

    if ((dirtyFlags & 0x18L) != 0) {

      // Texts change only when the album or everything is dirty, so a change in the subtitle
      // observable does not rewrite them.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, albumTitle);

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, albumSubtitle);
    }

    if ((dirtyFlags & 0x1dL) != 0) {

      this.divider.setVisibility(viewVisibility);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because bit 0x10 alone already satisfies every mask in
      // executeBindings.
      pendingFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any bit, including the initial -1, counts as pending.
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 20, 22 and 6 go to count, subtitle and album; any other id returns false and stores
    // nothing. A value of the wrong type throws ClassCastException at the cast.
    if (20 == variableId) {
      setCount((ObservableInt) variable);
    }
    else if (22 == variableId) {
      setSubTitle((ObservableField<String>) variable);
    }
    else if (6 == variableId) {
      setAlbum((RenderAlbumEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
