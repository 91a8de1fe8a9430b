package com.baidu.car.radio.common.ui.base;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows fragments in their containers. A fragment registered under a key is built by its factory the
 * first time it is asked for (or found again by its tag after a recreation); showing one hides, not
 * removes, the one shown before in the same container.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final SparseArray<Entry> entries = new SparseArray<>();
    /** the fragment shown in each container, by container id */
    private final SparseArray<Fragment> shown = new SparseArray<>();
    private int attachedContainer;

    private static final class Entry {
        final int containerId;
        final String tag;
        final Factory<?> factory;

        Entry(int containerId, String tag, Factory<?> factory) {
            this.containerId = containerId;
            this.tag = tag;
            this.factory = factory;
        }
    }

    public FragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The container that {@link #show(Fragment)} puts fragments in. */
    public FragmentSwitcher attach(int key, int containerId) {
        attachedContainer = containerId;
        return this;
    }

    public FragmentSwitcher register(int key, int containerId, Class<? extends Fragment> type,
            Factory<?> factory) {
        entries.put(key, new Entry(containerId, type.getName() + "#" + key, factory));
        return this;
    }

    public FragmentSwitcher addFragment(int key, int containerId, Class<? extends Fragment> type,
            Factory<?> factory) {
        return register(key, containerId, type, factory);
    }

    /**
     * The fragment of this key. The first call builds it, adds it to its container and makes it the
     * one shown there.
     *
     * @return null for an unknown key
     */
    public Fragment getFragment(int key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(entry.tag);
        if (fragment == null) {
            fragment = (Fragment) entry.factory.create();
            switchTo(entry.containerId, fragment, entry.tag);
        }
        return fragment;
    }

    /**
     * Shows the fragment of this key in its container.
     *
     * @return the fragment shown, null for an unknown key
     */
    public Fragment showFragment(int key) {
        Fragment fragment = getFragment(key);
        if (fragment != null) {
            switchTo(entries.get(key).containerId, fragment, entries.get(key).tag);
        }
        return fragment;
    }

    /** Shows a fragment in the attached container, adding it there the first time. */
    public void show(Fragment fragment) {
        if (fragment != null) {
            switchTo(attachedContainer, fragment, null);
        }
    }

    private void switchTo(int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = shown.get(containerId);
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, tag);
        }
        transaction.show(fragment).commitNowAllowingStateLoss();
        shown.put(containerId, fragment);
    }
}
