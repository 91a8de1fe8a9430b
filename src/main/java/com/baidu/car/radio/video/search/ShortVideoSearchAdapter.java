/*
 * Shows paged short-video search results as list rows and colours the part of each title that
 * matches the current search keyword. PagingDataAdapter supplies the items: onCreateViewHolder
 * inflates a data-bound row, and VideoViewHolder.bind fills in the cover, title, author and play
 * count. The highlight comes from a longest-common-subsequence search between the keyword and the
 * title, which builds a dynamic-programming table and then traces back through it. Each row also
 * registers a voice node finder that reads the video at the row's current position and shares the
 * adapter's video map. Tapping a row passes its position to the view model.
 */
package com.baidu.car.radio.video.search;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.ShortVideoItemBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.cache.NumberFormatter;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShortVideoSearchAdapter extends PagingDataAdapter<ShortVideo, ShortVideoSearchAdapter.VideoViewHolder> {
    private static final DiffUtil.ItemCallback<ShortVideo> diffCallback;
    public static final Companion Companion;
    private final LifecycleOwner lifecycleOwner;
    private final ShortVideoSearchViewModel mViewModel;
    /**
     * Handed to every row's NodeBuilder and returned as is by getVideoMap, so the rows and any
     * caller share this one map.
     */
    private final Map<ShortVideo, VtsNodeInfo> videoSelections;
    /**
     * Starts empty. With an empty keyword nothing is highlighted, since the LCS of "" and a title
     * is empty.
     */
    private String keyword;

    static {
        Companion = new Companion(null);
        diffCallback = new ShortVideoDiffCallback();
    }

    public ShortVideoSearchAdapter(ShortVideoSearchViewModel shortVideoSearchViewModel, LifecycleOwner lifecycleOwner) {
        // Paging compares new pages with the shown ones through the single static diff callback.
        super(diffCallback);
        Intrinsics.checkNotNullParameter(shortVideoSearchViewModel, "mViewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.mViewModel = shortVideoSearchViewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.videoSelections = new HashMap();
        this.keyword = "";
    }

    // Longest common subsequence of the two strings; an empty first string yields an empty result.
    private final String longestCommonSubsequence(String first, String second) {
        if (first.length() == 0) {
            return first;
        }
        // With an empty second string the first comes back unchanged. In showTitle that is the
        // keyword, which an empty title cannot contain, so no span is set.
        if (second.length() == 0) {
            return first;
        }
        // The capacity is only a size hint, since the result is never longer than the shorter
        // string.
        StringBuilder lcs = new StringBuilder(Math.max(first.length(), second.length()));
        int[][] lcsTable = buildLcsTable(first, second);
        // Walks back from the last characters of both strings. remaining counts the LCS characters
        // still to collect minus one, so the loop stops once all are found. Example: "abc" and
        // "xaybc" give a table corner of 3 and the result "abc".
        int firstIndex = first.length() - 1;
        int secondIndex = second.length() - 1;
        int remaining = lcsTable[first.length()][second.length()] - 1;
        while (remaining >= 0) {
            // A match adds the character and steps both indices back. On a mismatch it drops the
            // character whose removal keeps the larger LCS length, and on a tie it drops the
            // second string's character.
            if (first.charAt(firstIndex) == second.charAt(secondIndex)) {
                lcs.append(first.charAt(firstIndex));
                secondIndex--;
                firstIndex--;
                remaining--;
            } else if (lcsTable[firstIndex + 1][secondIndex] < lcsTable[firstIndex][secondIndex + 1]) {
                firstIndex--;
            } else {
                secondIndex--;
            }
        }
        // Characters were collected from the end, so the builder is reversed before it is
        // returned.
        String result = lcs.reverse().toString();
        Intrinsics.checkNotNullExpressionValue(result, "lcs.reverse().toString()");
        return result;
    }

    // Table entry [i][j] holds the LCS length of the first i and first j characters.
    private final int[][] buildLcsTable(CharSequence first, CharSequence second) {
        // Rows and columns are one longer than the strings, so row 0 and column 0 stand for empty
        // prefixes and stay zero, because Java zero-fills new int arrays.
        int[][] table = new int[(first.length() + 1)][];
        for (int i = 0; i < first.length() + 1; i++) {
            table[i] = new int[(second.length() + 1)];
        }
        int lastRow = first.length() - 1;
        // With an empty first or second string the loops are skipped and the table stays all
        // zeros. Example: with first "ab" and second "b", cell [1][1] compares 'a' with 'b' and
        // takes max(0, 0) = 0. Cell [2][1] then matches 'b' and becomes [1][0] + 1 = 1, the corner
        // value.
        if (lastRow >= 0) {
            int row = 0;
            while (true) {
                int nextRow = row + 1;
                int lastCol = second.length() - 1;
                if (lastCol >= 0) {
                    int col = 0;
                    while (true) {
                        int nextCol = col + 1;
                        if (row == 0) {
                            table[row][col] = 0;
                        }
                        if (col == 0) {
                            table[row][col] = 0;
                        }
                        // Cell [row+1][col+1] extends the diagonal on a match. Otherwise it takes
                        // the better of dropping one character from either side.
                        if (first.charAt(row) == second.charAt(col)) {
                            table[nextRow][nextCol] = table[row][col] + 1;
                        } else {
                            table[nextRow][nextCol] = Math.max(table[nextRow][col], table[row][nextCol]);
                        }
                        if (nextCol > lastCol) {
                            break;
                        }
                        col = nextCol;
                    }
                }
                if (nextRow > lastRow) {
                    break;
                }
                row = nextRow;
            }
        }
        return table;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.short_video_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(parent.context),\n                R.layout.short_video_list_item, parent, false)");
        return new VideoViewHolder((ShortVideoItemBinding) inflate);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int position) {
        Intrinsics.checkNotNullParameter(videoViewHolder, "holder");
        // getItem can return null for a slot whose page has not loaded yet, and bind handles that
        // case.
        videoViewHolder.bind(getItem(position));
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old highlight until they are
     * bound again.
     */
    public final void setKeyword(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = keyword;
    }

    public final Map<ShortVideo, VtsNodeInfo> getVideoMap() {
        return this.videoSelections;
    }

    /**
     * Caches the row's views once at creation and refills them per item in bind. The click
     * listener and the voice node finder are also set up once, and they look up the row's current
     * position each time they run.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ShortVideoItemBinding binding;
        private final BlurView blurView;
        private final ImageView coverView;
        private final ImageView authorAvatarView;
        private final TextView authorNameView;
        private final TextView heatView;
        private final TextView titleView;

        public VideoViewHolder(ShortVideoItemBinding shortVideoItemBinding) {
            super(shortVideoItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(shortVideoItemBinding, "binding");
            this.binding = shortVideoItemBinding;
            ImageView imageView = shortVideoItemBinding.imageViewCover;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivCover");
            this.coverView = imageView;
            BlurView indexView = this.binding.blurView;
            Intrinsics.checkNotNullExpressionValue(indexView, "binding.blurViewIndex");
            this.blurView = indexView;
            TextView title = this.binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(title, "binding.tvTitle");
            this.titleView = title;
            ImageView avatar = this.binding.authorAvatar;
            Intrinsics.checkNotNullExpressionValue(avatar, "binding.ivAuthorAvatar");
            this.authorAvatarView = avatar;
            TextView authorName = this.binding.tvAuthorName;
            Intrinsics.checkNotNullExpressionValue(authorName, "binding.tvAuthorName");
            this.authorNameView = authorName;
            TextView heat = this.binding.tvHeat;
            Intrinsics.checkNotNullExpressionValue(heat, "binding.tvHeat");
            this.heatView = heat;
            // The position is read at click time, so a recycled or moved row reports where it is
            // now.
            this.itemView.setOnClickListener(view -> ShortVideoSearchAdapter.this.mViewModel.setPageNumber(getBindingAdapterPosition()));
            this.binding.setLifecycleOwner(ShortVideoSearchAdapter.this.lifecycleOwner);
            // The row layout binds to a VtsStateViewModel from the provider for the row's context,
            // observed through the adapter's lifecycle owner set just above.
            this.binding.setViewModel(ExApplication.createViewModelProvider(this.itemView.getContext()).get(VtsStateViewModel.class));
            VtsTagUtils.addNodeFinder(this.itemView, new NodeBuilder(ShortVideoSearchAdapter.this.getVideoMap()) {
                @Override
                protected int getIndex() {
                    // Voice indices are 1-based and match the number in the blur badge, so the row
                    // at position 0 is item 1.
                    return VideoViewHolder.this.getBindingAdapterPosition() + 1;
                }

                // Names the node after the video title and adds utterances built from the 1-based
                // index and the title. Arrays.copyOf passes a fresh array to the varargs call.
                protected void fillBuilder(VtsNodeInfo.VtsNodeBuilder vtsNodeBuilder, int index, ShortVideo shortVideo) {
                    Intrinsics.checkNotNullParameter(vtsNodeBuilder, "builder");
                    Intrinsics.checkNotNullParameter(shortVideo, "data");
                    VtsNodeInfo.VtsNodeBuilder named = vtsNodeBuilder.setName(shortVideo.getTitle());
                    String[] utterances = VtsUtterances.playTitleAndIndexUtterances(index, shortVideo.getTitle());
                    named.addUtterances(Arrays.copyOf(utterances, utterances.length));
                }

                @Override
                public void configure(VtsNodeInfo.VtsNodeBuilder vtsNodeBuilder, int index, Object data) {
                    fillBuilder(vtsNodeBuilder, index, (ShortVideo) data);
                }

                protected ShortVideo getVideo() {
                    // Looked up at call time from the bound position, so the key follows whatever
                    // item the recycled row now shows.
                    return ShortVideoSearchAdapter.this.getItem(VideoViewHolder.this.getBindingAdapterPosition());
                }

                @Override
                public Object getKey() {
                    return getVideo();
                }
            });
        }

        // Highlights the part of the title that matches the current keyword.
        private final void showTitle(String title) {
            CharSequence charSequence;
            if (title == null) {
                charSequence = "";
            } else {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                ShortVideoSearchAdapter shortVideoSearchAdapter = ShortVideoSearchAdapter.this;
                String longestCommonSubsequence = shortVideoSearchAdapter.longestCommonSubsequence(shortVideoSearchAdapter.keyword, title);
                Logger.debug("VideoSearchAdapter", "showTitle: lcs: " + longestCommonSubsequence + ", keyword: " + ShortVideoSearchAdapter.this.keyword + ", title: " + title);
                // The span is set only when the LCS appears as one contiguous run in the title.
                // Example: keyword "bc" and title "abcd" give LCS "bc" at index 1, which colours
                // characters 1 to 2. Keyword "ac" and title "abc" give "ac", which indexOf cannot
                // find, so nothing is coloured.
                int highlightStart = StringsKt.indexOf(title, longestCommonSubsequence, 0, false);
                if (highlightStart >= 0) {
                    // Uses the TextView's own highlight colour. Flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                    // join the span.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.titleView.getHighlightColor()), highlightStart, longestCommonSubsequence.length() + highlightStart, 33);
                }
                charSequence = spannableStringBuilder;
            }
            this.titleView.setText(charSequence);
        }

        public final void bind(ShortVideo shortVideo) {
            Logger.debug("VideoSearchAdapter", "bind() called with: video = [" + shortVideo + "]");
            // A null item only logs an error and leaves the row's views as they were.
            if (shortVideo == null) {
                Logger.error("VideoSearchAdapter", "bind() video is null.");
                return;
            }
            // The badge shows the 1-based position, for example "1" for the first row.
            this.blurView.setText(String.valueOf(getBindingAdapterPosition() + 1));
            // Loading as a Bitmap lets CoverListener pass the decoded cover to the blur badge
            // while Glide still draws it into the cover view.
            Glide.with(this.coverView.getContext()).asBitmap().load(shortVideo.getCoverUrl()).listener(new CoverListener(this)).into(this.coverView);
            showTitle(shortVideo.getTitle());
            this.authorNameView.setText(shortVideo.getSourceName());
            TextView textView = this.heatView;
            // The play count goes through NumberFormatter before it fills the video_heat_x string.
            textView.setText(textView.getResources().getString(R.string.video_heat_x, new Object[]{NumberFormatter.format(shortVideo.getPlayCount())}));
            // With no avatar URL the avatar view shows the default avatar.
            if (!TextUtils.isEmpty(shortVideo.getUserAvatar())) {
                Glide.with(this.itemView.getContext()).load(shortVideo.getUserAvatar()).placeholder(R.drawable.ic_short_video_user_avatar).error(R.drawable.ic_short_video_user_avatar).into(this.authorAvatarView);
            } else {
                // Clearing first cancels any avatar request still pending for this recycled view,
                // so an older load cannot replace the default image.
                Glide.with(this.itemView.getContext()).clear(this.authorAvatarView);
                this.authorAvatarView.setImageResource(R.drawable.ic_short_video_user_avatar);
            }
        }
    }

    /**
     * Lets paging match old and new items by vid and redraw a row only when the whole ShortVideo
     * is no longer equal.
     */
    private static final class ShortVideoDiffCallback extends DiffUtil.ItemCallback<ShortVideo> {
        ShortVideoDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(ShortVideo shortVideo, ShortVideo shortVideo2) {
            Intrinsics.checkNotNullParameter(shortVideo, "oldItem");
            Intrinsics.checkNotNullParameter(shortVideo2, "newItem");
            return Intrinsics.areEqual(shortVideo.getVid(), shortVideo2.getVid());
        }

        @Override
        public boolean areContentsTheSame(ShortVideo shortVideo, ShortVideo shortVideo2) {
            Intrinsics.checkNotNullParameter(shortVideo, "oldItem");
            Intrinsics.checkNotNullParameter(shortVideo2, "newItem");
            return Intrinsics.areEqual(shortVideo, shortVideo2);
        }
    }

    // Feeds the loaded cover bitmap to the blurred index badge.
    private static final class CoverListener implements RequestListener<Bitmap> {
        private final VideoViewHolder holder;

        CoverListener(VideoViewHolder videoViewHolder) {
            this.holder = videoViewHolder;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            this.holder.blurView.setOriginBitmap(bitmap);
            // Returning false lets Glide go on and set the bitmap into the cover view.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false keeps Glide's normal failure handling. The blur badge is not given a
            // new bitmap.
            return false;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
