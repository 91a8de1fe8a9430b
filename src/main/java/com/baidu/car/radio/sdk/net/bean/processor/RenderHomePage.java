/*
 * Carries one home-page block: a token, a title, a type string and the block's items as a
 * HomePageItems value, with plain getters, setters and a toString that prints all four fields. The
 * TYPE_ constants list type strings, but the class never compares type against them, so any string
 * set is stored and returned unchanged.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

@SuppressWarnings("CanBeFinal")
public final class RenderHomePage {

    public static final String NAME = "RenderHomePage";
    public static final String TYPE_NEWS = "NEWS";
    public static final String TYPE_MUSIC = "MUSIC";
    public static final String TYPE_RADIO = "RADIO";
    public static final String TYPE_UNICAST = "UNICAST";
    public static final String TYPE_NORMAL = "NORMAL";

    private String token;
    private String title;
    private String type;
    /**
     * Printed through its own toString inside this class's toString; it is null until setItems is
     * called.
     */
    private HomePageItems items;

    public HomePageItems getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setItems(HomePageItems items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RenderHomePage{"
                + "token='" + token + '\''
                + ", title='" + title + '\''
                + ", type='" + type + '\''
                + ", items=" + items
                + '}';
    }
}
