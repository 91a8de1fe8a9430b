/*
 * Plain holder for a favorite source: its id, its name, a favorite flag and a modify flag, each
 * with a getter and a setter and no logic connecting them.
 */
package com.baidu.car.radio.sdk.core.favorite.bean;

public class FavoriteBean {
    private String sourceId = "";
    private String sourceName = "";
    private boolean favorite;
    private boolean modify;

    public FavoriteBean() {
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isModify() {
        return modify;
    }

    @Override
    public String toString() {
        // The text form shows the id and both flags but leaves out the source name.
        return "FavoriteBean{" +
                "sourceId='" + sourceId + '\'' +
                ", isFavorite=" + favorite +
                ", isModify=" + modify +
                '}';
    }
}
