/*
 * Binds an album tile. On a full invalidate it rounds the album image's outline. Whenever the
 * playback helper or its state LiveData changes, it sets the blur view's selected state from that
 * Boolean. setPlaybackHelper stores the helper and sets bit 0x2. executeBindings then fetches the
 * helper's LiveData, registers it in field slot 0 so later values set bit 0x1 through
 * onFieldChange, and reads the current value.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;

public class MusicAlbumBinding extends MusicAlbumBindingBase {

    // Views with id & tag.

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The mask, play and title views are exposed as fields but never bound; the album image,
        // blur view and root fill the untagged-by-id slots 0 to 2.
        viewsWithIds.put(R.id.music_album_mask, 3);
        viewsWithIds.put(R.id.music_album_play, 4);
        viewsWithIds.put(R.id.music_album_title, 5);
    }

    public MusicAlbumBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private MusicAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, holding the helper's state LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (BlurView) bindings[2]
            , (View) bindings[3]
            , (PlayView) bindings[4]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[0]
        );
        this.albumImage.setTag(null);
        this.blurView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidate. It is the only bit that applies the rounded
                // outline, so the outline is set once per invalidateAll and not on every state
                // change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackHelperStateLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaybackHelperStateLiveData(LiveData<Boolean> playbackHelperStateLiveData, int fieldId) {
        switch (fieldId) {
            // A change in the observed LiveData sets 0x1, which falls inside the 0x7 mask and
            // updates the blur view.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlaybackHelper(VtsStateViewModel playbackHelper) {
        // The helper itself is not observed; only its LiveData is, and executeBindings looks it up
        // again on each pass.
        this.playbackHelper = playbackHelper;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners with the same variable id that setVariable accepts.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VtsStateViewModel playbackHelper = this.playbackHelper;
        LiveData<Boolean> playbackHelperStateLiveData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPlaybackHelperStateLiveDataValue = false;
        Boolean playbackHelperStateLiveDataValue = null;

        // Mask 0x7 covers a LiveData change (0x1), a new helper (0x2) and a full invalidate (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
                if (playbackHelper != null) {
                    playbackHelperStateLiveData = playbackHelper.getStateLiveData();
                }
                // Registering a null LiveData, as happens when the helper is null, drops any
                // earlier observer in slot 0.
                updateLiveDataRegistration(0, playbackHelperStateLiveData);

                if (playbackHelperStateLiveData != null) {
                    playbackHelperStateLiveDataValue = playbackHelperStateLiveData.getValue();
                }
                // safeUnbox turns a null value into false, so a missing helper or an unset
                // LiveData leaves the blur view unselected.
                androidxDatabindingViewDataBindingSafeUnboxPlaybackHelperStateLiveDataValue = ViewDataBinding.safeUnbox(playbackHelperStateLiveDataValue);
            }
        if ((dirtyFlags & 0x4L) != 0) {
            // The radius is a dimension resource read in pixels each time this branch runs.
            OutlineUtils.setRoundedOutline(this.albumImage, this.albumImage.getResources().getDimension(R.dimen.home_common_corner_radius));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.blurView.setSelected(androidxDatabindingViewDataBindingSafeUnboxPlaybackHelperStateLiveDataValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the playback helper id is handled; any other id returns false.
        if (38 == variableId) {
            setPlaybackHelper((VtsStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
