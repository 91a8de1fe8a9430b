package com.baidu.car.radio.util;

import android.graphics.Color;
import android.util.Log;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Color 整理工具
 */
public class ColorUtils {

    /**
     * Euclidean distance in RGB that ignores alpha, so the range is 0 to 441. For example, white
     * to black is sqrt(3 * 255 * 255) ≈ 441.
     */
    public static int colorDistance(final int color1, final int color2) {
        final int red1 = Color.red(color1);
        final int green1 = Color.green(color1);
        final int blue1 = Color.blue(color1);

        final int red2 = Color.red(color2);
        final int green2 = Color.green(color2);
        final int blue2 = Color.blue(color2);

        return (int) Math.sqrt((red2 - red1) * (red2 - red1) + (green2 - green1) * (green2 - green1)
                + (blue2 - blue1) * (blue2 - blue1));
    }

    /**
     * Sorts in descending order of getPopulation(): s2 before s1 when its value is larger.
     */
    private static int compareByPopulation(Palette.Swatch s1, Palette.Swatch s2) {
        return s2.getPopulation() - s1.getPopulation();
    }

    /**
     * 获取Palette的主色调，按主要程度排序，元素可能为空
     */
    public static List<Palette.Swatch> getMajorColors(Palette palette) {
        // With a non-null palette the list always starts with these six slots, any of which may be
        // null. The non-null entries of getSwatches() follow, so the size is at least 6. A null palette
        // gives an empty list.
        List<Palette.Swatch> result = new ArrayList<>();
        if (palette != null) {
            // 按主要程度取
            Palette.Swatch vibrant = palette.getVibrantSwatch();
            Palette.Swatch lightVibrant = palette.getLightVibrantSwatch();
            Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();
            Palette.Swatch muted = palette.getMutedSwatch();
            Palette.Swatch lightMuted = palette.getLightMutedSwatch();
            Palette.Swatch darkMuted = palette.getDarkMutedSwatch();

            result.add(vibrant);
            result.add(lightVibrant);
            result.add(darkVibrant);
            result.add(muted);
            result.add(lightMuted);
            result.add(darkMuted);

            // 按像素数量从高到低排序
            List<Palette.Swatch> colors = palette.getSwatches();

            List<Palette.Swatch> moreColors = new ArrayList<>();
            Log.d("Utils_getMajorColors", "swatches.size:" + colors.size());
            for (Palette.Swatch color : colors) {
                if (color == null) {
                    continue;
                }

                moreColors.add(color);
            }

            Collections.sort(moreColors, (s1, s2) -> compareByPopulation(s1, s2));

            if (moreColors.size() > 0) {
                result.addAll(moreColors);
            }
        }

        return result;
    }

    /**
     * 选取主色调中与白色距离足够远的颜色，颜色不足时返回透明色
     */
    public static int pickReadableColor(Palette palette) {
        List<Palette.Swatch> colors = ColorUtils.getMajorColors(palette);

        // Seven or more entries means getSwatches() held at least one non-null swatch, so the loop below
        // always finds a non-null temp.
        if (colors.size() >= 7) {
            // 找第一个有效的色值
            Palette.Swatch temp = null;
            for (Palette.Swatch color : colors) {
                if (color == null) {
                    continue;
                }

                // 取第一个有值的
                temp = color;
                break;
            }
            Palette.Swatch selectColor = temp;

            // 与白色最近
            int nearestDistance = ColorUtils.colorDistance(Color.WHITE, selectColor.getRgb());
            // A first swatch within 128 of white is too light to read, so a swatch farther from
            // white is searched for.
            if (nearestDistance < 128) {
                // 颜色距离不够，进行筛选
                List<Palette.Swatch> nearestList = new ArrayList<>();
                int farthestDistance = 0;
                for (int index = 0; index < colors.size(); index++) {
                    Palette.Swatch color = colors.get(index);
                    if (color == null) {
                        continue;
                    }

                    int compare = ColorUtils.colorDistance(Color.WHITE, color.getRgb());
                    // An entry is added only when it is strictly farther than every earlier one,
                    // and it is added at the front, so index 0 is always the farthest seen. The
                    // scan stops at the first swatch beyond 128.
                    if (compare > farthestDistance) {
                        // 后置颜色距离更远，候选
                        nearestList.add(0, color);

                        farthestDistance = compare;
                        if (farthestDistance > 128) {
                            // 已经足够了
                            break;
                        }
                    }
                }

                // 取最远
                if (nearestList.size() > 0) {
                    selectColor = nearestList.get(0);
                }
            }

            return selectColor.getRgb();
        } else {
            // Reached for a null palette or one with no swatches in getSwatches().
            return Color.TRANSPARENT;
        }
    }
}
