/*
 * Mirrors a nested JSON response as plain getter/setter beans. The top level carries errno,
 * errmsg, logId, timecost and timestamp plus a DataBean, whose ListBean groups five sections
 * (audio, music, news, playinfo, progress). Each section holds a model list of entries made of
 * string lists (query, play-state and, in some, network-state values). The audio, music and news
 * sections also hold a slots object of string sets. All nested types are non-static inner classes,
 * so each instance is bound to an instance of its enclosing class, and every level implements
 * Serializable so the whole tree can be written out together.
 */
package com.baidu.media.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * No constructors are declared, so the implicit no-argument one is used and every field starts as
 * null or zero until a setter or a parser fills it.
 */
public class GuideQueryBean implements Serializable{

    /**
     * Null until set; callers chaining getData().getList() must check it first.
     */
    private DataBean data;
    private String errmsg;
    /**
     * The status number sits beside errmsg; this class never interprets either value.
     */
    private int errno;
    private String logId;
    /**
     * timecost and timestamp are int fields, so any value outside the 32-bit signed range cannot
     * be held.
     */
    private int timecost;
    private int timestamp;

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean show up
     * in this response.
     */
    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getLogId() {
        return logId;
    }

    public int getTimecost() {
        return timecost;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the given reference without copying; passing null clears the data section.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTimecost(int timecost) {
        this.timecost = timecost;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A non-static inner class: code outside a GuideQueryBean instance creates it with
     * response.new DataBean(), and serializing it also serializes the enclosing response through
     * the hidden outer reference.
     */
    public class DataBean implements Serializable{

        /**
         * An int like the top-level timestamp; the class attaches no unit to it.
         */
        private int lastUpdateTime;
        /**
         * Despite the name, this is a single ListBean grouping the five sections, not a
         * collection.
         */
        private ListBean list;
        private String tag;

        public int getLastUpdateTime() {
            return lastUpdateTime;
        }

        public ListBean getList() {
            return list;
        }

        public String getTag() {
            return tag;
        }

        public void setLastUpdateTime(int lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Inside this class the simple name AudioBean refers to the nested ListBean.AudioBean
         * declared below, not to com.baidu.media.bean.AudioBean, so the audio field and its
         * accessors use the nested type.
         */
        public class ListBean implements Serializable{

            /**
             * Each of the five section fields is independent and may be null when that section was
             * never set.
             */
            private AudioBean audio;
            private MusicBean music;
            private NewsBean news;
            private PlayinfoBean playinfo;
            private ProgressBean progress;

            public AudioBean getAudio() {
                return audio;
            }

            public MusicBean getMusic() {
                return music;
            }

            public NewsBean getNews() {
                return news;
            }

            public PlayinfoBean getPlayinfo() {
                return playinfo;
            }

            public ProgressBean getProgress() {
                return progress;
            }

            public void setAudio(AudioBean audio) {
                this.audio = audio;
            }

            public void setMusic(MusicBean music) {
                this.music = music;
            }

            public void setNews(NewsBean news) {
                this.news = news;
            }

            public void setPlayinfo(PlayinfoBean playinfo) {
                this.playinfo = playinfo;
            }

            public void setProgress(ProgressBean progress) {
                this.progress = progress;
            }

            /**
             * Carries only a model list; unlike audio, music and news, it has no slots object.
             */
            public class ProgressBean implements Serializable{

                private List<ModelBeanProgress> model;

                /**
                 * Returns the stored list itself, so callers that modify it change this bean.
                 */
                public List<ModelBeanProgress> getModel() {
                    return model;
                }

                public void setModel(List<ModelBeanProgress> model) {
                    this.model = model;
                }

                /**
                 * Each entry groups three string lists; any of them is null until set, and this
                 * class does not turn an empty list into null or the reverse.
                 */
                public class ModelBeanProgress implements Serializable{

                    /**
                     * Raw strings, with no parsing or validation in this class.
                     */
                    private List<String> networkState;
                    private List<String> playState;
                    private List<String> querys;

                    public List<String> getNetworkState() {
                        return networkState;
                    }

                    public List<String> getPlayState() {
                        return playState;
                    }

                    /**
                     * Returns the stored list reference, or null if it was never set.
                     */
                    public List<String> getQuerys() {
                        return querys;
                    }

                    public void setNetworkState(List<String> networkState) {
                        this.networkState = networkState;
                    }

                    public void setPlayState(List<String> playState) {
                        this.playState = playState;
                    }

                    public void setQuerys(List<String> querys) {
                        this.querys = querys;
                    }
                }
            }

            /**
             * Same shape as ProgressBean, but its model entries are a separate type, so values
             * cannot be assigned between the two sections without copying.
             */
            public class PlayinfoBean implements Serializable{

                private List<ModelBeanPlayinfo> model;

                public List<ModelBeanPlayinfo> getModel() {
                    return model;
                }

                public void setModel(List<ModelBeanPlayinfo> model) {
                    this.model = model;
                }

                /**
                 * Field for field identical to ModelBeanProgress, yet unrelated by type.
                 */
                public class ModelBeanPlayinfo implements Serializable{

                    private List<String> networkState;
                    private List<String> playState;
                    private List<String> querys;

                    public List<String> getNetworkState() {
                        return networkState;
                    }

                    public List<String> getPlayState() {
                        return playState;
                    }

                    public List<String> getQuerys() {
                        return querys;
                    }

                    public void setNetworkState(List<String> networkState) {
                        this.networkState = networkState;
                    }

                    public void setPlayState(List<String> playState) {
                        this.playState = playState;
                    }

                    public void setQuerys(List<String> querys) {
                        this.querys = querys;
                    }
                }
            }

            /**
             * The audio section: a model list plus a slots object; this nested type is unrelated
             * to the top-level AudioBean track class.
             */
            public class AudioBean implements Serializable{

                private List<ModelBeanAudio> model;
                /**
                 * Null until set; getSlots() can return null even when model is filled.
                 */
                private SlotsBeanAudio slots;

                public List<ModelBeanAudio> getModel() {
                    return model;
                }

                public SlotsBeanAudio getSlots() {
                    return slots;
                }

                public void setModel(List<ModelBeanAudio> model) {
                    this.model = model;
                }

                public void setSlots(SlotsBeanAudio slots) {
                    this.slots = slots;
                }

                /**
                 * Has play-state and query lists but no networkState, unlike the progress,
                 * playinfo and music entries.
                 */
                public class ModelBeanAudio implements Serializable{

                    private List<String> playState;
                    private List<String> querys;

                    public List<String> getPlayState() {
                        return playState;
                    }

                    public List<String> getQuerys() {
                        return querys;
                    }

                    public void setPlayState(List<String> playState) {
                        this.playState = playState;
                    }

                    public void setQuerys(List<String> querys) {
                        this.querys = querys;
                    }
                }

                /**
                 * Slot values are sets, so repeated strings collapse to one, and iteration order
                 * depends on the Set implementation supplied.
                 */
                public class SlotsBeanAudio implements Serializable{

                    /**
                     * album and the other three sets each stay null until their setters run.
                     */
                    private Set<String> album;
                    private Set<String> broadcast;
                    private Set<String> byartist;
                    private Set<String> category;

                    public Set<String> getAlbum() {
                        return album;
                    }

                    public Set<String> getBroadcast() {
                        return broadcast;
                    }

                    public Set<String> getByartist() {
                        return byartist;
                    }

                    public Set<String> getCategory() {
                        return category;
                    }

                    public void setAlbum(Set<String> album) {
                        this.album = album;
                    }

                    public void setBroadcast(Set<String> broadcast) {
                        this.broadcast = broadcast;
                    }

                    public void setByartist(Set<String> byartist) {
                        this.byartist = byartist;
                    }

                    public void setCategory(Set<String> category) {
                        this.category = category;
                    }
                }
            }

            /**
             * The news section, structured like the audio section with its own model and slots
             * types.
             */
            public class NewsBean implements Serializable{

                private List<ModelBeanNews> model;
                private SlotsBeanNews slots;

                /**
                 * Returns the stored list reference, which may be null.
                 */
                public List<ModelBeanNews> getModel() {
                    return model;
                }

                public SlotsBeanNews getSlots() {
                    return slots;
                }

                public void setModel(List<ModelBeanNews> model) {
                    this.model = model;
                }

                public void setSlots(SlotsBeanNews slots) {
                    this.slots = slots;
                }

                /**
                 * Same two lists as ModelBeanAudio, declared as a separate type.
                 */
                public class ModelBeanNews implements Serializable{

                    private List<String> playState;
                    private List<String> querys;

                    public List<String> getPlayState() {
                        return playState;
                    }

                    public List<String> getQuerys() {
                        return querys;
                    }

                    public void setPlayState(List<String> playState) {
                        this.playState = playState;
                    }

                    public void setQuerys(List<String> querys) {
                        this.querys = querys;
                    }
                }

                /**
                 * Two string sets; as with the other slots, a duplicate value is kept once.
                 */
                public class SlotsBeanNews implements Serializable{

                    private Set<String> location;
                    private Set<String> type;

                    public Set<String> getLocation() {
                        return location;
                    }

                    public Set<String> getType() {
                        return type;
                    }

                    public void setLocation(Set<String> location) {
                        this.location = location;
                    }

                    public void setType(Set<String> type) {
                        this.type = type;
                    }
                }
            }

            /**
             * The music section; its model entries include networkState, and its slots object has
             * the most fields of the three slots types (eight).
             */
            public class MusicBean implements Serializable{

                private List<ModelBean> model;
                private SlotsBean slots;

                public List<ModelBean> getModel() {
                    return model;
                }

                public SlotsBean getSlots() {
                    return slots;
                }

                public void setModel(List<ModelBean> model) {
                    this.model = model;
                }

                public void setSlots(SlotsBean slots) {
                    this.slots = slots;
                }

                /**
                 * It has the same three lists as ModelBeanProgress and ModelBeanPlayinfo but is a
                 * distinct type.
                 */
                public class ModelBean implements Serializable{

                    private List<String> networkState;
                    private List<String> playState;
                    private List<String> querys;

                    /**
                     * Each of these getters returns the stored list, or null if it was never set.
                     */
                    public List<String> getNetworkState() {
                        return networkState;
                    }

                    public List<String> getPlayState() {
                        return playState;
                    }

                    public List<String> getQuerys() {
                        return querys;
                    }

                    public void setNetworkState(List<String> networkState) {
                        this.networkState = networkState;
                    }

                    public void setPlayState(List<String> playState) {
                        this.playState = playState;
                    }

                    public void setQuerys(List<String> querys) {
                        this.querys = querys;
                    }
                }

                /**
                 * Eight independent string sets; any one can be null while the others are filled.
                 */
                public class SlotsBean implements Serializable{

                    /**
                     * byartist also appears in SlotsBeanAudio, but the two fields belong to
                     * unrelated types.
                     */
                    private Set<String> byartist;
                    private Set<String> language;
                    private Set<String> list;
                    private Set<String> mood;
                    private Set<String> scene;
                    private Set<String> style;
                    private Set<String> theme;
                    /**
                     * year is a set of strings, not numbers; the class applies no conversion.
                     */
                    private Set<String> year;

                    /**
                     * Each getter returns the stored set itself rather than a copy.
                     */
                    public Set<String> getByartist() {
                        return byartist;
                    }

                    public Set<String> getLanguage() {
                        return language;
                    }

                    public Set<String> getList() {
                        return list;
                    }

                    public Set<String> getMood() {
                        return mood;
                    }

                    public Set<String> getScene() {
                        return scene;
                    }

                    public Set<String> getStyle() {
                        return style;
                    }

                    public Set<String> getTheme() {
                        return theme;
                    }

                    public Set<String> getYear() {
                        return year;
                    }

                    /**
                     * Each setter keeps the passed set by reference, so later changes to it by the
                     * caller show through this bean.
                     */
                    public void setByartist(Set<String> byartist) {
                        this.byartist = byartist;
                    }

                    public void setLanguage(Set<String> language) {
                        this.language = language;
                    }

                    public void setList(Set<String> list) {
                        this.list = list;
                    }

                    public void setMood(Set<String> mood) {
                        this.mood = mood;
                    }

                    public void setScene(Set<String> scene) {
                        this.scene = scene;
                    }

                    public void setStyle(Set<String> style) {
                        this.style = style;
                    }

                    public void setTheme(Set<String> theme) {
                        this.theme = theme;
                    }

                    public void setYear(Set<String> year) {
                        this.year = year;
                    }

                }
            }
        }
    }
}
