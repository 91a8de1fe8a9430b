/*
 * Drives a news row's play icon and selected highlight from four variables. Setters and observer
 * callbacks OR bits into pendingFlags and request a rebind. executeBindings takes and clears the
 * bits under the lock, picks the pause or play icon from the playing flag, and decides whether
 * this row is the active one. A row is active when the selected id matches the item's composite
 * key ignoring case and the title equals the item id exactly; then the play icon shows and both
 * texts are selected.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.news.bean.NewsListItem;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.CategoryTabLayout;

public class NewsItemBindingImpl extends NewsItemBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includeLayouts = null;

  /**
   * Views with ids but no binding expressions go into slots 4 to 8, after the root, play icon,
   * subtitle and title.
   */
  @Nullable private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.fl_img, 4);
    viewIdMap.put(R.id.iv_image, 5);
    viewIdMap.put(R.id.ll_content, 6);
    viewIdMap.put(R.id.tab_layout, 7);
    viewIdMap.put(R.id.iv_line, 8);
  }

  @NonNull private final RelativeLayout rootLayout;

  /**
   * Bits are 0x1 playing, 0x2 title, 0x4 selectedId, 0x8 item and 0x10 full refresh. Bits 0x20 to
   * 0x400 record branches inside executeBindings. The field is -1 until invalidateAll sets it to
   * 0x10.
   */
  private long pendingFlags = -1L;

  public NewsItemBindingImpl(
      @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includeLayouts, viewIdMap));
  }

  private NewsItemBindingImpl(
      final androidx.databinding.DataBindingComponent bindingComponent,
      final View root,
      final Object[] bindings) {
    // Three observer slots: 0 playing, 1 title and 2 selectedId.
    super(
        bindingComponent,
        root,
        3,
        (android.widget.FrameLayout) bindings[4],
        (android.widget.ImageView) bindings[1],
        (android.widget.ImageView) bindings[5],
        (android.widget.ImageView) bindings[8],
        (android.widget.LinearLayout) bindings[6],
        (CategoryTabLayout) bindings[7],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2]);
    // Only views with bound properties lose their tags; the id-only views from viewIdMap are left
    // as they are.
    playIcon.setTag(null);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    titleView.setTag(null);
    subtitleView.setTag(null);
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

  /**
   * Slot 1 handler. Like the other handlers, it marks only on field id 0.
   */
  private boolean onTitleChanged(final ObservableField<String> title, final int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      pendingFlags |= 0x2L;
    }
    return true;
  }

  private boolean onSelectedIdChanged(
      final ObservableField<String> selectedId, final int fieldId) {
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
  public void setSelectedId(@Nullable final ObservableField<String> selectedId) {
    updateRegistration(2, selectedId);
    this.selectedId = selectedId;
    synchronized (this) {
      pendingFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable final NewsListItem item) {
    this.item = item;
    synchronized (this) {
      pendingFlags |= 0x8L;
    }
    // Id 2 is announced here and is the id setVariable routes to setItem.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onPlayingChanged((ObservableBoolean) object, fieldId);

      case 1:
        return onTitleChanged((ObservableField<String>) object, fieldId);

      case 2:
        return onSelectedIdChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setTitle(@Nullable final ObservableField<String> title) {
    updateRegistration(1, title);
    this.title = title;
    synchronized (this) {
      pendingFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    final ObservableBoolean mPlaying = playing;
    final ObservableField<String> mTitle = title;
    final ObservableField<String> mSelectedId = selectedId;
    final NewsListItem mItem = item;

    boolean playingGet = false;
    int callbackPlayIc54 = 0;
    // 0x11 means playing or full refresh, the inputs of the icon resource.
    if ((dirtyFlags & 0x11L) != 0) {

      // A null playing observable counts as not playing, so the play icon is chosen.
      if (mPlaying != null) {
        // read playing.get()
        playingGet = mPlaying.get();
      }

      if ((dirtyFlags & 0x11L) != 0) {
        if (playingGet) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }

      // read playing.get() ? R.mipmap.ic_pause_small_54 : R.mipmap.ic_play_small_54
      callbackPlayIc54 =
          playingGet ? R.mipmap.ic_pause_small_54 : R.mipmap.ic_play_small_54;
    }

    String selectedIdGet = null;
    String compositeKey = null;
    String titleGet = null;
    String name = null;
    boolean stringMCompositeKey = false;
    boolean titleGetEquals = false;
    int valueEqual = 0;
    // 0x1e means title, selected id, item or full refresh.
    if ((dirtyFlags & 0x1eL) != 0) {

      if (mSelectedId != null) {
        // read selectedId.get()
        selectedIdGet = mSelectedId.get();
      }

      if (mItem != null) {
        // read item.getCompositeKey()
        compositeKey = mItem.getCompositeKey();
      }

      // A null selected id leaves the match false, and equalsIgnoreCase also returns false for a
      // null composite key.
      if (selectedIdGet != null) {
        // read selectedId.get().equalsIgnoreCase(item.getCompositeKey())
        stringMCompositeKey = selectedIdGet.equalsIgnoreCase(compositeKey);
      }
      if ((dirtyFlags & 0x1eL) != 0) {
        if (stringMCompositeKey) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }
    }

    // the title is only compared when the selected id matches the item
    if ((dirtyFlags & 0x400L) != 0) {

      if (mItem != null) {
        // read item.id
        name = mItem.id;
      }

      if (mTitle != null) {
        // read title.get()
        titleGet = mTitle.get();
      }

      // Unlike the id check, this comparison is case-sensitive: title "7" matches item id "7", but
      // "A7" does not match "a7".
      if (titleGet != null) {
        // read title.get().equals(item.id)
        titleGetEquals = titleGet.equals(name);
      }
    }

    // Trace: selected id "news_1", composite key "NEWS_1", title "7" and item id "7" give VISIBLE
    // and selected. Changing the title to "8" makes the icon GONE and the texts unselected.
    if ((dirtyFlags & 0x1eL) != 0) {
      // read (selectedId.get().equalsIgnoreCase(item.getCompositeKey())) &&
      // (title.get().equals(item.id))
      stringMCompositeKey = stringMCompositeKey && titleGetEquals;
      if ((dirtyFlags & 0x1eL) != 0) {
        if (stringMCompositeKey) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      // read (selectedId.get().equalsIgnoreCase(item.getCompositeKey())) &&
      // (title.get().equals(item.id)) ? View.VISIBLE : View.GONE
      valueEqual =
          (stringMCompositeKey) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
    }

    if ((dirtyFlags & 0x11L) != 0) {

      // The icon resource is set only when playing or everything is dirty, independently of its
      // visibility.
      ViewBindings.setImageRes(this.playIcon, callbackPlayIc54);
    }

    if ((dirtyFlags & 0x1eL) != 0) {

      // Visibility and selection always move together, since both come from the combined match.
      this.playIcon.setVisibility(valueEqual);
      this.titleView.setSelected(stringMCompositeKey);
      this.subtitleView.setSelected(stringMCompositeKey);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x10 belongs to both masks 0x11 and 0x1e, so it refreshes every property.
      pendingFlags = 0x10L;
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
    // Ids 15, 22, 2 and 28 map to playing, selected id, item and title; others return false. A
    // value of the wrong type throws ClassCastException at the cast.
    if (15 == variableId) {
      setPlaying((ObservableBoolean) variable);
    }
    else if (22 == variableId) {
      setSelectedId((ObservableField<String>) variable);
    }
    else if (2 == variableId) {
      setItem((NewsListItem) variable);
    }
    else if (28 == variableId) {
      setTitle((ObservableField<String>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
