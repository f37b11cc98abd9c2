/*
 * Receives the result of a weather fetch started by AutoUpdateReceiver. Only onSuccess has an
 * effect: it asks WidgetUpdater to update the widgets through the receiver's service. The
 * finished, error and multiple-result calls are ignored.
 */
package com.obsara.pureweatherpro.service;

import com.obsara.pureweatherpro.entity.Weather;
import com.obsara.pureweatherpro.helper.WidgetUpdater;
import com.obsara.pureweatherpro.api.WeatherCallback;

import java.util.ArrayList;

/**
 * 自动刷新时的天气请求回调
 */
class AutoUpdateWeatherCallback implements WeatherCallback {

    /**
     * 广播接收器
     */
    final AutoUpdateReceiver receiver;

    /**
     * 构造
     *
     * @param receiver AutoUpdateReceiver
     */
    AutoUpdateWeatherCallback(AutoUpdateReceiver receiver) {
        // A successful fetch redraws the widgets, using the service as Context.
        this.receiver = receiver;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Weather weather) {
        WidgetUpdater.updateWidgets(receiver.service);
    }

    /**
     * On error nothing is redrawn, so the widgets keep whatever they showed before.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onMultipleResults(ArrayList<Weather> weatherArrayList) {

    }
}
