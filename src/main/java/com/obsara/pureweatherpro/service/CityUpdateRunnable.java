/*
 * Wraps a fetch of one city's weather as a Runnable, so it can be posted or run later. Running it
 * calls the service's fetchWeather with that city's id.
 */
package com.obsara.pureweatherpro.service;

import com.obsara.pureweatherpro.entity.City;

class CityUpdateRunnable implements Runnable {

    /**
     * City
     */
    final City city;

    /**
     * WidgetBaseService
     */
    final WidgetBaseService service;

    /**
     * 构造
     *
     * @param service WidgetBaseService
     * @param city City
     */
    CityUpdateRunnable(WidgetBaseService service, City city) {
        this.service = service;
        this.city = city;
    }

    @Override
    public void run() {
        // The id is read when the runnable runs, not when it is built.
        service.fetchWeather(city.getCityId());
    }
}
