/*
 * Binds a tab title label that becomes selected and bold when an observable counter equals this
 * tab's index. setCounter registers the counter so its changes reach onChangeCounter, while
 * setIndex stores a plain int; both set a dirty bit and request a rebind. executeBindings clears
 * the bits under the lock, compares the counter value with index, and updates the label's selected
 * state and typeface.
 */
package com.baidu.car.radio.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class SelectedTabTitleBinding extends CounterBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	
	@Nullable
	private static final SparseIntArray viewsWithIds = null;
	
	private final LinearLayout container;
	/**
	 * Dirty bits: 0x1 counter, 0x2 index, 0x4 full rebind. The field starts with all bits set, and
	 * the constructor's invalidateAll() then narrows it to 0x4.
	 */
	private long dirtyFlags = -1L;
	static {
		includes = null;
	}
	
	public SelectedTabTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
		// Two slots: 0 the root LinearLayout and 1 the label.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 2, SelectedTabTitleBinding.includes, SelectedTabTitleBinding.viewsWithIds));
	}
	
	private SelectedTabTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] bindings) {
		// One observable slot, used by the counter.
		super(bindingComponent, view, 1, (TextView) bindings[1]);
		this.container = (LinearLayout) bindings[0];
		this.container.setTag(null);
		this.labelView.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}
	
	private boolean onChangeCounter(final ObservableInt observableInt, final int fieldId) {
		// Only fieldId 0, a change of the counter's value, sets the counter bit.
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
			return true;
		}

	}
	
	@Override
	public void setCounter(@Nullable final ObservableInt counter) {
		// Registering slot 0 moves observation to the new counter, so its later updates rebind
		// this label without another setter call.
		this.updateRegistration(0, counter);
		this.counter = counter;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
		default: {
			return false;
		}
		case 0: {
			return this.onChangeCounter((ObservableInt) object, fieldId);
		}
		}
	}

	@Override
	public void setIndex(final int index) {
		// index is not observable; changing which tab this label stands for needs this setter
		// again.
		this.index = index;
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
		}
		this.notifyPropertyChanged(12);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final int index = this.index;
		final ObservableInt counter = this.counter;
		Typeface typeface = null;
		// 0x7 covers counter, index and full rebind, so any input change recomputes the selection.
		final long changedFlags = dirtyFlags & 0x7L;
		boolean selected = false;
		if (changedFlags != 0L) {
			int value;
			if (counter != null) {
				value = counter.get();
			} else {
				// A null counter reads as 0, so the tab with index 0 shows as selected until a
				// counter is set.
				value = 0;
			}
			// The tab is selected when the counter points at this tab's index
			selected = value == index;
			if (changedFlags != 0L) {
				long dirtyFlags2;
				if (selected) {
					dirtyFlags2 = 0x10L;
				} else {
					dirtyFlags2 = 8L;
				}
				dirtyFlags |= dirtyFlags2;
			}
			// Example: counter 2 with index 2 gives DEFAULT_BOLD; index 1 gives DEFAULT and an
			// unselected label.
			if (selected) {
				typeface = Typeface.DEFAULT_BOLD;
			} else {
				typeface = Typeface.DEFAULT;
			}
		}
		if ((dirtyFlags & 0x7L) != 0L) {
			this.labelView.setSelected(selected);
			this.labelView.setTypeface(typeface);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 4L;
		}
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      setCounter((ObservableInt) variable);
    }
    else if (12 == variableId) {
      // The cast unboxes an Integer, so a null or non-Integer variable throws instead of returning
      // false.
      setIndex((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
