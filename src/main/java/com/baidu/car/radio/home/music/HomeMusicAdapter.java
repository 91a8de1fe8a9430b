/*
 * Maps each MusicItemWrapper's type code to its own view holder for the home music grid.
 * getItemViewType reads the type from the wrapper at that position. RecyclerView passes that code
 * to createItemViewHolder, which inflates the layout and, for most kinds, fetches a view model
 * from the store owner. bindViewHolder switches on the same code, casts the holder and forwards
 * the wrapper. Creation and binding must keep the same type-to-holder mapping, because each bind
 * branch casts to one concrete holder class.
 */
package com.baidu.car.radio.home.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.databinding.MusicAlbumBindingBase;
import com.baidu.car.radio.databinding.RecommendCardBindingBase;
import com.baidu.car.radio.databinding.CategoryPageBaseBinding;
import com.baidu.car.radio.databinding.RankPageBaseBinding;
import com.baidu.car.radio.home.music.viewholder.AlbumItemViewHolder;
import com.baidu.car.radio.home.music.viewholder.BannerItemViewHolder;
import com.baidu.car.radio.home.music.viewholder.CategoryItemViewHolder;
import com.baidu.car.radio.home.music.viewholder.FavoriteItemViewHolder;
import com.baidu.car.radio.home.music.viewholder.FreeListItemViewHolder;
import com.baidu.car.radio.home.music.viewholder.MusicGuessLikeViewHolder;
import com.baidu.car.radio.home.music.viewholder.RankingItemViewHolder;
import com.baidu.car.radio.home.music.viewholder.RecentItemViewHolder;
import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.home.music.viewmodel.MusicGuessLikeViewModel;
import com.baidu.car.radio.home.music.viewmodel.MusicListLoadViewModel;
import com.baidu.car.radio.home.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.music.history.MusicPlayHistoryViewModel;

public class HomeMusicAdapter extends BaseAdapter<MusicItemWrapper, RecyclerView.ViewHolder> {
    /**
     * Used only by the category and ranking holders, which need it to host child fragments or
     * pages.
     */
    private final FragmentManager fragmentManager;
    /**
     * Shared by every holder for its observers. The ranking holder receives only its Lifecycle.
     */
    private final LifecycleOwner lifecycleOwner;
    /**
     * Scope of the view models handed to holders: every get with the same class on this owner
     * returns the same instance, so all banner holders share one MusicListLoadViewModel.
     */
    private final ViewModelStoreOwner viewModelStoreOwner;

    public HomeMusicAdapter(Context context,
                            LifecycleOwner lifecycleOwner,
                            ViewModelStoreOwner viewModelStoreOwner,
                            FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the context given to the base constructor, not the parent's context.
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            // Banner and free-list items inflate the same layout and binding class. Only the view
            // model and the holder class differ.
            case MusicItemWrapper.TYPE_BANNER: {
                RecommendCardBindingBase binding = DataBindingUtil.inflate(inflater,
                        R.layout.item_home_banner_music, parent, false);
                MusicListLoadViewModel viewModel = new ViewModelProvider(viewModelStoreOwner)
                        .get(MusicListLoadViewModel.class);
                return new BannerItemViewHolder(context, binding, viewModel, lifecycleOwner);
            }
            case MusicItemWrapper.TYPE_GUESS_LIKE: {
                View view = inflater.inflate(R.layout.item_home_music_guess, parent, false);
                MusicGuessLikeViewModel viewModel = new ViewModelProvider(viewModelStoreOwner)
                        .get(MusicGuessLikeViewModel.class);
                return new MusicGuessLikeViewHolder(context, view, viewModel, lifecycleOwner);
            }
            // Favorite cards get no view model, only the lifecycle owner. They share their card
            // layout with recent items.
            case MusicItemWrapper.TYPE_FAVORITE: {
                View view = inflater.inflate(R.layout.item_home_image_card, parent, false);
                return new FavoriteItemViewHolder(context, view, lifecycleOwner);
            }
            // Same card layout as favorite, plus the play history view model.
            case MusicItemWrapper.TYPE_RECENT: {
                View view = inflater.inflate(R.layout.item_home_image_card, parent, false);
                MusicPlayHistoryViewModel viewModel = new ViewModelProvider(viewModelStoreOwner)
                        .get(MusicPlayHistoryViewModel.class);
                return new RecentItemViewHolder(context, view, viewModel, lifecycleOwner);
            }
            case MusicItemWrapper.TYPE_ALBUM: {
                MusicAlbumBindingBase binding = DataBindingUtil.inflate(inflater, 
                        R.layout.home_albums_layout, parent, false);
                MusicListViewModel viewModel = new ViewModelProvider(viewModelStoreOwner)
                        .get(MusicListViewModel.class);
                return new AlbumItemViewHolder(
                        context, binding, viewModel, lifecycleOwner);
            }
            case MusicItemWrapper.TYPE_CATEGORY: {
                CategoryPageBaseBinding binding = DataBindingUtil.inflate(inflater, 
                        R.layout.item_home_music_category, parent, false);
                return new CategoryItemViewHolder(context, fragmentManager, binding, lifecycleOwner);
            }
            case MusicItemWrapper.TYPE_RANKING: {
                RankPageBaseBinding binding = DataBindingUtil.inflate(inflater, 
                        R.layout.item_home_music_ranking, parent, false);
                // The ranking holder takes the Lifecycle itself rather than the owner.
                return new RankingItemViewHolder(context, fragmentManager, binding, lifecycleOwner.getLifecycle());
            }
            case MusicItemWrapper.TYPE_FREE: {
                RecommendCardBindingBase binding = DataBindingUtil.inflate(inflater,
                        R.layout.item_home_banner_music, parent, false);
                MusicFreeListViewModel viewModel = new ViewModelProvider(viewModelStoreOwner)
                        .get(MusicFreeListViewModel.class);
                return new FreeListItemViewHolder(context, binding, viewModel, lifecycleOwner);
            }
        }
        // Type codes with no case above, such as TYPE_SEARCH, TYPE_CATEGORY_MORE and
        // TYPE_RANKING_MORE, reach this return of null.
        return null;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, MusicItemWrapper wrapper, int position) {
        // Switching on the wrapper's type is enough because getItemViewType read the same wrapper,
        // so the holder was created by the matching case.
        switch (wrapper.getType()) {
            case MusicItemWrapper.TYPE_BANNER:
                ((BannerItemViewHolder) holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_FAVORITE:
                ((FavoriteItemViewHolder) holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_RECENT:
                ((RecentItemViewHolder) holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_ALBUM:
                ((AlbumItemViewHolder)holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_GUESS_LIKE:
                ((MusicGuessLikeViewHolder)holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_CATEGORY:
                ((CategoryItemViewHolder)holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_RANKING:
                ((RankingItemViewHolder)holder).bindData(wrapper, position);
                return;
            case MusicItemWrapper.TYPE_FREE:
                ((FreeListItemViewHolder)holder).bindData(wrapper, position);
                return;
            // Types without a holder binding are left unbound.
            default:
                return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Also called by the fragment's span size lookup, so the position must be valid in the
        // current item list.
        return getItems().get(position).getType();
    }
}
