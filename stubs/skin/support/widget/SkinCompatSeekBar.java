// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import skin.support.content.res.SkinCompatResources;

/**
 * SeekBar whose background, progress drawable and thumb follow the skin. Setting the thumb again
 * resets the thumb offset, as SeekBar.setThumb does.
 */
public class SkinCompatSeekBar extends AppCompatSeekBar implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper backgroundHelper;
    private int progressDrawableResId;
    private int thumbResId;

    /**
     * Attributes are read with default style 0, unlike the library, which passes seekBarStyle as
     * AppCompatSeekBar does, so a progress drawable or thumb from that style is not skinned.
     */
    public SkinCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SkinCompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        Context context = getContext();
        progressDrawableResId = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr,
                android.R.attr.progressDrawable);
        thumbResId = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.thumb);
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            applyDrawables();
        }
    }

    /**
     * The indeterminate drawable and tick mark are not followed, unlike the library's seek bar
     * helper.
     */
    private void applyDrawables() {
        int resId = SkinCompatHelper.checkResourceId(progressDrawableResId);
        if (resId != 0) {
            setProgressDrawable(SkinCompatResources.getDrawable(getContext(), resId));
        }
        resId = SkinCompatHelper.checkResourceId(thumbResId);
        if (resId != 0) {
            setThumb(SkinCompatResources.getDrawable(getContext(), resId));
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        applyDrawables();
    }
}
