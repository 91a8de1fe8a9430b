/*
 * UI helpers for the player screens. They append tag views built from a PlayItem into a container
 * and place a PopupWindow relative to an anchor in screen coordinates. They also enlarge a child's
 * touch area with a TouchDelegate and wire long-press and touch listeners that start and stop
 * seeking on the PlayManager singleton. The static progressArea rect is shared state:
 * setProgressArea writes it, while isInProgressArea and getProgressArea read it.
 */
package com.baidu.car.radio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.TagView;

public class ViewUtil {

    private static final String TAG = "ViewUtil";
    /**
     * Class-wide mutable rects shared by every caller. getProgressArea returns the live instance,
     * so a caller that modifies it changes what isInProgressArea tests.
     */
    private static Rect contentRect = new Rect();
    private static Rect progressArea = new Rect();
    private static final String NEWS = "NEWS";

    public static Rect getProgressArea() {
        return progressArea;
    }

    private static View createTagViewById(Context context, ViewGroup parent, int stringId,
            int colorId, boolean smallSize) {
        return createTagViewByTxt(context, parent, context.getString(stringId), colorId, smallSize);
    }

    private static View createTagViewByTxt(Context context, ViewGroup parent, String txt,
            int colorId, boolean smallSize) {
        // Inflating with parent but attachToRoot false gives the view layout params of the
        // parent's type, without adding it. addMediaTags relies on this for its MarginLayoutParams
        // cast and adds the view itself.
        final TagView tagView = (TagView) LayoutInflater.from(context)
                .inflate(smallSize ?
                        R.layout.layout_media_tag_small : R.layout.layout_media_tag, parent, false);
        tagView.setText(txt);
        tagView.setTagColorResID(colorId);
        return tagView;
    }

    private static View createTextTag(Context context, String text, int icon,
            int textSize, boolean selected) {
        // Non-empty text yields an inflated TextView, and empty text yields a plain ImageView
        // showing icon. A textSize of 0 keeps the size from the layout.
        if (!TextUtils.isEmpty(text)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no root, so the layout's own layout_* attributes are not applied.
            // Callers pass layout params when adding the view.
            TextView textView = (TextView) inflater.inflate(R.layout.plain_text_tag, null);
            textView.setText(text);
            Logger.info(TAG, "createTextTag txtSize " + textSize);
            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            textView.setSelected(selected);
            return textView;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(icon);
            return imageView;
        }
    }

    public static void setProgressArea(int l, int t, int r, int b) {
        Logger.debug(TAG, String.format("progressArea : l=%d,t=%d,r=%d,b=%d", l, t, r, b));
        progressArea.setEmpty();
        progressArea.set(l, t, r, b);
    }

