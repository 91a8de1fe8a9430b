/*
 * Declares the views of an interest selection screen: confirm and cancel buttons, three recyclers
 * with their title texts for audio, news and radio, three guidelines, and an observable
 * selected-count variable. The constructor stores every view reference as given, and a subclass
 * supplies setSelectedCount and binds the count to the views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InterestSelectBinding extends ViewDataBinding {

  public final Button confirmButton;
  public final Button cancelButton;
  public final RecyclerView audioFlow;
  public final RecyclerView newsFlow;
  public final RecyclerView radioFlow;
  public final Guideline bottomGuideline;
  public final Guideline endGuideline;
  public final Guideline startGuideline;
  public final TextView audioTitle;
  public final TextView newsTitle;
  public final TextView radioTitle;
  /**
   * Read by the subclass's setter and binding pass; null until set.
   */
  protected ObservableInt selectedCount;

  /**
   * Callers must pass the views in exactly this order, so each position has to line up with the
   * casts the subclass makes from its mapped array.
   */
  protected InterestSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, RecyclerView audioFlow, RecyclerView newsFlow,
      RecyclerView radioFlow, Guideline bottomGuideline, Guideline endGuideline,
      Guideline startGuideline, TextView audioTitle, TextView newsTitle, TextView radioTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.audioFlow = audioFlow;
    this.newsFlow = newsFlow;
    this.radioFlow = radioFlow;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.audioTitle = audioTitle;
    this.newsTitle = newsTitle;
    this.radioTitle = radioTitle;
  }

  public abstract void setSelectedCount(ObservableInt selectedCount);
}
