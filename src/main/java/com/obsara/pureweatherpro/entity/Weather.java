/*
 * Gson target for one city's weather response: nested static classes mirror the JSON objects and
 * lists, and each field is filled by matching its exact name to a key, so renaming a field leaves
 * it null without any error.
 */
package com.obsara.pureweatherpro.entity;

import java.util.List;

/**
 * One city's weather as the weather API sends it: Gson fills it, so every field is named after
 * its JSON key, and every value is kept as the string the API gives.
 */
public class Weather {
    public String status;
    public Basic basic;
    /**
     * Any key missing from a response leaves its field null, so readers check each nested object
     * before using it.
     */
    public Now now;
    public Aqi aqi;
    public List<Alarm> alarms;
    public List<DailyForecast> daily_forecast;
    public List<HourlyForecast> hourly_forecast;
    public Suggestion suggestion;

    public static class Basic {
        public String city, cnty, id;
    }

    public static class Now {
        public NowCond cond;
        public String fl, hum, pcpn, pres, tmp, vis;
        /**
         * Wind is shared by Now and DailyForecast, so a change to it affects both.
         */
        public Wind wind;
    }

    public static class NowCond {
        public String code, txt;
    }

    public static class Wind {
        public String dir, sc, spd;
    }

    public static class Aqi {
        public AqiCity city;
    }

    public static class AqiCity {
        /**
         * Callers parse these strings themselves, for example Integer.parseInt(aqi), before
         * comparing or doing arithmetic.
         */
        public String aqi, no2, pm10, pm25, qlty, so2;
    }

    public static class Alarm {
        public String level, stat, title, txt, type;
    }

    public static class DailyForecast {
        public String date, pop;
        public Astro astro;
        public DailyCond cond;
        public Tmp tmp;
        public Wind wind;
    }

    public static class Astro {
        public String sr, ss;
    }

    public static class DailyCond {
        public String code_d, txt_d, txt_n;
    }

    public static class Tmp {
        public String max, min;
    }

    public static class HourlyForecast {
        public String date, pop, tmp;
    }

    public static class Suggestion {
        public Index comf, cw, drsg, flu, sport, trav, uv;
    }

    public static class Index {
        public String brf, txt;
    }
}