    public static void showPopupAtAnchor(Activity context, PopupWindow popupWindow,
            View anchor, int offsetX, int offsetY, int gravity) {
        if (anchor == null)
            throw new IllegalArgumentException("anchor is null!");
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        int[] screenSize = new int[2];
        getScreenSize(context, screenSize);

        // The popup is placed from the screen's bottom edge, so y = screenHeight - anchorTop -
        // offsetY puts its bottom at the anchor's top, raised by offsetY. Example: on a 1920x720
        // screen, an anchor at (600, 500) that is 100 wide, with zero offsets, gives y 220. For x,
        // LEFT gives 600, RIGHT gives 1920-600-100=1220 measured from the right edge, and the
        // default gives 600-960=-360 measured from the screen center.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT,
                        xy[0] + offsetX, screenSize[1] - xy[1] - offsetY);
                break;
            case Gravity.RIGHT:
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT,
                        screenSize[0] - xy[0] - anchor.getWidth() - offsetX, screenSize[1] - xy[1] - offsetY);
                break;
            default:
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        xy[0] - screenSize[0] / 2 + offsetX, screenSize[1] - xy[1] - offsetY);
                break;
        }
    }

    /**
     * Writes width to screenSize[0] and height to screenSize[1], so the array needs length 2 or
     * more. The first branch reports the display's real size, and the else branch the metrics
     * size.
     */
    public static void getScreenSize(Activity context, int[] screenSize) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point point = new Point();
            context.getWindowManager().getDefaultDisplay().getRealSize(point);
            screenSize[0] = point.x;
            screenSize[1] = point.y;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenSize[0] = metrics.widthPixels;
            screenSize[1] = metrics.heightPixels;
        }
    }

    public static void addMediaTags(Context context, ViewGroup container, PlayItem item,
            boolean selected, int tagHeight, int textSizeSP, boolean smallSize) {
        // One LayoutParams object is shared by the text tags added below. The VIP and audio-source
        // tags keep the params produced by their own inflation.
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;

        // Tags are appended in this order: VIP, then a non-STD audio source, then subtitle2 for
        // NEWS items, then subtitle1. Nothing already in the container is removed.
        final PlayItem.AudioSourceType audioSameType = item.getAudioSourceType();
        // 我听VIP的标识根据当前资源是否VIP
        if (item.isVip()) {
            View vipTag = createTagViewById(context, container, R.string.vip,
                    R.color.tag_color_highlight, smallSize);
            ViewGroup.MarginLayoutParams tagLayoutParams =
                    (ViewGroup.MarginLayoutParams) vipTag.getLayoutParams();
            tagLayoutParams.rightMargin =
                    ResourceUtils.getDimensionPixelSize(R.dimen.tags_item_space);
            // This centers the tag vertically in the row. Example: tagHeight 40 with an inflated
            // height of 24 gives a top margin of 8.
            tagLayoutParams.topMargin =
                    (tagHeight - tagLayoutParams.height) / 2;
            container.addView(vipTag);
        }

        // 音源标志
        if (audioSameType != null) {
            if (audioSameType != PlayItem.AudioSourceType.STD) {
                // The label is the enum constant's name itself.
                View audioSourceTypeTag = createTagViewByTxt(context, container,
                        audioSameType.name(), R.color.tag_color_hint, smallSize);
                ViewGroup.MarginLayoutParams tagLayoutParams =
                        (ViewGroup.MarginLayoutParams) audioSourceTypeTag.getLayoutParams();
                tagLayoutParams.rightMargin =
                        ResourceUtils.getDimensionPixelSize(R.dimen.tags_item_space);
                tagLayoutParams.topMargin =
                        (tagHeight - tagLayoutParams.height) / 2;
                container.addView(audioSourceTypeTag);
            }
        }

        String defaultTip = ResourceUtils.getString(R.string.unknown);

        // 新闻的处理方式
        if (NEWS.equals(item.getModule())) {
            // An empty subtitle falls back to the localized unknown string, so a text tag is
            // produced rather than the icon branch.
            String title2 = StringUtils.defaultIfEmpty(item.getSubTitle2(), defaultTip);
            View timeTag = createTextTag(context, title2, -1, textSizeSP, selected);
            container.addView(timeTag, layoutParams);
        }

        Logger.debug(TAG, String.format("tags: title1=%s title2=%s", item.getSubTitle1(),
                item.getSubTitle2()));

        String title1 = StringUtils.defaultIfEmpty(item.getSubTitle1(), defaultTip);
        View mediaTag = createTextTag(context, title1, -1, textSizeSP, selected);
        container.addView(mediaTag, layoutParams);
    }

    public static void addDefaultMediaTags(Context context, ViewGroup container, PlayItem item,
            boolean selected, boolean smallSize) {
        int tagHeight = ResourceUtils.getDimensionPixelSize(R.dimen.tags_item_height);
        // A text size of 0 makes createTextTag keep the layout's text size.
        addMediaTags(context, container, item, selected, tagHeight, 0, smallSize);
    }

    public static void bindLongClickAndTouch(final View viewToStartSeek,
                                             final View viewToStopSeek) {
        //设置长按快进监听
        viewToStartSeek.setOnLongClickListener(v -> handleLongClickResumePlay(v));
        viewToStartSeek.setOnTouchListener((v, event) -> handleTouchUp(v, event));
        viewToStopSeek.setOnLongClickListener(v -> handleLongClickPausePlay(v));
        viewToStopSeek.setOnTouchListener((v, event) -> handleTouchRelease(v, event));

    }

    private static boolean handleLongClickPausePlay(View v) {
        // Every path returns true, consuming the long press, so no click is performed after it,
        // even when payment blocks the seek.
        if (!AudioPaymentPromptHelper.shouldAllowPlayback(null, PlayManager.getInstance().getCurrentItem())) {
            return true;
        }
        PlayManager.getInstance().startSeeking(false);
        return true;
    }

    private static boolean handleTouchRelease(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            PlayManager.getInstance().stopSeeking();
        }
        // Returning false lets the view keep handling the event, which its long-click detection
        // needs.
        return false;
    }

    /**
     * 扩展View的触摸区域
     *
     * @param parent           父view
     * @param delegate         被扩展的view
     * @param extendSpacePixel 扩展大小
     */
    public static void expandTouchArea(final ViewGroup parent, final View delegate,
                                       final int extendSpacePixel) {
        // Posting delays the work to a later message on the UI thread, so the hit rect is taken
        // after layout rather than at call time.
        parent.post(() -> expandTouchDelegate(parent, delegate, extendSpacePixel));
    }

    private static void expandTouchDelegate(ViewGroup parent, View delegate, int extendSpacePixel) {
        Rect rect = new Rect();
        delegate.getHitRect(rect);
        // getHitRect is in the coordinates of the delegate's own parent, so it is converted into
        // parent's space. The delegate must sit somewhere below parent. Example: a hit rect of
        // (10,10,50,50) with an extension of 20 becomes (-10,-10,70,70).
        parent.offsetDescendantRectToMyCoords((View) delegate.getParent(), rect);
        rect.left -= extendSpacePixel;
        rect.top -= extendSpacePixel;
        rect.right += extendSpacePixel;
        rect.bottom += extendSpacePixel;
        // A view holds only one TouchDelegate, so a second call on the same parent replaces the
        // first expansion.
        parent.setTouchDelegate(new TouchDelegate(rect, delegate));
    }

    /**
     * 点击在进度条区域
     */
    public static boolean isInProgressArea(int x, int y) {
        // x and y must be in the same coordinate space as the values given to setProgressArea. An
        // empty rect contains no point.
        return progressArea.contains(x, y);
    }

    /**
     * 点击在内容区域
     */
    public static boolean isInContentArea(int x, int y) {
        Logger.info(TAG, String.format("isContain: x: %d y: %d", x, y));
        return contentRect.contains(x, y);
    }


    private static boolean handleLongClickResumePlay(View v) {
        // 资源未缓存且无网络时提示网络错误
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // currentItem must be non-null here. The cache-and-network check runs before the payment
        // check, so an uncached item while offline never reaches the payment prompt.
        if (!PlayManager.getInstance().isCached(currentItem.getModule(), currentItem.getId(), currentItem.isTrialResource())
                && !NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
            return true;
        }
        if (!AudioPaymentPromptHelper.shouldAllowPlayback(null, PlayManager.getInstance().getCurrentItem())) {
            return true;
        }
        PlayManager.getInstance().startSeeking(true);
        return true;
    }

    private static boolean handleTouchUp(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            PlayManager.getInstance().stopSeeking();
        }
        return false;
    }

}
