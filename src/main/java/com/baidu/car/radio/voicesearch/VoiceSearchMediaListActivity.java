/*
 * Opens a screen listing the PlayItems of a MediaListEntity. start stores the entity in
 * MediaListCache under its mapping key, and the intent carries only the title and that key.
 * onCreate and onNewIntent read them back through loadFromIntent, which fills the title bar and
 * installs a MediaListAdapter. Tapping a row plays the whole entity from that row.
 */
package com.baidu.car.radio.voicesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.RecyclerBindingBase;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.view.decoration.DividerItemDecoration;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;

/**
 * Shows the media items of a MediaListEntity found by a voice search.
 */
public class VoiceSearchMediaListActivity extends SimpleBaseActivity {

    /**
     * Does nothing unless mediaData is a MediaListEntity with a non-empty mapping key. The entity
     * itself travels through MediaListCache, not through the intent.
     */
    public static void start(Context context, Object mediaData) {
        if (!(mediaData instanceof MediaListEntity)) {
            return;
        }
        MediaListEntity entity = (MediaListEntity) mediaData;
        String id = entity.getMappingKey();
        if (TextUtils.isEmpty(id)) {
            Logger.error("VoiceSearchMediaListAty", "failed to start: no mappingKey");
            return;
        }
        MediaListCache.put(id, entity);

        Intent intent = new Intent(context, VoiceSearchMediaListActivity.class);
        intent.putExtra(INTENT_KEY_TITLE, entity.getTitle());
        intent.putExtra(INTENT_KEY_ID, id);
        // start activity
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context, such as an application context, needs a new
            // task, or Android rejects the start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The click lambda ignores the clicked item and passes the whole entity plus the row position
     * to the media helper, so playback covers the full list starting at that row.
     */
    private MediaListAdapter buildAdapter(final MediaListEntity entity) {
        return new MediaListAdapter(this,
                entity.getModule(),
                this, entity.getPlayItems(), (item, position) -> CarRadioSdk.getMediaHelper()
                .playMediaList(entity, position, true, true, null));
    }

    private static final String INTENT_KEY_TITLE = "title";
    private static final String INTENT_KEY_ID = "id";

    RecyclerBindingBase binding;

    private void onBackClicked(View view) {
        finish();
    }

    private boolean loadFromIntent(Intent intent) {
        String title = intent.getStringExtra(INTENT_KEY_TITLE);
        // This misses when the key was never put or has since been pushed out of the five-entry
        // LRU cache.
        MediaListEntity entity = MediaListCache.get(intent.getStringExtra(INTENT_KEY_ID));
        if (entity == null) {
            Logger.error("VoiceSearchMediaListAty", "no MediaListEntity");
            return false;
        }
        binding.titleBar.setTitle(title);
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        binding.recyclerView.setAdapter(buildAdapter(entity));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_search_reasult);
        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());
        // Rows with no child of id divider are left as they are when the decoration toggles
        // dividers.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration() {
            @Override
            protected void setDividerVisible(View view, boolean visible) {
                View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Without a cached entity there is nothing to show, so the screen closes at once.
        if (!loadFromIntent(getIntent())) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The result is ignored here, so on a cache miss the list already on screen stays
        // unchanged.
        loadFromIntent(intent);
    }
}
