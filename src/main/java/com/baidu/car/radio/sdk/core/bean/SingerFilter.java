/*
 * Groups three enums that pair an int code with a Chinese display label, for filtering singers by
 * area, type and genre. Each constant exposes its code and its label through getters. DEFAULT in
 * every enum uses -100 with the label 全部.
 */
package com.baidu.car.radio.sdk.core.bean;

/**
 * 歌手分类枚举类
 */

public final class SingerFilter {
    /**
     * 地区枚举
     */
    public enum AREA {
        /**
         * Codes are not consecutive and not in declaration order: MAINLAND is 200 and the others
         * run 2 to 6. Map by getArea, not by ordinal().
         */
        DEFAULT(-100, "全部"),          // 全部
        MAINLAND(200, "内地"),                // 内地
        HONGKONG_TAIWAN(2, "港台"),         // 港台
        SOUTH_KOREA(3, "韩国"),             // 韩国
        JAPAN(4, "日本"),                   // 日本
        EUROPE(5, "欧洲"),                  // 欧洲
        OTHER(6, "其他");                   // 其他

        private final int area;
        private final String title;

        AREA(final int area, final String title) {
            this.area = area;
            this.title = title;
        }

        public int getArea() {
            return area;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 歌手类型枚举
     */
    public enum TYPE {
        /**
         * After DEFAULT, the codes run 0 to 2 in declaration order. ordinal() is still one higher
         * than the code, because DEFAULT comes first; MALE has ordinal 1 and code 0.
         */
        DEFAULT(-100, "全部"),    // 全部
        MALE(0, "男"),          // 男
        FEMALE(1, "女"),        // 女
        BAND(2, "乐队");        // 乐队

        private final int type;
        private final String title;

        TYPE(final int type, final String title) {
            this.type = type;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 风格枚举
     */
    public enum GENRE {
        /**
         * Genre codes skip values (10, then 14, 20 and 25), so look constants up by getGenre, not
         * by ordinal() or index arithmetic.
         */
        DEFAULT(-100, "全部"),            // 全部
        POP(1, "流行"),                 // 流行
        ROCK(2, "摇滚"),                // 摇滚
        FOLK(3, "民谣"),                // 民谣
        ELECTRONIC(4, "电子"),          // 电子
        JAZZ(5, "爵士"),                // 爵士
        HIP_HOP(6, "嘻哈"),             // 嘻哈
        METAL(7, "金属"),               // 金属
        R_AND_B(8, "R&B"),            // R&B
        LIGHT(9, "轻音乐"),             // 轻音乐
        BALLAD(10, "民歌"),             // 民歌
        CLASSICAL(14, "古典"),          // 古典
        BLUES(20, "蓝调"),              // 蓝调
        COUNTRY(25, "乡村");            // 乡村

        private final int genre;
        private final String title;

        GENRE(final int genre, final String title) {
            this.genre = genre;
            this.title = title;
        }

        public int getGenre() {
            return genre;
        }

        public String getTitle() {
            return title;
        }
    }
}
