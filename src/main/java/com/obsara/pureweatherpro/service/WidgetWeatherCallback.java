/*
 * Receives the result of a weather fetch started by a widget service. A successful result asks
 * WidgetUpdater to update the widgets, using that service as the Context. The finished, error and
 * multiple-result calls do nothing.
 */
package com.obsara.pureweatherpro.service;

import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.api.WeatherCallback;

import java.util.ArrayList;

class WidgetWeatherCallback implements WeatherCallback {

    /**
     * 服务
     */
    final WidgetBaseService service;

    /**
     * 构造
     *
     * @param service WidgetBaseService
     */
    WidgetWeatherCallback(WidgetBaseService service) {
        this.service = service;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Weather weather) {
        // Success does not touch this service's RemoteViews directly; the redraw goes through
        // WidgetUpdater.
        WidgetUpdater.updateWidgets(service);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onMultipleResults(ArrayList<Weather> weatherArrayList) {

    }
}
