package com.baidu.car.radio.app.skins;

import androidx.annotation.NonNull;

/**
 * One skin the app can switch to: its name (the built-in skin suffix loaded through the skin
 * library) and whether it is the default theme, which is restored instead of loaded.
 */
public class SkinOption {

    public final String name;

    public final boolean isDefault;

    public SkinOption(String name) {
        this(name, false);
    }

    public SkinOption(String name, boolean isDefault) {
        this.name = name;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkinOption)) {
            return false;
        }
        SkinOption other = (SkinOption) o;
        return isDefault == other.isDefault && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (isDefault ? 1 : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "SkinOption{name=" + name + ", isDefault=" + isDefault + "}";
    }
}
