/*
 * Models the now-playing view for one audio item. It holds identifiers (token, audioAlbumId,
 * audioItemId), a ContentBean with the item's text, art, lyric, provider, payment data and quality
 * choices, the list of ControlsBean entries, and a styleTemplate string. Nested beans are reached
 * by chained getters, and ContentBean offers shortcuts for the image and lyric URLs that turn a
 * missing container object into "". The only decision in the file is Payment.isVip, which compares
 * the payment type with PAYMENT_TYPE_QQ_GREEN_DIAMOND. QualityMenuBean sits directly under
 * RenderPlayerInfo, although ContentBean is the only holder of a list of it.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

public final class RenderPlayerInfo {

    public static final String NAME = "RenderPlayerInfo";
    /**
     * This is the sole value that makes Payment.isVip return true.
     */
    public static final String PAYMENT_TYPE_QQ_GREEN_DIAMOND = "QQ_GREEN_DIAMOND";

    private String token;
    private String audioAlbumId;
    private String audioItemId;
    private ContentBean content;
    /**
     * Holds the controls in the order they were set; the getter returns this same list reference.
     */
    private List<ControlsBean> controls;
    private String styleTemplate;

    public String getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioItemId() {
        return audioItemId;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<ControlsBean> getControls() {
        return controls;
    }

    public String getStyleTemplate() {
        return styleTemplate;
    }

    public String getToken() {
        return token;
    }

    /**
     * Unlike every other setter here, this one returns this, so
     * info.setAudioAlbumId(id).setToken(t) compiles. The other setters return void and end any
     * chain.
     */
    public RenderPlayerInfo setAudioAlbumId(String audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
        return this;
    }

    public void setAudioItemId(String audioItemId) {
        this.audioItemId = audioItemId;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setControls(List<ControlsBean> controls) {
        this.controls = controls;
    }

    public void setStyleTemplate(String styleTemplate) {
        this.styleTemplate = styleTemplate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RenderPlayerInfo{"
                + "token='" + token + '\''
                + ", audioAlbumId='" + audioAlbumId + '\''
                + ", audioItemId='" + audioItemId + '\''
                + ", content=" + content
                + ", controls=" + controls
                + '}';
    }

    /**
     * One control entry. enabled, selected and selectedValue are stored as given, and nothing in
     * this class ties selectedValue to selected.
     */
    public static class ControlsBean {

        /**
         * type 元素状态类型，如 play、pause 和 prev 等
         * enabled 是否可以操作
         */
        private String type;
        private String name;
        private boolean enabled;
        private boolean selected;
        private String selectedValue;

        public String getName() {
            return name;
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        public String getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setName(String name) {
            this.name = name;
        }


        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "ControlsBean{"
                    + "type='" + type + '\''
                    + ", name='" + name + '\''
                    + ", enabled=" + enabled
                    + ", selected=" + selected
                    + ", selectedValue='" + selectedValue + '\''
                    + '}';
        }
    }

    /**
     * Every field starts as null, 0 or false. The two URL shortcuts turn a missing art or lyric
     * object into "", so callers need no null check on the container. They can still get null back
     * when the object exists but its src or url was never set.
     */
    public static class ContentBean {
        private String audioItemType;
        private String title;
        private String titleSubtext1;
        private String titleSubtext2;
        private Payment payment;
        private PaymentInfoBean paymentInfo;
        private LyricBean lyric;
        /**
         * An int holds up to 2147483647 ms, about 596.5 hours; an unset length reads as 0.
         */
        private int mediaLengthInMilliseconds;
        private ArtBean art;
        private ProviderBean provider;
        /**
         * Refers to the top-level RenderPlayerInfo.QualityMenuBean, not a class nested inside
         * ContentBean.
         */
        private List<QualityMenuBean> qualityMenu;
        /**
         * The field keeps its "is" prefix while its accessors are isPaymentRequired and
         * setPaymentRequired. It is separate from paymentInfo's hasPaid flag, and nothing here
         * reconciles the two.
         */
        private boolean isPaymentRequired;

        public ArtBean getArt() {
            return art;
        }

        public String getAudioItemType() {
            return audioItemType;
        }

        /**
         * Goes through getArt() rather than the field. A null art yields "", an ArtBean whose src
         * is null yields null, and otherwise the result is that src.
         */
        public String getImageUrl() {
            return getArt() == null ? "" : getArt().getSrc();
        }

        public LyricBean getLyric() {
            return lyric;
        }

        /**
         * Follows the same pattern for lyrics: no LyricBean gives "", and otherwise the result is
         * lyric.getUrl(), which is null when url was never set.
         */
        public String getLyricUrl() {
            return lyric == null ? "" : lyric.getUrl();
        }

        public int getMediaLengthInMilliseconds() {
            return mediaLengthInMilliseconds;
        }

        public Payment getPayment() {
            return payment;
        }

        public PaymentInfoBean getPaymentInfo() {
            return paymentInfo;
        }

        public ProviderBean getProvider() {
            return provider;
        }

        public List<QualityMenuBean> getQualityMenu() {
            return qualityMenu;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSubtext1() {
            return titleSubtext1;
        }

        public String getTitleSubtext2() {
            return titleSubtext2;
        }

        public boolean isPaymentRequired() {
            return isPaymentRequired;
        }

        public void setArt(ArtBean art) {
            this.art = art;
        }

        public void setAudioItemType(String audioItemType) {
            this.audioItemType = audioItemType;
        }

        public void setLyric(LyricBean lyric) {
            this.lyric = lyric;
        }

        public void setMediaLengthInMilliseconds(int mediaLengthInMilliseconds) {
            this.mediaLengthInMilliseconds = mediaLengthInMilliseconds;
        }

        public void setPayment(Payment payment) {
            this.payment = payment;
        }

        public void setPaymentInfo(PaymentInfoBean paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        public void setPaymentRequired(boolean paymentRequired) {
            this.isPaymentRequired = paymentRequired;
        }

        public void setProvider(ProviderBean provider) {
            this.provider = provider;
        }

        public void setQualityMenu(List<QualityMenuBean> qualityMenu) {
            this.qualityMenu = qualityMenu;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleSubtext1(String titleSubtext1) {
            this.titleSubtext1 = titleSubtext1;
        }

        public void setTitleSubtext2(String titleSubtext2) {
            this.titleSubtext2 = titleSubtext2;
        }

        @Override
        public String toString() {
            return "ContentBean{"
                    + "audioItemType='" + audioItemType + '\''
                    + ", title='" + title + '\''
                    + ", titleSubtext1='" + titleSubtext1 + '\''
                    + ", titleSubtext2='" + titleSubtext2 + '\''
                    + ", payment=" + payment
                    + ", paymentInfo=" + paymentInfo
                    + ", lyric=" + lyric
                    + ", mediaLengthInMilliseconds=" + mediaLengthInMilliseconds
                    + ", art=" + art
                    + ", provider=" + provider
                    + ", qualityMenu=" + qualityMenu
                    + ", isPaymentRequired=" + isPaymentRequired
                    + '}';
        }

        /**
         * Holds the provider name and an optional logo. The logo's src is reached via
         * getLogo().getSrc(), and no shortcut here guards against a null logo.
         */
        public static class ProviderBean {
            private String name;
            private LogoBean logo;

            public LogoBean getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setLogo(LogoBean logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "ProviderBean{"
                        + "name='" + name + '\''
                        + ", logo=" + logo
                        + '}';
            }

            public static class LogoBean {
                private String src;

                public String getSrc() {
                    return src;
                }

                public void setSrc(String src) {
                    this.src = src;
                }

                @Override
                public String toString() {
                    // String.format prints a missing src as the text null, giving
                    // LogoBean{src='null'}.
                    return String.format("LogoBean{src='%s'}", src);
                }
            }
        }

        public static class ArtBean {
            private String src;

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            @Override
            public String toString() {
                return "ArtBean{"
                        + "src='" + src + '\''
                        + '}';
            }
        }

        /**
         * Holds the lyric location and a format string; this class does not interpret the format.
         */
        public static class LyricBean {
            private String url;
            private String format;

            public String getFormat() {
                return format;
            }

            public String getUrl() {
                return url;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "LyricBean{"
                        + "url='" + url + '\''
                        + ", format='" + format + '\''
                        + '}';
            }
        }

        /**
         * hasPaid, read via isHasPaid(), defaults to false; description and payOptions stay null
         * until set.
         */
        public static class PaymentInfoBean {
            private boolean hasPaid;
            private String description;
            private List<PayOptionBean> payOptions;

            public String getDescription() {
                return description;
            }

            public List<PayOptionBean> getPayOptions() {
                return payOptions;
            }

            public boolean isHasPaid() {
                return hasPaid;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setHasPaid(boolean hasPaid) {
                this.hasPaid = hasPaid;
            }

            public void setPayOptions(List<PayOptionBean> payOptions) {
                this.payOptions = payOptions;
            }

            @Override
            public String toString() {
                return "PaymentInfo{"
                        + "hasPaid=" + hasPaid
                        + ", description='" + description + '\''
                        + ", payOptions=" + payOptions
                        + '}';
            }

            /**
             * This is a different class from RenderPayPage.PayOptionBean despite the shared simple
             * name. It carries a label, a buttonType string and a Link instead of pricing fields.
             */
            public static class PayOptionBean {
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
                    return "PayOptions{"
                            + "name='" + name + '\''
                            + ", buttonType='" + buttonType + '\''
                            + ", link=" + link
                            + '}';
                }

                /**
                 * Wraps a single url, so a pay option's target is reached as
                 * option.getLink().getUrl(), and getLink() returns null when no Link was set.
                 */
                public static class Link {
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    @Override
                    public String toString() {
                        return "Link{"
                                + "url='" + url + '\''
                                + '}';
                    }
                }
            }
        }

        public static class Payment {
            private String type;

            public String getType() {
                return type;
            }

            /**
             * Calling equals on the constant means a null type returns false instead of throwing.
             * Any other string also returns false; only an exact, case-sensitive match with
             * PAYMENT_TYPE_QQ_GREEN_DIAMOND returns true.
             */
            public boolean isVip() {
                return PAYMENT_TYPE_QQ_GREEN_DIAMOND.equals(type);
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return "Payment{"
                        + "type='" + type + '\''
                        + '}';
            }
        }
    }

    /**
     * One selectable quality entry: a display name, a clickUrl string and an active flag. Nothing
     * here limits how many entries in a list are marked active.
     */
    public static class QualityMenuBean {
        private String name;
        private String clickUrl;
        private boolean active;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getName() {
            return name;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "QualityMenuBean{"
                    + "name='" + name + '\''
                    + ", clickUrl='" + clickUrl + '\''
                    + ", active=" + active
                    + '}';
        }
    }
}
