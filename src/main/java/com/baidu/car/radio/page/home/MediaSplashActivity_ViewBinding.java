/*
 * Connects the views in MediaSplashActivity's layout to the activity. The constructor looks up
 * each view by id and assigns the three source labels and three indicators to the activity's
 * fields. It sends clicks on nine views to the one onViewClicked method, which must tell them
 * apart by the view it receives. This object keeps references to the clickable views so that
 * unbind can detach their listeners later. unbind runs after the constructor and at most once; a
 * second call throws.
 */
package com.baidu.car.radio.page.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class MediaSplashActivity_ViewBinding<T extends MediaSplashActivity> implements Unbinder {
    protected T target;
    /**
     * These are the clickable views whose listeners unbind removes. Music, back and the four focus
     * views only take clicks and have no field in the activity.
     */
    private View viewMusic;
    private View viewUsb;
    private View viewBt;
    private View viewMusicFocus;
    private View viewUsbFocus;
    private View viewBtFocus;
    private View viewIpodFocus;
    private View viewBack;
    private View viewIpod;
    /**
     * Every id is searched under the root view. findRequiredView throws an IllegalStateException
     * that quotes the description string when an id is absent, so the layout must contain all
     * twelve ids.
     */
    public MediaSplashActivity_ViewBinding(final T target, View view) {
        this.target = target;
        View usbView = Utils.findRequiredView(view, R.id.tv_usb, "field 'mUsbText' and method 'onViewClicked'");
        // castView throws if the view found at tv_usb is not a TextView, so a layout change to
        // another widget type fails here rather than later.
        target.mUsbText = Utils.castView(usbView, R.id.tv_usb, "field 'mUsbText'", TextView.class);
        this.viewUsb = usbView;
        // The library's debouncing listener ignores further clicks until the current one has been
        // handled and the main thread has run again. It then forwards the clicked view to
        // onViewClicked.
        usbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View btView = Utils.findRequiredView(view, R.id.tv_bt, "field 'mBtText' and method 'onViewClicked'");
        target.mBtText = Utils.castView(btView, R.id.tv_bt, "field 'mBtText'", TextView.class);
        this.viewBt = btView;
        btView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View ipodView = Utils.findRequiredView(view, R.id.tv_ipod, "field 'mIpodTv' and method 'onViewClicked'");
        target.mIpodTv = Utils.castView(ipodView, R.id.tv_ipod, "field 'mIpodTv'", TextView.class);
        this.viewIpod = ipodView;
        ipodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The indicators get no listener, so no reference to them is stored here and unbind only
        // clears the activity fields.
        target.mUsbIndicator = Utils.findRequiredView(view, R.id.indicator_usb, "field 'mUsbIndicator'");
        target.mBtIndicator = Utils.findRequiredView(view, R.id.indicator_bt, "field 'mBtIndicator'");
        target.mIpodIndicator = Utils.findRequiredView(view, R.id.indicator_ipod, "field 'mIpodIndicator'");
        // The music view has no activity field. Only its listener is wired, and viewMusic keeps
        // the reference for unbind.
        View musicView = Utils.findRequiredView(view, R.id.tv_music, "method 'onViewClicked'");
        this.viewMusic = musicView;
        musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // A focus view passes itself, not its label, to onViewClicked, so the handler sees the
        // focus view's id and must handle it as well.
        View musicFocusView = Utils.findRequiredView(view, R.id.view_tvmusic_foc, "method 'onViewClicked'");
        this.viewMusicFocus = musicFocusView;
        musicFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View usbFocusView = Utils.findRequiredView(view, R.id.view_tvusb_foc, "method 'onViewClicked'");
        this.viewUsbFocus = usbFocusView;
        usbFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View btFocusView = Utils.findRequiredView(view, R.id.view_tvbt_foc, "method 'onViewClicked'");
        this.viewBtFocus = btFocusView;
        btFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View ipodFocusView = Utils.findRequiredView(view, R.id.view_tvipod_foc, "method 'onViewClicked'");
        this.viewIpodFocus = ipodFocusView;
        ipodFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.viewBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read once and checked for null, so a second unbind fails at once instead of
        // throwing a NullPointerException partway through.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity fields are cleared first. Each listener is then removed before its
        // reference is dropped, which leaves no path from the views or from this object back to
        // the activity.
        t.mUsbText = null;
        t.mBtText = null;
        t.mIpodTv = null;
        t.mUsbIndicator = null;
        t.mBtIndicator = null;
        t.mIpodIndicator = null;
        this.viewUsb.setOnClickListener(null);
        this.viewUsb = null;
        this.viewBt.setOnClickListener(null);
        this.viewBt = null;
        this.viewIpod.setOnClickListener(null);
        this.viewIpod = null;
        this.viewMusic.setOnClickListener(null);
        this.viewMusic = null;
        this.viewMusicFocus.setOnClickListener(null);
        this.viewMusicFocus = null;
        this.viewUsbFocus.setOnClickListener(null);
        this.viewUsbFocus = null;
        this.viewBtFocus.setOnClickListener(null);
        this.viewBtFocus = null;
        this.viewIpodFocus.setOnClickListener(null);
        this.viewIpodFocus = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        // target is cleared last, so any later unbind call hits the null check above.
        this.target = null;
    }
}
