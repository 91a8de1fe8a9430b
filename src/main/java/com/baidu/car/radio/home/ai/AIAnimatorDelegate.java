/*
 * Drives a card carousel inside one FrameLayout by holding up to four card views in slots:
 * previous, current, next and next-next. refreshView rebuilds the current, next and next-next
 * cards from play items and puts them at rest offsets. switchNext and switchPrevious then animate
 * the three visible slots together for 250 ms. switchNext rotates the slots only when its
 * animation ends, while switchPrevious shifts them back before animating. Cards are placed purely
 * through translationX, translationY and alpha, and recycleQueue limits how many cards that have
 * left the front stay attached to the container.
 */
package com.baidu.car.radio.home.ai;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Animation delegate for the carousel view.
 */
public class AIAnimatorDelegate {

    /**
     * Drag direction states; in this class both direction fields are only ever assigned NONE,
     * inside resetDragState.
     */
    enum DragState {
        NONE,
        DRAGGING_TO_LEFT,
        DRAGGING_TO_RIGHT,
    }

    private final Context context;
    private LayoutInflater inflater;
    private FrameLayout container;

    /**
     * Slot views: currentView is the front card, nextView and nextNextView sit behind it, and
     * previousView is the card that last left the front through switchNext; any slot may be null
     * when fewer items exist.
     */
    private FrameLayout currentView, previousView;
    private FrameLayout nextView, nextNextView;
    /**
     * Pixel offsets read once from dimension resources: the normal pair is the front card's rest
     * translation, and the next pair is the second card's rest translation.
     */
    private final int normalMarginLeft;
    private final int normalMarginTop;
    private final int nextMarginLeft;
    private final int nextMarginTop;
    private final int cornerRadius;

    /**
     * Cards that left the front through switchNext, oldest first; it is used to detach the older
     * card once a second one is queued.
     */
    private Queue<FrameLayout> recycleQueue = new LinkedList<>();

    private DragState currentDirection = DragState.NONE;
    private DragState lastDirection = DragState.NONE;

    private int pendingIndex = Integer.MIN_VALUE;

    /**
     * Constructor of the delegate.
     */
    public AIAnimatorDelegate(Context context, FrameLayout container) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.container = container;

