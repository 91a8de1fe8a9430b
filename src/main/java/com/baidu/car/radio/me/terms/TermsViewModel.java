/*
 * Loads a text asset on a background thread through ThreadUtils, parses it as HTML and publishes
 * the result as LiveData. The title is published at once on the calling thread.
 */
package com.baidu.car.radio.me.terms;

import android.app.Application;
import android.text.Html;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.ui.utils.AssetUtils;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;

public class TermsViewModel extends AppViewModel {

    private MutableLiveData<CharSequence> contentLive = new MutableLiveData<>();
    private MutableLiveData<String> titleLive = new MutableLiveData<>();

    public TermsViewModel(Application application) {
        super(application);
    }

    private void renderHtml(String path) {
        String content = AssetUtils.readAssetText(getApplication(), path);
        // postValue is needed because this runs on the executor thread, where setValue would
        // throw.
        contentLive.postValue(Html.fromHtml(content));
    }

    public void loadTerms(String title, String path) {
        // setValue is used because loadTerms is called from onCreate on the main thread.
        titleLive.setValue(title);
        ThreadUtils.execute(() -> renderHtml(path));
    }

    public MutableLiveData<String> getTitle() {
        return titleLive;
    }

    public LiveData<CharSequence> getContent() {
        return contentLive;
    }
}
