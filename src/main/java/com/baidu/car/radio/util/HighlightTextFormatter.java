/*
 * Turns text containing keyword tags into styled text by parsing it as HTML with a
 * HighlightTagHandler. initTagHandler must be called before highlight; until then, a null handler
 * is passed and keyword tags get no color.
 */
package com.baidu.car.radio.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

/**
 * 高亮处理类
 */
public class HighlightTextFormatter {
    private final Context context;
    private HighlightTagHandler tagHandler;

    /**
     *
     * @param context 上下文对象，需要调用{@link #initTagHandler()}
     */
    public HighlightTextFormatter(Context context) {
        this.context = context;
    }

    /**
     * 处理带高亮标记的文本
     * @param text 含&lt;keyword&gt;标记的文本
     *
     * @return 根据需求显示的带样式文本
     */
    public CharSequence highlight(String text) {
        // Null or empty input is returned unchanged, without parsing.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return HtmlCompat.fromHtml("<HIGHLIGHT>" + text + "</HIGHLIGHT>",
                HtmlCompat.FROM_HTML_MODE_COMPACT,
                null,
                tagHandler);
    }

    /**
     * 初始化实例所需要的{@link HighlightTagHandler}
     */
    public void initTagHandler() {
        tagHandler = new HighlightTagHandler(context);
    }
}
