package com.obsara.pureweatherpro.widget.dynamic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.helper.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherEffectsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The shapes one frame draws: circles, lines and rectangles with their places. */
    private static List<String> frame(WeatherBackgroundCallback effect) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        effect.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> shapes = new ArrayList<>();
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent c = shadow.getDrawnCircle(i);
            shapes.add("circle " + c.centerX + "," + c.centerY + " r" + c.radius);
        }
        for (int i = 0; i < shadow.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent l = shadow.getDrawnLine(i);
            shapes.add("line " + l.startX + "," + l.startY + " " + l.stopX + "," + l.stopY);
        }
        for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
            shapes.add("rect " + shadow.getDrawnRect(i).rect);
        }
        return shapes;
    }

    @Test
    public void everyPreviewEffectDrawsAndMoves() {
        for (String code : context.getResources().getStringArray(R.array.array_weather_preview_codes)) {
            WeatherBackgroundCallback effect = WeatherUtils.createEffect(context, code, 400, 600);
            List<String> first = frame(effect);
            List<String> second = frame(effect);
            assertFalse(code, first.isEmpty());
            assertNotEquals(code, first, second);
        }
    }
}
