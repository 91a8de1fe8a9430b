/*
 * Static helpers that push values into views: click forwarding, Glide image loading, date and
 * price text formatting, typefaces, Lottie play and pause, and SmartRefreshLayout load-more state.
 * The methods keep no shared state and do not call one another, except that setLoadingState may
 * post setRefreshFinished for later. Price and date helpers format numbers into strings before
 * setting text. Image helpers return early on empty input instead of clearing the view.
 */
package com.baidu.car.radio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.utils.TypefaceUtils;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.view.BlurView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class ViewBindings {

    /**
     * @param view 可点击视图
     * @param soundViewWhichCausedByLcsFocusControl 点击时被转发 performClick 的视图
     */
    public static void bindClick(final View view, final View soundViewWhichCausedByLcsFocusControl) {
        // 关闭本视图的点击音，点击转交给另一个视图处理
        view.setSoundEffectsEnabled(false);
        // The clicked view is ignored and performClick runs on the other view, so that view's own
        // listener and click sound fire instead. The target must be non-null by the time of the
        // click.
        view.setOnClickListener(v -> performClick(soundViewWhichCausedByLcsFocusControl, v));
    }

    private static void performClick(View view, View v) {
        view.performClick();
    }

    public static void setImageRes(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void loadImage(ImageView imageView, String url) {
        // A null or empty url leaves whatever image the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideImageLoader.with(imageView)
                .load(url).into(imageView);

    }

    public static void loadBlurredImage(ImageView imageView, final String gBlurImageUrl, final int gBlurRadius) {
        if (TextUtils.isEmpty(gBlurImageUrl)) {
            return;
        }

        // Glide is used directly with asBitmap so the listener receives a Bitmap. On success it is
        // handed to PaletteColorCache keyed by the url, with the given radius. Both callbacks
        // return false, so Glide still sets the image into the view itself.
        com.bumptech.glide.Glide.with(imageView)
                .asBitmap()
                .load(gBlurImageUrl)
                .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                            com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target,
                                     com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        PaletteColorCache.extractColor(gBlurImageUrl, resource, gBlurRadius);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * @param placeHolder the drawableId of default placeholder
     * @param errorRes the drawableId of error image, it should better be equals to placeHolder.
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url,
                                                int errorRes, int placeHolder) {
        if (imageView == null) {
            return;
        }
        // The request is built from the application context rather than from imageView, so it is
        // bound to the application's lifecycle instead of the view's. Unlike loadImage, the url is
        // not checked for empty here.
        Context context = AppContextHolder.getInstance().getContext();
        GlideImageLoader.with(context)
                .load(url)
                .placeholder(placeHolder)
                .error(errorRes)
                .into(imageView);
    }

    public static void setExpireText(TextView textView, long expireAt) {
        // expireAt is in seconds and is converted to milliseconds before formatting. The localized
        // expire string is appended to the format pattern after the date, so any % in that string
        // would be read as a format specifier.
        String text = DateFormatter.format(TimeUnit.SECONDS.toMillis(expireAt), "yyyy-MM-dd");
        text = String.format("%s" + ResourceUtils.getString(R.string.expire), text);
        textView.setText(text);
    }

    public static void setFont(TextView textView, String typefaceName) {

        Typeface typeface = TypefaceUtils.loadTypeface(textView.getContext(), typefaceName);

        // A null typeface leaves the view's current typeface unchanged.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public static void setPriceText(TextView textView, String priceFormat, String priceTextInCent) {
        try {
            if (priceTextInCent == null) {
                textView.setText("");
            } else {
                // 去掉开头的价格符号
                if (priceTextInCent.startsWith("\uffe5")) {
                    priceTextInCent = priceTextInCent.substring(1);
                }
                // Unlike setDiscountPriceText, the value is not divided by 100. Example: "12.5"
                // after stripping the leading symbol parses to 12.5, formats to "12.50", and is
                // then inserted into priceFormat.
                double priceValue = Double.parseDouble(priceTextInCent);
                String price = new DecimalFormat("#0.00").format(priceValue);
                textView.setText(String.format(priceFormat, price));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On unparseable input the raw string is shown, minus the leading symbol if it was
            // stripped. Exceptions from String.format are not caught here.
            textView.setText(priceTextInCent);
        }
    }

    public static void setBold(TextView textView, boolean isBold) {
        // This replaces the whole typeface with a default one, so a custom font set earlier by
        // setFont is lost.
        textView.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * 控制动画的播放和暂停
     * @param view {@link LottieAnimationView}
     * @param isAnimationPlaying true:开启播放动画
     */
    public static void setAnimationPlaying(final LottieAnimationView view, boolean isAnimationPlaying) {
        if (isAnimationPlaying) {
            // Playback is requested whether or not a composition is loaded yet.
            view.playAnimation();
        } else {
             // The else branch calls pauseAnimation() only once a composition is loaded.
             if (view.getComposition() != null) {
                 view.pauseAnimation();
             }
        }
    }

    public static void setBlurText(BlurView blurView, String text) {
        blurView.setText(text);
    }

    public static void setLoadingState(final SmartRefreshLayout smartRefreshLayout, boolean isRefresh) {
        // While a load-more is in progress, true finishes it and marks no more data, and false
        // clears the no-more-data flag without finishing the load. When not loading and a footer
        // exists, the flag is set directly to isRefresh.
        if (smartRefreshLayout.isLoading()) {
            if (isRefresh) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }
        } else if (smartRefreshLayout.getRefreshFooter() == null) {
            // 尚无 footer 时延后处理
            smartRefreshLayout.post(() -> setRefreshFinished(smartRefreshLayout, isRefresh));
        } else {
            smartRefreshLayout.setNoMoreData(isRefresh);
        }
    }

    public static void setLoadMoreEnabled(SmartRefreshLayout refreshLayout, boolean isLoadingMore) {
        refreshLayout.setEnableLoadMore(isLoadingMore);
    }

    /**
     * Posted target of setLoadingState. It runs later on the UI thread and does not recheck
     * loading state or the footer.
     */
    private static void setRefreshFinished(final SmartRefreshLayout smartRefreshLayout, boolean finished) {
        smartRefreshLayout.setNoMoreData(finished);
    }

    public static void setDiscountPriceText(final TextView textView, String priceFormat, String priceTextInCent) {
        try {
               if (priceTextInCent == null) {
                    textView.setText("");
                } else {
                    // The input is treated as cents, divided by 100, and no leading symbol is
                    // stripped. Example: "1999" becomes 19.99, formatted as "19.99". Non-numeric
                    // input is shown as is by the catch below.
                    double priceValue = Double.parseDouble(priceTextInCent) / 100;
                    String price = new DecimalFormat("#0.00").format(priceValue);
                    textView.setText(String.format(priceFormat, price));
                }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            textView.setText(priceTextInCent);
        }
    }
}
