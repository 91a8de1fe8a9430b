/*
 * Looks up the two note text views by id in the holder's view and stores them in the holder's
 * fields. unbind clears those fields and then drops the target. Because the target is dropped, a
 * second unbind throws instead of passing silently.
 */
package com.baidu.car.radio.page.play.note;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class NoteBannerViewHolder_ViewBinding<T extends NoteBannerViewHolder> implements Unbinder {
    protected T target;

    public NoteBannerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
        // layout mismatch fails at bind time and the description string names the field.
        target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tvNoteTitle'", TextView.class);
        target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvNoteTitle = null;
        target.tvNoteContent = null;

        this.target = null;
    }
}
