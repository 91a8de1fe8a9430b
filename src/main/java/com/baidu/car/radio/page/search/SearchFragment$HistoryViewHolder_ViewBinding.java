/*
 * Binds the three views of SearchFragment.HistoryViewHolder with ButterKnife: the constructor
 * copies them from the source view into the holder's fields, and unbind nulls those fields and the
 * holder reference, so a second unbind throws IllegalStateException.
 */
package com.baidu.car.radio.page.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;

public class SearchFragment$HistoryViewHolder_ViewBinding<T extends SearchFragment.HistoryViewHolder>
        implements Unbinder {
  protected T target;

  public SearchFragment$HistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails when its id is missing from the source view, so the history layer
    // must contain all three ids.
    target.flTags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'flTags'", HandleKeyEventRecyclerView.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.vDelete = Utils.findRequiredView(source, R.id.v_delete, "field 'vDelete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flTags = null;
    target.ivClearHistory = null;
    target.vDelete = null;

    this.target = null;
  }
}
