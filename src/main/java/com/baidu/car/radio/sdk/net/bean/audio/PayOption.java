/*
 * Mutable serializable holder for one pay option, with a nested Link that wraps the URL the option
 * opens. Both classes implement Serializable, so a whole option, link included, can go through
 * Java serialization.
 */
package com.baidu.car.radio.sdk.net.bean.audio;

import java.io.Serializable;

/**
 * One purchase option of a paid program: the button name, its type and the link it opens.
 */
public final class PayOption implements Serializable {

    private String name;
    private String buttonType;
    private Link link;

    public String getButtonType() {
        return buttonType;
    }

    public Link getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The link part is printed through Link.toString, or as null when no link has been set.
        return "PayOption{" +
                "name='" + name + '\'' +
                ", buttonType='" + buttonType + '\'' +
                ", link=" + link +
                '}';
    }

    /**
     * Link must be Serializable too, because serializing a PayOption whose link is set would
     * otherwise throw NotSerializableException.
     */
    public static final class Link implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Link{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
