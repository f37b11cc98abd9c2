/*
 * Chain the three setters, then call getColor, which blends each of the four 8-bit channels
 * separately by the fraction.
 */
package com.obsara.pureweatherpro.helper;

/**
 * 颜色渐变计算: each ARGB channel goes linearly from the start to the end color
 */
public class ColorEvaluator {
    private int startColor;
    private int endColor;
    private float fraction;

    public ColorEvaluator setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public ColorEvaluator setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public ColorEvaluator setFraction(float fraction) {
        this.fraction = fraction;
        return this;
    }

    public int getColor() {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startColor >>> shift) & 0xFF;
            int end = (endColor >>> shift) & 0xFF;
            // For example, with start 0xFF000000, end 0xFFFFFFFF and fraction 0.5, alpha stays 255
            // and each colour channel gives (int) 127.5 = 127, so the result is 0xFF7F7F7F; & 0xFF
            // keeps each result inside its own byte.
            color |= ((int) (start + (end - start) * fraction) & 0xFF) << shift;
        }
        return color;
    }
}
