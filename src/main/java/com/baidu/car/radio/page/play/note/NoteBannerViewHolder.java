/*
 * Shows one NoteInfo as a banner page: the constructor fills the title and content text views
 * through ButterKnife, and bindItem copies the note's title and content into them for each
 * position.
 */
package com.baidu.car.radio.page.play.note;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.banner.BaseBannerHolder;
import com.baidu.car.radio.R;
import com.baidu.media.data.note.NoteInfo;

public class NoteBannerViewHolder extends BaseBannerHolder<NoteInfo> {

    TextView tvNoteTitle;
    TextView tvNoteContent;

    public NoteBannerViewHolder(View view) {
        super(view);
        // Without this bind both text view fields stay null, and the first bindItem call would
        // throw on setText.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindItem(View view, NoteInfo itemData, int position) {
        tvNoteTitle.setText(itemData.getTitle());
        tvNoteContent.setText(itemData.getContent());
    }

}
