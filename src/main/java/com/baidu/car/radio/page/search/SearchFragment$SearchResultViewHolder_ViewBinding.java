/*
 * Fills the text, result-count and result-list fields of SearchFragment.SearchResultViewHolder
 * from a source view through ButterKnife lookups that fail when an id is absent; unbind nulls
 * those fields and the holder reference, and a second call throws IllegalStateException.
 */
package com.baidu.car.radio.page.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;

public class SearchFragment$SearchResultViewHolder_ViewBinding<T extends SearchFragment.SearchResultViewHolder>
        implements Unbinder {
  protected T target;

  public SearchFragment$SearchResultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", HandleKeyEventRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbinding, the holder no longer references these views.
    target.tvText = null;
    target.tvResult = null;
    target.rvSearchResult = null;

    this.target = null;
  }
}
