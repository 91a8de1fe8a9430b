/*
 * Banner page holder for a NoteInfo that also shows a secondary content line. Binding in the
 * constructor fills three text views, and bindItem writes the title, content and sub content into
 * them.
 */
package com.baidu.car.radio.page.play.note;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.banner.BaseBannerHolder;
import com.baidu.car.radio.R;
import com.baidu.media.data.note.NoteInfo;

public class NoteSubBannerViewHolder extends BaseBannerHolder<NoteInfo> {

    TextView tvNoteTitle;
    TextView tvNoteContent;
    TextView tvNoteContentSub;

    public NoteSubBannerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindItem(View view, NoteInfo itemData, int position) {
        tvNoteTitle.setText(itemData.getTitle());
        tvNoteContent.setText(itemData.getContent());
        // The third line comes from getSubContent, so this holder's layout needs the extra
        // tv_note_content_sub view that the plain banner holder does not use.
        tvNoteContentSub.setText(itemData.getSubContent());
    }

}
