/*
 * Looks up the three note text views by id in the holder's view and assigns them to the holder's
 * fields. unbind clears all three fields and drops the target, so it can run only once.
 */
package com.baidu.car.radio.page.play.note;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class NoteSubBannerViewHolder_ViewBinding<T extends NoteSubBannerViewHolder> implements Unbinder {
    protected T target;

    public NoteSubBannerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tvNoteTitle'", TextView.class);
        target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", TextView.class);
        // This is the only lookup the plain banner binding lacks; a layout without
        // tv_note_content_sub makes construction throw here.
        target.tvNoteContentSub = Utils.findRequiredViewAsType(source, R.id.tv_note_content_sub, "field 'tvNoteContentSub'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null only at the end of a successful unbind, so reaching this
        // branch means unbind was already called.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvNoteTitle = null;
        target.tvNoteContent = null;
        target.tvNoteContentSub = null;

        // Dropping the target lets the holder be collected even while this binder object is still
        // referenced.
        this.target = null;
    }
}
