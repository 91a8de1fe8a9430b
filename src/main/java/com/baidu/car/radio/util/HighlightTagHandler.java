/*
 * Colors the text between keyword tags during Html parsing, using the skin-aware function font
 * color. It records the output length at the opening tag and, at the closing tag, spans a
 * ForegroundColorSpan up to the current length. All other tags are ignored.
 */
package com.baidu.car.radio.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.baidu.car.radio.R;

import org.xml.sax.XMLReader;
import skin.support.content.res.SkinCompatResources;

/**
 * 高亮处理{@link HighlightTextFormatter}辅助tag识别类
 *
 */
public class HighlightTagHandler implements Html.TagHandler {
    private final Context context;
    int keywordStart;
    int keywordEnd;

    public HighlightTagHandler(final Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("keyword".equals(tag)) {
            if (opening) {
                keywordStart = output.length();
            } else {
                keywordEnd = output.length();
                // The color is read when each closing tag is handled, so a skin change applies to
                // text parsed afterwards.
                output.setSpan(
                        new ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.font_color_function)),
                        keywordStart,
                        keywordEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