        // getDimensionPixelSize yields whole pixels, so the later normalMarginLeft / 2 is integer
        // division.
        normalMarginLeft = this.context.getResources().getDimensionPixelSize(R.dimen
                .nomal_margin_left);
        normalMarginTop = this.context.getResources().getDimensionPixelSize(R.dimen
                .nomal_margin_top);
        nextMarginLeft =
                this.context.getResources().getDimensionPixelSize(R.dimen.next_margin_left);
        nextMarginTop = this.context.getResources().getDimensionPixelSize(R.dimen.next_margin_top);
        cornerRadius = this.context.getResources().getDimensionPixelSize(R.dimen
                .home_listen_image_corner);
    }

    /**
     * Builds one linear 250 ms AnimatorSet and starts it at once. The set moves the current, next
     * and next-next slots between the given translations and fades only the current card between
     * fromAlpha and toAlpha. Each animator binds to the view held in its slot at call time, so
     * reassigning a slot later does not retarget a running animation.
     */
    private AnimatorSet createAnimatorSet(float fromTX, float toTX, float fromTY, float toTY,
                                          float fromAlpha, float toAlpha,
                                          float nextFromTX, float nextToTX, float nextFromTY,
                                          float nextToTY,
                                          float nextNextFromTX, float nextNextToTX,
                                          float nextNextFromTY,
                                          float nextNextToTY) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator cv_translationX = ObjectAnimator.ofFloat(currentView,
                "translationX", fromTX, toTX);
        ObjectAnimator cv_translationY = ObjectAnimator.ofFloat(currentView,
                "translationY", fromTY, toTY);

        ObjectAnimator cv_alpha = ObjectAnimator.ofFloat(currentView,
                "alpha", fromAlpha, toAlpha);

        ObjectAnimator nextView_translationX = ObjectAnimator.ofFloat(nextView,
                "translationX", nextFromTX, nextToTX);
        ObjectAnimator nextView_translationY = ObjectAnimator.ofFloat(nextView,
                "translationY", nextFromTY, nextToTY);

        ObjectAnimator nextNextView_translationX = ObjectAnimator.ofFloat(
                nextNextView, "translationX", nextNextFromTX, nextNextToTX);
        ObjectAnimator nextNextView_translationY = ObjectAnimator.ofFloat(
                nextNextView, "translationY", nextNextFromTY, nextNextToTY);

        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(cv_translationX, cv_translationY, cv_alpha, nextView_translationX,
                nextView_translationY, nextNextView_translationX, nextNextView_translationY);
        animSet.setDuration(250);
        animSet.start();
        return animSet;
    }

    /**
     * Inflates one card without a parent and fills its images. When the panel config reports
     * vehicle type 5, the default image group is hidden and the df_ group is shown and filled
     * instead.
     */
    private FrameLayout createItemLayout(PlayItem item) {
        View groupLayout = inflater.inflate(R.layout.ai_group_img_layout, null);
        FrameLayout parentLayout = groupLayout.findViewById(R.id.ai_switch_cover_layout);
        ImageView imgView;
        ImageView maskView;
        ImageView cpLogo;
        if (AppProvider.getPanelConfig().getVehicleType() == 5) {
            parentLayout.findViewById(R.id.ai_switch_img_layout).setVisibility(View.GONE);
            parentLayout.findViewById(R.id.df_ai_switch_img_layout).setVisibility(View.VISIBLE);

            imgView = groupLayout.findViewById(R.id.df_ai_switch_cover);
            maskView = groupLayout.findViewById(R.id.df_ai_switch_cover_mask);
            cpLogo = groupLayout.findViewById(R.id.df_ai_switch_vendor_logo);
        } else {
            imgView = groupLayout.findViewById(R.id.ai_switch_cover);
            maskView = groupLayout.findViewById(R.id.ai_switch_cover_mask);
            cpLogo = groupLayout.findViewById(R.id.ai_switch_vendor_logo);
        }

        fillImages(item, imgView, maskView, cpLogo);
        Logger.error("AIAnimatorDelegate", "createViewGroup: item > " + item);
        // ai_switch_cover_layout is the inflated root itself, so it has no parent to leave.
        return parentLayout;
    }

    /**
     * Does nothing for a null play item. The module string picks the mask image and the
     * placeholder/error drawable for AUDIO, MUSIC and NEWS; any other module keeps the inflated
     * mask and passes 0 for both. getModule must not return null, because a switch on a null
     * String throws NullPointerException.
     */
    private void fillImages(PlayItem playItem, ImageView imgView,
                            ImageView maskView, ImageView cpLogo) {
        Logger.info("AIAnimatorDelegate", "fillImg() called with: playItem=" + playItem
                + ",imgView=" + imgView + ",maskView=" + maskView + ", cpLogo=" + cpLogo);
        if (null != playItem) {
            String module = playItem.getModule();
            int defImg;

            switch (module) {
                case "AUDIO":
                    maskView.setImageResource(R.mipmap.ai_audio_cover_mask);
                    defImg = R.mipmap.cover_default_audio_square;
                    break;
                case "MUSIC":
                    maskView.setImageResource(R.mipmap.ai_music_cover_mask);
                    defImg = R.mipmap.cover_default_music_square;
                    break;
                case "NEWS":
                    maskView.setImageResource(R.mipmap.ai_news_cover_mask);
                    defImg = R.mipmap.cover_default_news_square;
                    break;
                default:
                    Logger.info("AIAnimatorDelegate", "fillImg: default ");
                    defImg = 0;
                    break;
            }

            Logger.error("AIAnimatorDelegate", "fillImg: " + playItem.getTitle() + "\n url > "
                    + playItem.getCoverUrl(PlayItem.CoverSize.LARGE) + "\n logo > "
                    + playItem.getVendorLogoUrl());

            // The large cover is decoded as a bitmap, centre-cropped first and then rounded on all
            // four corners with cornerRadius, so the rounding applies to the cropped frame; the
            // module's default image covers both loading and failure.
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(playItem.getCoverUrl(PlayItem.CoverSize.LARGE))
                    .placeholder(defImg)
                    .error(defImg)
                    .transform(new CenterCrop(), new GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                    .into(imgView);

            // The vendor logo is loaded as it is, with no placeholder, error image or transform.
            com.bumptech.glide.Glide.with(context)
                    .load(playItem.getVendorLogoUrl())
                    .into(cpLogo);
        }
    }

    /**
     * Returns drag bookkeeping to its idle values after each finished switch: both directions
     * become NONE and pendingIndex becomes Integer.MIN_VALUE.
     */
    private void resetDragState() {
        pendingIndex = Integer.MIN_VALUE;
        lastDirection = currentDirection = DragState.NONE;
    }

    /**
     * Puts each present slot at its rest translation: current at the normal margins, next at the
     * next margins, and next-next at (1920, 500). previousView is not touched, so it keeps
     * whatever translation and alpha its last animation left.
     */
    private void resetTranslations() {
        if (null != currentView) {
            currentView.setTranslationX(normalMarginLeft);
            currentView.setTranslationY(normalMarginTop);
        }

        if (null != nextView) {
            nextView.setTranslationX(nextMarginLeft);
            nextView.setTranslationY(nextMarginTop);
        }

        if (null != nextNextView) {
            nextNextView.setTranslationX(1920);
            nextNextView.setTranslationY(500);
        }
    }

    /**
     * Moves every slot one step toward the back when a previous card exists: previous becomes
     * current, current becomes next and next becomes next-next. The old next-next reference drops
     * out of the slots, but its view stays in the container. With no previous card, nothing
     * changes.
     */
    public void shiftViewsForward() {
        if (previousView != null) {
            nextNextView = nextView;
            nextView = currentView;
            currentView = previousView;
        }
    }

    /**
     * Rebuilds the container from scratch. playItems must hold at least three entries, because
     * indices 0 to 2 are read unconditionally, and a null entry leaves that slot empty.
     * previousView survives the rebuild and is re-added first, so FrameLayout draws it beneath the
     * new cards.
     */
    public void refreshView(PlayItem... playItems) {
        PlayItem currentPlayItem;

        currentPlayItem = playItems[0];
        Logger.info("AIAnimatorDelegate", "refreshView: currentPlayItem > " + currentPlayItem);

        Logger.info("AIAnimatorDelegate", "\n");
        container.removeAllViews();
        currentView = nextView = nextNextView = null;
        if (previousView != null) {
            container.addView(previousView);
        }

        if (null != currentPlayItem) {
            currentView = createItemLayout(currentPlayItem);
            container.addView(currentView);
        }

        PlayItem nextPlayItem = playItems[1];
        Logger.info("AIAnimatorDelegate", "refreshView: nextPlayItem > " + nextPlayItem);

        Logger.info("AIAnimatorDelegate", "\n");
        if (null != nextPlayItem) {
            nextView = createItemLayout(nextPlayItem);
            container.addView(nextView);
        }

        PlayItem nextNextPlayItem = playItems[2];
        Logger.info("AIAnimatorDelegate", "refreshView: nextNextPlayItem > " + nextNextPlayItem);

        Logger.info("AIAnimatorDelegate", "\n");
        if (null != nextNextPlayItem) {
            nextNextView = createItemLayout(nextNextPlayItem);
            container.addView(nextNextView);
        }

        // New cards reach their rest positions here, before any later switch animation reads them
        // as its from values.
        resetTranslations();
    }

    /**
     * Animates one step forward. The front card drifts to (normalMarginLeft / 2, normalMarginTop *
     * 2) while fading to alpha 0, the next card moves to the front rest position, and next-next
     * moves to the next rest position. Each from value is the view's present translation, or the
     * slot's rest value when the slot is empty. For example, with normalMarginLeft 45 the front
     * card ends at translationX 22, because of integer division.
     */
    public Animator switchNext() {
        Logger.info("AIAnimatorDelegate", "switchNext: called ");
        float currentFromTX =
                null != currentView ? currentView.getTranslationX() : normalMarginLeft;
        float currentToTX = normalMarginLeft / 2;

        float currentFromTY = null != currentView ? currentView.getTranslationY() : normalMarginTop;
        float currentToTY = normalMarginTop * 2;

        float currentFromAlpha = null != currentView ? currentView.getAlpha() : 1.0f;

        float nextFromTX = null != nextView ? nextView.getTranslationX() : nextMarginLeft;
        float nextToTX = normalMarginLeft;
        float nextFromTY = null != nextView ? nextView.getTranslationY() : nextMarginTop;
        float nextToTY = normalMarginTop;

        float nextNextFromTX = null != nextNextView ? nextNextView.getTranslationX() : 1920;
        float nextNextToTX = nextMarginLeft;
        float nextNextFromTY = null != nextNextView ? nextNextView.getTranslationY() : 500;
        float nextNextToTY = nextMarginTop;

        AnimatorSet set = createAnimatorSet(
                currentFromTX, currentToTX,
                currentFromTY, currentToTY,
                currentFromAlpha, 0.0f,
                nextFromTX, nextToTX,
                nextFromTY, nextToTY,
                nextNextFromTX, nextNextToTX,
                nextNextFromTY, nextNextToTY
        );

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The slots rotate only here, after the animation ends, so a switch started during
                // the 250 ms still reads the slots as they were before rotation.
                resetDragState();

                previousView = currentView;
                currentView = nextView;
                nextView = nextNextView;
                nextNextView = null;

                // The card that just left the front is queued, and once the queue holds two cards
                // the older one is detached. So at most one departed card stays attached: after
                // switching away from A and then B, the queue is [A, B], A is polled and removed,
                // and [B] remains.
                recycleQueue.add(previousView);
                if (recycleQueue.size() >= 2) {
                    FrameLayout oldestView = recycleQueue.poll();
                    container.removeView(oldestView);
                }

                Logger.error("AIAnimatorDelegate", String.format("switchNext: imgRootLayout: %d",
                        container.getChildCount()));
            }
        });

        return set;
    }

    /**
     * Animates one step back. shiftViewsForward first makes previousView the front slot. That card
     * then returns to the front rest position with alpha rising to 1, the old front card goes to
     * the next rest position, and the old next card slides to (1920, 500). Empty slots start from
     * the end values that switchNext uses.
     */
    public Animator switchPrevious() {
        Logger.logCallStack("AIAnimatorDelegate", 9);
        Logger.info("AIAnimatorDelegate", "switchPrevious: called ");
        shiftViewsForward();

        float currentFromTX =
                null != currentView ? currentView.getTranslationX() : normalMarginLeft / 2;
        float currentToTX = normalMarginLeft;
        float currentFromTY = null != currentView ? currentView.getTranslationY() :
                normalMarginTop * 2;
        float currentToTY = normalMarginTop;
        float currentFromAlpha = null != currentView ? currentView.getAlpha() : 0.0f;

        float nextFromTX = null != nextView ? nextView.getTranslationX() : normalMarginLeft;
        float nextToTX = nextMarginLeft;
        float nextFromTY = null != nextView ? nextView.getTranslationY() : normalMarginTop;
        float nextToTY = nextMarginTop;

        float nextNextFromTX = null != nextNextView ? nextNextView.getTranslationX() :
                nextMarginLeft;
        float nextNextFromTY = null != nextNextView ? nextNextView.getTranslationY() : nextMarginTop;
        float nextNextToTY = 500;

        AnimatorSet set = createAnimatorSet(
                currentFromTX, currentToTX,
                currentFromTY, currentToTY,
                currentFromAlpha, 1.0f,
                nextFromTX, nextToTX,
                nextFromTY, nextToTY,
                nextNextFromTX, 1920,
                nextNextFromTY, nextNextToTY
        );

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // previousView is cleared, so only one step back is possible until another
                // switchNext fills it again.
                previousView = null;

                resetDragState();

                final int curChildCount = container.getChildCount();
                Logger.info("AIAnimatorDelegate", String.format("switchPrevious: animEnd: %d",
                        curChildCount));
                // With more than three children, the child at the highest index, which is the one
                // added last, is detached.
                if (curChildCount > 3) {
                    container.removeView(container.getChildAt(curChildCount - 1));
                }

                // The head of recycleQueue leaves the queue without being removed from the
                // container.
                recycleQueue.poll();
                Logger.info("AIAnimatorDelegate", String.format("switchPrevious: childCount: %d",
                        container.getChildCount()));
            }
        });

        set.start();
        return set;
    }

    /**
     * Detaches every child and empties the current, next and next-next slots. previousView and
     * recycleQueue are left as they are, so a later refreshView re-adds previousView.
     */
    public void clearViews() {
        container.removeAllViews();
        currentView = nextView = nextNextView = null;
    }
}
