package com.baidu.car.radio.page.play.note;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.android.banner.BaseBannerHolder;
import com.baidu.car.radio.R;
import com.baidu.media.data.note.NoteInfo;

public class NoteSubBannerViewHolder extends BaseBannerHolder<NoteInfo> {

    @BindView(R.id.tv_note_title)
    TextView tvNoteTitle;
    @BindView(R.id.tv_note_content)
    TextView tvNoteContent;
    @BindView(R.id.tv_note_content_sub)
    TextView tvNoteContentSub;

    public NoteSubBannerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindItem(View view, NoteInfo itemData, int position) {
        tvNoteTitle.setText(itemData.getTitle());
        tvNoteContent.setText(itemData.getContent());
        // This holder's layout must also provide tv_note_content_sub, or binding fails before any
        // item is shown.
        tvNoteContentSub.setText(itemData.getSubContent());
    }

}
