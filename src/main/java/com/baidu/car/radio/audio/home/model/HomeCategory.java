/*
 * Describes one category tile on the home list as an immutable value. It can only be made through
 * its Builder, whose public fields can be set directly or through chained setters; build then
 * copies them into a new instance.
 */
package com.baidu.car.radio.audio.home.model;

public class HomeCategory {
    public final String categoryId;

    public final String image;

    public final String url;

    public final String title;

    /**
     * There are no checks, so any field the builder left unset is null here.
     */
    private HomeCategory(Builder builder) {
        title = builder.title;
        url = builder.url;
        categoryId = builder.categoryId;
        image = builder.image;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String categoryId;
        public String image;
        public String url;
        public String title;

        private Builder() {
        }

        public Builder setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public HomeCategory build() {
            return new HomeCategory(this);
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
