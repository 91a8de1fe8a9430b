/*
 * Holds one immutable image string; clones are shallow copies sharing that string.
 */
package com.baidu.car.radio.sdk.core.bean;

/**
 * The activity banner shown above an album list: its image.
 */
public final class ActivityInfoEntity implements Cloneable {
    private final String image;

    public ActivityInfoEntity(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    @Override
    public ActivityInfoEntity clone() {
        // The class implements Cloneable, so super.clone never throws here and the catch only
        // satisfies the checked exception.
        try {
            return (ActivityInfoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ActivityInfoEntity{image='" + image + "'}";
    }
}
