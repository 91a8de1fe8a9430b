/*
 * Shows a fixed set of notes, built from string resources, as pages of a ViewPager2 inside a
 * dialog. The adapter picks one of two holder layouts for each page by whether the note has sub
 * content. Only the last note is built with sub content, so only it gets the sub-banner layout.
 * The right button dismisses the dialog and then notifies the optional confirm listener.
 */
package com.baidu.car.radio.page.play.note;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.android.banner.BaseBannerHolder;
import com.baidu.car.radio.R;
import com.baidu.media.data.note.NoteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's notes: what its labels mean (VIP songs, trial songs, high quality), one note per
 * banner page; the last note has a second line. Confirming closes the dialog and tells the
 * listener.
 */
public class NoteDialog extends DialogFragment {
    /** The user confirmed the notes. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder. Any type other
     * than TYPE_NOTE builds the sub-note holder.
     */
    private static final int TYPE_NOTE = 0;
    private static final int TYPE_SUB_NOTE = 1;

    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * Uses getString, so the fragment must be attached to a context. It is called from
     * onCreateView, where that holds.
     */
    List<NoteInfo> notes() {
        List<NoteInfo> notes = new ArrayList<>();
        // A null third argument marks a note without a second line; getItemViewType tests for
        // exactly that null.
        notes.add(new NoteInfo(getString(R.string.note_vip_title), getString(R.string.note_vip_content), null));
        notes.add(new NoteInfo(getString(R.string.note_try_title), getString(R.string.note_try_content), null));
        notes.add(new NoteInfo(getString(R.string.note_quality_title), getString(R.string.note_quality_content),
                getString(R.string.note_quality_content_sub)));
        return notes;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_note, container, false);
        // Built once per view creation and captured by the adapter, so the item count, the view
        // types and the bindings all read the same list.
        final List<NoteInfo> notes = notes();
        ViewPager2 pager = view.findViewById(R.id.vp_notes);
        pager.setAdapter(new RecyclerView.Adapter<BaseBannerHolder<NoteInfo>>() {
            @Override
            public int getItemViewType(int position) {
                // This is a null check, not an empty check, so a note whose sub content is an
                // empty string still gets the sub-note layout.
                return notes.get(position).getSubContent() == null ? TYPE_NOTE : TYPE_SUB_NOTE;
            }

            @NonNull
            @Override
            public BaseBannerHolder<NoteInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return viewType == TYPE_NOTE
                        ? new NoteBannerViewHolder(inflater.inflate(R.layout.item_note_banner, parent, false))
                        : new NoteSubBannerViewHolder(inflater.inflate(R.layout.item_note_sub_banner, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BaseBannerHolder<NoteInfo> holder, int position) {
                holder.bind(notes.get(position), position);
            }

            @Override
            public int getItemCount() {
                return notes.size();
            }
        });
        view.findViewById(R.id.tv_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told. With no listener set, the
                // button only closes the dialog.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        return view;
    }
}
