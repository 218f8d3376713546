/*
 * Stand-in for the colour picker library (not served here): a grid of swatches, the initial colour
 * first, then `density` colours round the hue wheel. A tap on a swatch chooses it, outlines it and
 * tells the listener.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * Unlike the library's view, which draws a colour wheel, this stub is a GridLayout of tappable
 * swatch views.
 */
public class ColorPickerView extends GridLayout {

    /**
     * The library's WHEEL_TYPE also has CIRCLE, while this stub offers only FLOWER.
     */
    public enum WHEEL_TYPE {FLOWER}

    private final Integer[] colors;
    private int chosen;

    public ColorPickerView(Context context, int initialColor, int density, final OnColorSelectedListener listener) {
        super(context);
        setColumnCount(5);
        colors = new Integer[density + 1];
        colors[0] = initialColor;
        for (int i = 1; i <= density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * (i - 1) / density, 1, 1});
        }
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View swatch = new View(context);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose(index);
                    if (listener != null) {
                        listener.onColorSelected(colors[index]);
                    }
                }
            });
            addView(swatch, size, size);
        }
        choose(0);
    }

    private void choose(int index) {
        chosen = index;
        for (int i = 0; i < colors.length; i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(colors[i]);
            swatch.setStroke(i == chosen ? 8 : 1, Color.BLACK);
            getChildAt(i).setBackground(swatch);
        }
    }

    public int getSelectedColor() {
        return colors[chosen];
    }

    public Integer[] getAllColors() {
        return colors;
    }
}
