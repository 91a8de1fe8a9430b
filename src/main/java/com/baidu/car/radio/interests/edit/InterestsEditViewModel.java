/*
 * Keeps the user's in-progress choice of music labels, keyed by label id, and of information
 * labels split into audio, news and radio kinds, keyed by label name. getMusicGroups and
 * getInformationLabels each run a load on a ThreadUtils worker that refills the matching maps from
 * the user's stored labels, snapshots their keys and posts the lists to show. The screens then
 * read the selection through isSelected and isInfoLabelSelected and change it with toggleLabel and
 * toggleInfoLabel. saveSelection compares each kind's current keys with its snapshot and sends the
 * current values to InterestsManager on a worker, but only for a kind that was toggled and whose
 * keys now differ.
 */
package com.baidu.car.radio.interests.edit;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterestsEditViewModel extends AppViewModel {
    /**
     * Current music selection keyed by label id, so a second label with the same id replaces the
     * first.
     */
    private final Map<Integer, MusicLabelGroup.MusicLabel> selectedMusicLabels = new HashMap<>();
    /**
     * One map per information kind, keyed by label name; two labels with one name in the same kind
     * leave only the last one.
     */
    private final Map<String, InformationLabelList.InformationLabel> newsLabels = new HashMap<>();
    private final Map<String, InformationLabelList.InformationLabel> audioLabels = new HashMap<>();
    private final Map<String, InformationLabelList.InformationLabel> radioLabels = new HashMap<>();

    /**
     * Set to true on the main thread when a save with real changes starts; handed out by
     * getSaveState.
     */
    private MutableLiveData<Boolean> saveState = new MutableLiveData<>();

    /**
     * Keys taken at load time, compared with the current keys when saving.
     */
    private Set<Integer> loadedMusicIds = Collections.emptySet();
    private Set<String> loadedAudioNames = Collections.emptySet();
    private Set<String> loadedNewsNames = Collections.emptySet();
    private Set<String> loadedRadioNames = Collections.emptySet();
    // set once a label of the matching kind has been toggled
    private boolean musicChanged;
    private boolean audioChanged;
    private boolean newsChanged;
    private boolean newsChangedFlag;
    private boolean radioChanged;

    public InterestsEditViewModel(Application application) {
        super(application);
    }

    /**
     * Runs on a worker started by getInformationLabels. The manager's grouped labels use the keys
     * "AUDIO", "NEWS" and "RADIO", and each group refills its own map.
     */
    private void loadInformationLabels(MutableLiveData<InformationLabelList> liveData) {
        InformationLabelList labelList = InterestsManager.getInstance()
                .getInformationLabelList();
        Map<String, List<InformationLabelList.InformationLabel>> labels = InterestsManager.getInstance()
                .getInformationLabels(false);
        // When labels is null, the maps and keys from any earlier load are kept. The label list
        // is still posted.
        if (labels != null) {
            audioLabels.clear();
            newsLabels.clear();
            radioLabels.clear();
            Iterables.forEach(labels.get("AUDIO"), this::addAudioLabel);
            Iterables.forEach(labels.get("NEWS"), this::addNewsLabel);
            Iterables.forEach(labels.get("RADIO"), this::addRadioLabel);

            // The key sets are copied because keySet is a live view of the map; without the copy
            // every toggle would also change the snapshot, and the change checks would never see a
            // difference.
            loadedAudioNames = new HashSet<>(audioLabels.keySet());
            loadedNewsNames = new HashSet<>(newsLabels.keySet());
            loadedRadioNames = new HashSet<>(radioLabels.keySet());
        }
        liveData.postValue(labelList);
    }

    /**
     * Runs on a worker started by saveSelection, which has already worked out each flag. The
     * per-kind flags are passed on so the manager knows which information kinds were edited. True
     * is posted once the manager calls return.
     */
    private void saveChanges(boolean musicChanged,
                             boolean infoChanged,
                             boolean newsChanged,
                             boolean audioChanged,
                             boolean radioChanged,
                             MutableLiveData<Boolean> liveData) {
        if (musicChanged) {
            InterestsManager.getInstance().saveMusicLabels(selectedMusicLabels.values());
        }
        if (infoChanged) {
            InterestsManager.getInstance().saveInformationLabels(newsLabels.values(),
                    audioLabels.values(), radioLabels.values(), newsChanged, audioChanged, radioChanged);
        }
        liveData.postValue(true);
    }

    /**
     * Runs on a worker started by getMusicGroups. The groups are posted even when the user's
     * labels could not be read.
     */
    private void loadMusicGroups(MutableLiveData<List<MusicLabelGroup>> liveData) {
        List<MusicLabelGroup> groups = InterestsManager.getInstance().getMusicLabelGroups();
        List<MusicLabelGroup.MusicLabel> userLabels = InterestsManager.getInstance().getMusicLabels(false);
        // When there are no user labels, the previous selection and its keys are left as they
        // were.
        if (userLabels != null) {
            selectedMusicLabels.clear();
            Iterables.forEach(userLabels, this::addMusicLabel);
            loadedMusicIds = new HashSet<>(selectedMusicLabels.keySet());
        }
        liveData.postValue(groups);
    }

    private boolean musicChanged() {
        // The flag must be set and the keys must differ from those loaded. Toggling a label on and
        // then off again sets the flag, but the keys match again, so nothing is saved.
        return musicChanged && !loadedMusicIds.equals(selectedMusicLabels.keySet());
    }

    /**
     * Same rule as musicChanged. Example: loaded {"A"}; toggling "B" on gives flag true and keys
     * {"A","B"}, so true; toggling "B" off again gives keys {"A"}, equal to the snapshot, so
     * false.
     */
    private boolean audioChanged() {
        return audioChanged && !loadedAudioNames.equals(audioLabels.keySet());
    }

    private boolean newsChanged() {
        return newsChanged && !loadedNewsNames.equals(newsLabels.keySet());
    }

    private boolean radioChanged() {
        return radioChanged && !loadedRadioNames.equals(radioLabels.keySet());
    }

    private void addNewsLabel(InformationLabelList.InformationLabel l) {
        newsLabels.put(l.getName(), l);
    }

    public boolean isSelected(MusicLabelGroup.MusicLabel label) {
        return selectedMusicLabels.containsKey(label.getId());
    }

    private void addAudioLabel(InformationLabelList.InformationLabel l) {
        audioLabels.put(l.getName(), l);
    }

    private void addRadioLabel(InformationLabelList.InformationLabel l) {
        radioLabels.put(l.getName(), l);
    }

    private void addMusicLabel(MusicLabelGroup.MusicLabel label) {
        selectedMusicLabels.put(label.getId(), label);
    }

    /**
     * Maps the kind string to its map; any other string, and a label whose name is not in that
     * map, gives false.
     */
    public boolean isInfoLabelSelected(String type, InformationLabelList.InformationLabel l) {
        Map<String, InformationLabelList.InformationLabel> labels;
        switch (type) {
            case "AUDIO":
                labels = audioLabels;
                break;
            case "NEWS":
                labels = newsLabels;
                break;
            case "RADIO":
                labels = radioLabels;
                break;
            default:
                labels = null;
        }
        if (labels == null) {
            return false;
        }
        return labels.containsKey(l.getName());
    }

    /**
     * The flag is set before the map changes. A label whose id is present is removed, and
     * otherwise it is added.
     */
    public void toggleLabel(MusicLabelGroup.MusicLabel label) {
        musicChanged = true;
        if (isSelected(label)) {
            selectedMusicLabels.remove(label.getId());
        } else {
            selectedMusicLabels.put(label.getId(), label);
        }
    }

    /**
     * An unknown type picks no map and sets none of the per-kind flags, so the label is left as it
     * was.
     */
    public void toggleInfoLabel(String type, InformationLabelList.InformationLabel l) {
        Map<String, InformationLabelList.InformationLabel> labels = null;
        newsChangedFlag = true;
        switch (type) {
            case "AUDIO":
                audioChanged = true;
                labels = audioLabels;
                break;
            case "NEWS":
                newsChanged = true;
                labels = newsLabels;
                break;
            case "RADIO":
                radioChanged = true;
                labels = radioLabels;
                break;
        }
        if (labels != null) {
            String name = l.getName();
            if (labels.containsKey(name)) {
                labels.remove(name);
            } else {
                labels.put(name, l);
            }
        }
    }

    /**
     * Each call makes a new LiveData and starts a new load. postValue delivers the groups to
     * observers on the main thread.
     */
    public LiveData<List<MusicLabelGroup>> getMusicGroups() {
        MutableLiveData<List<MusicLabelGroup>> liveData = new MutableLiveData<>();
        ThreadUtils.execute(() -> loadMusicGroups(liveData));
        return liveData;
    }

    public LiveData<InformationLabelList> getInformationLabels() {
        MutableLiveData<InformationLabelList> liveData = new MutableLiveData<>();
        ThreadUtils.execute(() -> loadInformationLabels(liveData));
        return liveData;
    }

    /**
     * Must be called on the main thread because saveState uses setValue. Example: music toggled
     * with different keys, and radio toggled on and off again: musicChanged is true and
     * infoChanged is false, so only saveMusicLabels runs.
     */
    public LiveData<Boolean> saveSelection() {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        boolean musicChanged = musicChanged();
        boolean newsChanged = newsChanged();
        boolean audioChanged = audioChanged();
        boolean radioChanged = radioChanged();
        // One information save covers all three kinds, with the per-kind flags telling which of
        // them changed.
        boolean infoChanged = newsChanged || audioChanged || radioChanged;
        if (musicChanged || infoChanged) {
            saveState.setValue(true);
            ThreadUtils.execute(() -> saveChanges(musicChanged, infoChanged, newsChanged,
                    audioChanged, radioChanged, liveData));
        } else {
            // With nothing to store, success is posted at once, so callers get the same result
            // either way.
            liveData.postValue(true);
        }
        return liveData;
    }

    public LiveData<Boolean> getSaveState() {
        return saveState;
    }
}
