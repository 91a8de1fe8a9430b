/*
 * Keeps the purchased-album layout's view visibility in step with four LiveData values of the view
 * model: first-page loading, album list, has-more and refreshing. Setting the view model,
 * invalidating, or a change in a registered LiveData sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings takes and clears those bits under the lock, reads only values whose bits
 * are set, and writes only views whose inputs changed. The inverted has-more value goes to
 * ViewBindings.setLoadingState with the refresh layout, and the included title bar and error
 * bindings are re-bound after each pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedViewModel;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.util.ViewBindings;

import java.util.List;

public class PurchasedAlbumBinding extends BasePurchasedAlbumBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven-slot plan: root in slot 0, the included title-bar and large load-error layouts as
        // bindings in slots 4 and 5, id-bearing views in 3 and 6, and tagged views in 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_title_bar", "layout_load_error_large"},
                new int[] {4, 5},
                new int[] {R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 3);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    public PurchasedAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PurchasedAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of local observable ids handled in onFieldChange; slot 2 becomes the
        // album list layout and slot 1 the refresh layout, the two tagged views cleared below.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[2]
            , (com.baidu.car.radio.databinding.LoadErrorBinding) bindings[5]
            , (android.view.View) bindings[3]
            , (com.baidu.car.radio.view.InnerRecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[4]
            );
        this.albumListLayout.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 belongs to every mask tested in executeBindings and alone drives the title,
                // so assigning it makes the next pass redo all of them; the included bindings are
                // invalidated as well.
                mDirtyFlags = 0x80L;
        }
        titleBar.invalidateAll();
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 37 is the property id notified for the view model
        if (37 == variableId) {
            setViewModel((com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedViewModel ViewModel) {
        // Bit 0x40 is in every mask, so a new or null view model makes the next pass re-read and
        // re-register all four LiveData; with null every value unboxes to false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData observers only follow changes while a lifecycle owner is set, so the owner goes
        // to both included bindings too.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveDataFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAlbumList((androidx.lifecycle.LiveData<com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity>) object, fieldId);
            case 2 :
                return onChangeHasMore((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeErrorLayout((com.baidu.car.radio.databinding.LoadErrorBinding) object, fieldId);
            case 4 :
                return onChangeLoadingFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1, first-page loading, is in masks 0xd7, 0xc1, 0xd3 and 0xd1: error layout, album list
     * layout and refresh layout are redone, the loading view and loading state are not.
     */
    private boolean onChangeLiveDataFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is only in 0xd7 and 0xd3, so an album change only affects the album list layout.
     */
    private boolean onChangeAlbumList(androidx.lifecycle.LiveData<com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity> AlbumList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is only in 0xd7 and 0xc4, so has-more changes only reach the loading-state call.
     */
    private boolean onChangeHasMore(androidx.lifecycle.LiveData<java.lang.Boolean> HasMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.baidu.car.radio.databinding.LoadErrorBinding ErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, refreshing, is in 0xd7, 0xd3, 0xd1 and 0xd0: album list layout, refresh layout and
     * loading view are recomputed.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing together under the lock means a change arriving mid-pass sets new
        // bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioPurchasedViewModel viewModel = mViewModel;
        Boolean refreshingValue = null;
        LiveData<Boolean> viewModelRefreshing = null;
        int albumListLayoutVisibility = 0;
        Boolean loadingFirstPageValue;
        boolean loadingFirstPage;
        int errorLayoutVisibility;
        boolean albumListEmpty;
        boolean noMore;
        boolean refreshing;
        int loadingViewVisibility;
        LiveData<Boolean> viewModelLoadingFirstPage;

        // Mask 0xd7 collects 0x80 (all), 0x40 (view model), 0x10 (refreshing), 0x4 (has more), 0x2
        // (albums) and 0x1 (first page).
        if ((dirtyFlags & 0xd7L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelLoadingFirstPage = viewModel.getLoadingFirstPage();
                } else {
                    viewModelLoadingFirstPage = null;
                }
                // Registering under id 0 points the observer at the current model's LiveData, so a
                // replaced model stops driving these views.
                updateLiveDataRegistration(0, viewModelLoadingFirstPage);
                if (viewModelLoadingFirstPage != null) {
                    loadingFirstPageValue = viewModelLoadingFirstPage.getValue();
                } else {
                    loadingFirstPageValue = null;
                }
                loadingFirstPage = ViewDataBinding.safeUnbox(loadingFirstPageValue);
                // Bits from 0x100 upward record branch outcomes in the local copy only, so later
                // sections can tell which values were already read and which they still need.
                if (loadingFirstPage) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
                errorLayoutVisibility = loadingFirstPage ? View.VISIBLE : View.GONE;
            } else {
                errorLayoutVisibility = 0;
                loadingFirstPage = false;
                viewModelLoadingFirstPage = null;
                loadingFirstPageValue = null;
            }
            if ((dirtyFlags & 0xd3L) != 0) {
                LiveData<RenderAlbumListEntity> viewModelAlbumList;
                if (viewModel != null) {
                    viewModelAlbumList = viewModel.getAlbumList();
                } else {
                    viewModelAlbumList = null;
                }
                updateLiveDataRegistration(1, viewModelAlbumList);
                RenderAlbumListEntity albumListEntity;
                if (viewModelAlbumList != null) {
                    albumListEntity = viewModelAlbumList.getValue();
                } else {
                    albumListEntity = null;
                }
                List<RenderAlbumEntity> albumList;
                if (albumListEntity != null) {
                    albumList = albumListEntity.getAlbumList();
                } else {
                    albumList = null;
                }
                // Null entity, null list and zero size all count as empty; for example a list of
                // three albums gives albumListEmpty false and bit 0x100, which later keeps the
                // album list layout hidden.
                albumListEmpty = (albumList != null ? albumList.size() : 0) == 0;
                if (albumListEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            } else {
                albumListEmpty = false;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Boolean> viewModelHasMore;
                if (viewModel != null) {
                    viewModelHasMore = viewModel.getHasMore();
                } else {
                    viewModelHasMore = null;
                }
                updateLiveDataRegistration(2, viewModelHasMore);
                // A missing value unboxes to false, so a has-more LiveData that is null or unset
                // gives noMore true.
                boolean hasMore = ViewDataBinding.safeUnbox(viewModelHasMore != null ? viewModelHasMore.getValue() : null);
                dirtyFlags |= hasMore ? 0x2000L : 0x1000L;
                noMore = !hasMore;
            } else {
                noMore = false;
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.getRefreshing();
                } else {
                    viewModelRefreshing = null;
                }
                updateLiveDataRegistration(4, viewModelRefreshing);
                if (viewModelRefreshing != null) {
                    refreshingValue = viewModelRefreshing.getValue();
                }
                refreshing = ViewDataBinding.safeUnbox(refreshingValue);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (refreshing) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xd1L) != 0) {
                    if (refreshing) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Under mask 0xd0 the loading view shows exactly while refreshing is true; when
                // only bit 0x1 led here the value stays 0 and is not applied.
                loadingViewVisibility = (dirtyFlags & 0xd0L) != 0 ? (refreshing ? View.VISIBLE : View.GONE) : 0;
            } else {
                refreshing = false;
                loadingViewVisibility = 0;
                refreshingValue = null;
            }
        } else {
            errorLayoutVisibility = 0;
            noMore = false;
            albumListEmpty = false;
            refreshing = false;
            loadingFirstPage = false;
            loadingViewVisibility = 0;
            refreshingValue = null;
            viewModelLoadingFirstPage = null;
            loadingFirstPageValue = null;
        }

        // an empty list only shows the empty view when nothing is refreshing
        boolean showEmpty;
        // Bit 0x200 means the list is empty; if only the album bit 0x2 was dirty, refreshing was
        // not read above, so it is read and registered here first.
        if ((dirtyFlags & 0x200L) != 0) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.getRefreshing() : viewModelRefreshing;
            updateLiveDataRegistration(4, refreshingData);
            refreshing = ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : refreshingValue);
            if ((dirtyFlags & 0xd0L) != 0) {
                if (refreshing) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                dirtyFlags |= refreshing ? 0x200000L : 0x100000L;
            }
            showEmpty = !refreshing;
        } else {
            showEmpty = false;
        }
        // A non-empty list forces showEmpty false; 0x800000 asks the next section to check
        // first-page loading.
        if ((dirtyFlags & 0xd3L) != 0) {
            if (!albumListEmpty) {
                showEmpty = false;
            }
            if (showEmpty) {
                dirtyFlags |= 0x800000L;
            } else {
                dirtyFlags |= 0x400000L;
            }
        } else {
            showEmpty = false;
        }

        boolean notLoadingFirstPage;
        // Mask 0x900000 is showEmpty (0x800000) or not refreshing (0x100000); both need the
        // current first-page value, which was not read above when only bits 0x2 or 0x10 were
        // dirty.
        if ((dirtyFlags & 0x900000L) != 0) {
            if (viewModel != null) {
                viewModelLoadingFirstPage = viewModel.getLoadingFirstPage();
            }
            updateLiveDataRegistration(0, viewModelLoadingFirstPage);
            loadingFirstPage = ViewDataBinding.safeUnbox(viewModelLoadingFirstPage != null ? viewModelLoadingFirstPage.getValue() : loadingFirstPageValue);
            if ((dirtyFlags & 0xc1L) != 0) {
                dirtyFlags |= loadingFirstPage ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                notLoadingFirstPage = !loadingFirstPage;
            } else {
                notLoadingFirstPage = false;
            }
        } else {
            notLoadingFirstPage = false;
        }

        int refreshLayoutVisibility;
        if ((dirtyFlags & 0xd1L) != 0) {
            // The refresh layout is hidden while refreshing or loading the first page; for example
            // refreshing true with first-page loading false gives GONE.
            boolean showRefreshLayout = !(refreshing || loadingFirstPage);
            dirtyFlags |= showRefreshLayout ? 0x20000L : 0x10000L;
            refreshLayoutVisibility = showRefreshLayout ? View.VISIBLE : View.GONE;
        } else {
            refreshLayoutVisibility = 0;
        }

        // The album list layout shows only for an empty list while neither refreshing nor
        // first-page loading is true; with a null view model all three hold, so it is VISIBLE
        // along with the refresh layout.
        if ((dirtyFlags & 0xd3L) != 0) {
            if (!showEmpty) {
                notLoadingFirstPage = false;
            }
            dirtyFlags |= notLoadingFirstPage ? 0x800L : 0x400L;
            albumListLayoutVisibility = notLoadingFirstPage ? View.VISIBLE : View.GONE;
        }

        // Each write is guarded by the mask of its inputs; the zero defaults equal View.VISIBLE
        // but are never applied outside those masks.
        if ((dirtyFlags & 0xd3L) != 0) {
            this.albumListLayout.setVisibility(albumListLayoutVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.errorLayout.getRoot().setVisibility(errorLayoutVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.loadingView.setVisibility(loadingViewVisibility);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Runs for a full invalidation, a new view model or a has-more change, passing the
            // inverted has-more value with the refresh layout.
            ViewBindings.setLoadingState(refreshLayout, noMore);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The title is a fixed string resource, so it is written only on a full invalidation.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.audio_purchased_album));
        }

        executeBindingsOn(titleBar);
        executeBindingsOn(errorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
