/*
 * Declares typed view references for a settings screen and the two binding variables, a click
 * listener and a view model. The views are radio buttons for auto-play mode and quality, their
 * group backgrounds, dividers, guidelines, status and version texts, and an included title bar. A
 * generated subclass passes the views it finds in the inflated layout to the constructor and
 * implements both setters.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.me.settings.SettingsClickListener;
import com.baidu.car.radio.me.settings.SettingsViewModel;
import com.baidu.car.radio.view.TagView;

public abstract class SettingsBinding extends ViewDataBinding {
    public final View bottomDivider0;
    public final View bottomDivider1;
    public final View bottomDivider2;
    public final TextView qualityTitle;
    public final View topDivider;
    public final View middleDivider;
    public final TextView autoPlayTitle;

    /**
     * There are six radio buttons: three choose the auto-play mode and three the quality. The
     * subclass decides which mode or quality level each one stands for.
     */
    public final RadioButton aiRadio;
    public final RadioButton autoPlayRadio;
    public final RadioButton lastSourceRadio;
    public final RadioButton noneRadio;
    public final RadioButton qualityHighRadio;
    public final RadioButton qualityLowRadio;
    public final View autoPlayGroupBackground;
    public final View qualityGroupBackground;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;

    public final TagView tagView;
    public final TitleBarBinding titleBar;
    public final TextView statusText;
    public final TextView aiRadioDesc;
    public final TextView autoPlayText;
    public final TextView lastSourceDesc;
    public final TextView qualityText;
    public final TextView versionText;
    public final View debugView;

    /**
     * The subclass reads this at click time, so a new listener takes effect without any view being
     * rebound. While it is null, the clicks routed to it do nothing.
     */
    protected SettingsClickListener settingsActions;
    /**
     * Supplies the LiveData the subclass observes for VIP state, auto-play mode, quality and
     * connection, and receives the radio button clicks.
     */
    protected SettingsViewModel settingsModel;

    /**
     * Each view comes from the subclass, which casts it out of the array built by mapBindings.
     * localFieldCount is the number of observable fields the subclass tracks.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount, View bottomDivider0,
            View bottomDivider1, View bottomDivider2, View topDivider, View middleDivider,
            TextView qualityTitle, TextView autoPlayTitle, View autoPlayGroupBackground, View qualityGroupBackground,
            Guideline topGuideline, Guideline bottomGuideline, RadioButton aiRadio, RadioButton autoPlayRadio,
            RadioButton lastSourceRadio, RadioButton noneRadio,
            RadioButton qualityHighRadio, RadioButton qualityLowRadio, TagView tagView, TitleBarBinding titleBar,
            TextView statusText, TextView aiRadioDesc, TextView autoPlayText, TextView lastSourceDesc,
            TextView qualityText, TextView versionText, View debugView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDivider0 = bottomDivider0;
        this.bottomDivider1 = bottomDivider1;
        this.bottomDivider2 = bottomDivider2;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.qualityTitle = qualityTitle;
        this.autoPlayTitle = autoPlayTitle;
        this.autoPlayGroupBackground = autoPlayGroupBackground;
        this.qualityGroupBackground = qualityGroupBackground;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.aiRadio = aiRadio;
        this.autoPlayRadio = autoPlayRadio;
        this.lastSourceRadio = lastSourceRadio;
        this.noneRadio = noneRadio;
        this.qualityHighRadio = qualityHighRadio;
        this.qualityLowRadio = qualityLowRadio;
        this.tagView = tagView;
        this.titleBar = titleBar;
        // The title bar is registered as a child binding, so its pending bindings run with this
        // one.
        setContainedBinding(this.titleBar);
        this.statusText = statusText;
        this.aiRadioDesc = aiRadioDesc;
        this.autoPlayText = autoPlayText;
        this.lastSourceDesc = lastSourceDesc;
        this.qualityText = qualityText;
        this.versionText = versionText;
        this.debugView = debugView;
    }

    public abstract void setSettingsActions(SettingsClickListener settingsActions);

    public abstract void setSettingsModel(SettingsViewModel settingsModel);

}
