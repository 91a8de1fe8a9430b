package com.baidu.android.fragment;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one of several fragments in their containers, by key. Each fragment is built by its
 * factory the first time it is shown (or found again by its tag after a recreation) and hidden,
 * not removed, while another is shown.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final SparseArray<Entry> entries = new SparseArray<>();
    private int currentKey = -1;

    private static final class Entry {
        final int containerId;
        final String tag;
        final FragmentFactory<?> factory;

        Entry(int containerId, String tag, FragmentFactory<?> factory) {
            this.containerId = containerId;
            this.tag = tag;
            this.factory = factory;
        }
    }

    public FragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentSwitcher add(int key, int containerId, Class<? extends Fragment> type,
            FragmentFactory<?> factory) {
        entries.put(key, new Entry(containerId, type.getName() + "#" + key, factory));
        return this;
    }

    /**
     * The fragment of this key; the first call builds it with its factory and adds it to its
     * container.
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
            fragmentManager.beginTransaction()
                    .add(entry.containerId, fragment, entry.tag)
                    .commitNowAllowingStateLoss();
            if (currentKey < 0) {
                currentKey = key;
            }
        }
        return fragment;
    }

    /**
     * Shows the fragment of this key and hides the one shown before.
     *
     * @return the fragment shown, null for an unknown key
     */
    public Fragment showFragment(int key) {
        Fragment fragment = getFragment(key);
        if (fragment == null) {
            return null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentKey != key) {
            Entry current = entries.get(currentKey);
            Fragment shown = current == null ? null : fragmentManager.findFragmentByTag(current.tag);
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        transaction.show(fragment).commitNowAllowingStateLoss();
        currentKey = key;
        return fragment;
    }
}
