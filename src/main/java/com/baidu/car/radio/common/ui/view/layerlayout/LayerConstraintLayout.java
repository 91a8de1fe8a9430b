/*
 * A constraint layout whose children are grouped into numbered layers, with only the current
 * layer's views visible. The grouping is handled by LayerManager. Children declared in XML join
 * layer 0 when inflation finishes, and inflateLayer adds a layout's new children under a chosen
 * layer. Switching layers sets the old layer's views to GONE and the new layer's views to VISIBLE.
 * The current layer starts at 0.
 */
package com.baidu.car.radio.common.ui.view.layerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.baidu.car.radio.common.ui.R;

/**
 * 类似于FrameLayout，以不同的layer来管理view的显隐。
 *
 */
public class LayerConstraintLayout extends skin.support.constraint.SkinCompatConstraintLayout {

    private final int contentViewType;
    private final LayerManager layerManager;

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public LayerConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 类型
     */
    public LayerConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayerConstraintLayout);
        // Read only to be exposed through getContentViewType. It defaults to 0.
        contentViewType = typedArray.getInteger(R.styleable.LayerConstraintLayout_ai_content_type, 0);
        typedArray.recycle();
        layerManager = new LayerManager(context, this);
    }

    /**
     * 初始化一个布局到当前的{@link ViewGroup}，并指定关联的layer。
     *
     * @param layer    跟这个布局绑定的layer id。
     * @param layoutId layout id
     */
    public void inflateLayer(int layer, int layoutId) {
        // The added views are visible only if the layer is the current one; otherwise they start
        // GONE.
        layerManager.inflateLayer(layer, layoutId);
    }

    public int getContentViewType() {
        return contentViewType;
    }

    /**
     * @return 当前的layer
     */
    public int getCurrentLayerId() {
        return layerManager.getCurrentLayer();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so all XML children are attached. Views already assigned through
        // inflateLayer are skipped and keep their layer.
        layerManager.onInflateFinished();
    }

    /**
     * @param layer the layer at layout.
     */
    public void setLayer(int layer) {
        // Passing the current layer does nothing. A layer with no views only hides the current
        // one.
        layerManager.setCurrentLayer(layer);
    }

}
