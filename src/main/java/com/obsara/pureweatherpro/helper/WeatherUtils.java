/*
 * Translates weather condition code strings into three things for the UI: an icon drawable, a
 * reminder string and an animated background effect object. Every method is static and switches on
 * the same code strings, mapping several codes to one result. Codes that are not listed fall back
 * to an unknown icon, the sunny-or-cloudy reminder, or a SunnyEffect. getRemindText also reads the
 * temperature unit from the WeatherCache singleton, and getWeatherIcon can ask CalendarUtils
 * whether it is night. The two createEffect overloads share one mapping and differ only in how
 * each effect is constructed.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;

import com.obsara.pureweatherpro.R;
import com.obsara.pureweatherpro.manager.WeatherCache;
import com.obsara.pureweatherpro.widget.dynamic.CloudyEffect;
import com.obsara.pureweatherpro.widget.dynamic.DynamicWeatherView;
import com.obsara.pureweatherpro.widget.dynamic.FogEffect;
import com.obsara.pureweatherpro.widget.dynamic.OvercastEffect;
import com.obsara.pureweatherpro.widget.dynamic.RainEffect;
import com.obsara.pureweatherpro.widget.dynamic.SleetEffect;
import com.obsara.pureweatherpro.widget.dynamic.SnowEffect;
import com.obsara.pureweatherpro.widget.dynamic.StormEffect;
import com.obsara.pureweatherpro.widget.dynamic.SunnyEffect;
import com.obsara.pureweatherpro.widget.dynamic.WeatherBackgroundCallback;

/**
 * 天气工具类
 * 
 */
public class WeatherUtils {
	
	/**
	 * 获取天气图标
	 * 
	 * @param weatherCode
	 *            天气代码
	 * @param isNightTime
	 *            是否是深夜，用于控制晴天和阴天图标白天与黑夜显示不同
	 * @return 获取天气分类图标
	 */
	public static int getWeatherIcon(Context context,String weatherCode,boolean isScreenOnMode,boolean isNightTime) {
		// Every branch, default included, overwrites this starting value, so an unmatched code
		// ends up as ic_unknow, not ic_sun.
		int icon = R.drawable.ic_sun;
		// A switch on a String throws NullPointerException when weatherCode is null.
		switch (weatherCode) {
		case "100":
		case "900":
			// In screen-on mode, day or night comes from CalendarUtils.isNightTime(context) and
			// the isNightTime argument is ignored; otherwise the argument alone decides.
			if(isScreenOnMode){
				icon=CalendarUtils.isNightTime(context)?R.drawable.ic_sun_night:R.drawable.ic_sun;
			}else{
				icon = isNightTime ? R.drawable.ic_sun_night : R.drawable.ic_sun;
			}
			break;
		case "101":
		case "102":
		case "103":
			if(isScreenOnMode){
				icon=CalendarUtils.isNightTime(context)?R.drawable.ic_cloudy_night:R.drawable.ic_cloudy;
			}else{
				icon = isNightTime ? R.drawable.ic_cloudy_night : R.drawable.ic_cloudy;
			}
			break;
		// Overcast has one drawable for both day and night, unlike the sunny and cloudy groups
		// above.
		case "104":
			icon = R.drawable.ic_overcast;
			break;
		case "200":
		case "201":
		case "202":
		case "203":
		case "204":
		case "205":
		case "206":
		case "207":
		case "208":
			icon = R.drawable.ic_wind;
			break;
		case "209":
		case "210":
		case "211":
		case "212":
		case "213":
			icon = R.drawable.ic_strom;
			break;
			
		case "313":
			icon = R.drawable.ic_dongyu;
			break;
		case "300":
			icon = R.drawable.ic_zhenyu;
			break;
		case "301":
			icon = R.drawable.ic_zhenyu;
			break;
		case "302":
			icon = R.drawable.ic_leizhenyu;
			break;
		case "303":
			icon = R.drawable.ic_leizhenyu;
			break;
		case "304":
			icon = R.drawable.ic_leizhenyu;
			break;
			
		// Several intensity codes share a drawable: 309 uses the same icon as 305, and 310 to 312
		// use the same icon as 308.
		case "305":
			icon = R.drawable.ic_xiaoyu;
			break;
		case "306":
			icon = R.drawable.ic_zhongyu;
			break;
		case "307":
			icon = R.drawable.ic_dayu;
			break;
		case "308":
			icon = R.drawable.ic_baoyu;
			break;
		case "309":
			icon = R.drawable.ic_xiaoyu;
			break;
		case "310":
			icon = R.drawable.ic_baoyu;
			break;
		case "311":
			icon = R.drawable.ic_baoyu;
			break;
		case "312":
			icon = R.drawable.ic_baoyu;
			break;
			
		case "400":
			icon = R.drawable.ic_xiaoxue;
			break;
		case "401":
			icon = R.drawable.ic_zhongxue;
			break;
		case "402":
			icon = R.drawable.ic_daxue;
			break;
		case "403":
		// Code 901 shares the icon of 403.
		case "901":
			icon = R.drawable.ic_baoxue;
			break;
		case "404":
			icon = R.drawable.ic_yujiaxue;
			break;
		case "405":
			icon = R.drawable.ic_yujiaxue;
			break;
		case "406":
			icon = R.drawable.ic_yujiaxue;
			break;
		case "407":
			icon = R.drawable.ic_zhenxue;
			break;
			
		case "500":		
		case "501":
			icon = R.drawable.ic_fog;
			break;
		case "502":
		case "503":
		case "504":
		case "506":
		case "507":
		case "508":
			icon = R.drawable.ic_mai;
			break;
		// 999 is listed explicitly but gives the same result as the default branch.
		case "999":
			icon = R.drawable.ic_unknow;
			break;
		default:
			icon = R.drawable.ic_unknow;
			break;
		}
		return icon;
	}

	public static String getRemindText(Context context,String weatherCode,String temp){
		// The temperature is parsed before the switch, so every code needs an integer string; a
		// value such as "21.5" or an empty string throws NumberFormatException, even for codes
		// that never use the temperature.
		Integer temper=Integer.parseInt(temp);
		String remindText;
		switch (weatherCode) {
			case "100":
			case "900":
			case "101":
			case "102":
			case "103":
			// Here 999 joins the sunny and cloudy group and can produce the high-temperature text,
			// whereas getWeatherIcon gives it the unknown icon.
			case "999":
			WeatherCache weatherCache = WeatherCache.getInstance(context);
			// The hot threshold depends on the cached unit symbol: 33 for "C" and 91 for "F". For
			// example, temp "33" with "C" gives the high-temperature text, while "33" with "F"
			// gives the plain sunny-or-cloudy text. Any other symbol always gets the plain text.
			if(weatherCache.getTempUnitSymbol().equals("C")&&temper>=33){
				remindText=context.getString(R.string.weather_remind_sunny_or_cloudy_high_temp);
			}else if(weatherCache.getTempUnitSymbol().equals("F")&&temper>=91){
				remindText=context.getString(R.string.weather_remind_sunny_or_cloudy_high_temp);
			}
			else
				remindText = context.getString(R.string.weather_remind_sunny_or_cloudy);
			break;
			case "104":
				remindText = context.getString(R.string.weather_remind_overcast);
				break;
			case "200":
			case "201":
			case "202":
			case "203":
			case "204":
			case "205":
			case "206":
			case "207":
			case "208":
				// Codes 200 to 208 share the haze reminder with the 500 and 502 to 508 groups
				// below.
				remindText = context.getString(R.string.weather_remind_haze);
				break;
			case "209":
			case "210":
			case "211":
			case "212":
			case "213":
				remindText = context.getString(R.string.weather_remind_danger);
				break;
			case "500":
			case "501":
				remindText = context.getString(R.string.weather_remind_haze);
				break;
			case "502":
			case "503":
			case "504":
			case "506":
			case "507":
			case "508":
				remindText = context.getString(R.string.weather_remind_haze);
				break;

			// Only 404 to 406 and the 401 to 403 and 901 group get the snow reminder; 400 and 407
			// fall into the rain group below.
			case "404":
			case "405":
			case "406":
				remindText = context.getString(R.string.weather_remind_snow);
				break;

			case "300":
			case "301":
			case "302":
			case "303":
			case "304":
			case "305":
			case "306":
			case "309":
			case "400":
			case "407":
				remindText = context.getString(R.string.weather_remind_rain);
				break;

			case "401":
			case "402":
			case "403":
			case "901":
				remindText = context.getString(R.string.weather_remind_snow);
				break;
			case "307":
			case "308":
			case "310":
			case "311":
			case "312":
			case "313":
				remindText = context.getString(R.string.weather_remind_rain);
				break;

			// Unlisted codes get the non-hot sunny-or-cloudy text without any temperature check.
			default:
				remindText = context.getString(R.string.weather_remind_sunny_or_cloudy);
				break;
		}
		return remindText;
	}

	/**
	 * Builds the background effect at an explicit width and height. Codes 200 to 208 reuse
	 * CloudyEffect, 502 to 508 reuse StormEffect, and 999 and unknown codes get SunnyEffect. A new
	 * effect object is created on every call.
	 */
	public static WeatherBackgroundCallback createEffect(Context context, String weatherCode, int width, int height) {
		WeatherBackgroundCallback backgroundCallback;//动态背景动画
		switch (weatherCode) {
			case "100":
			case "900":
				backgroundCallback =new SunnyEffect(context,width,height);
				break;
			case "101":
			case "102":
			case "103":
				backgroundCallback =new CloudyEffect(context,width,height);
				break;
			case "104":
				backgroundCallback =new OvercastEffect(context,width,height);
				break;
			case "200":
			case "201":
			case "202":
			case "203":
			case "204":
			case "205":
			case "206":
			case "207":
			case "208":
				backgroundCallback =new CloudyEffect(context,width,height);
				break;
			case "209":
			case "210":
			case "211":
			case "212":
			case "213":
				backgroundCallback =new StormEffect(context,width,height);
				break;
			case "500":
			case "501":
				backgroundCallback =new FogEffect(context,width,height);
				break;
			case "404":
			case "405":
			case "406":
				// Only 404 to 406 get SleetEffect; these are the same codes that getWeatherIcon
				// draws with ic_yujiaxue.
				backgroundCallback =new SleetEffect(context,width,height);
				break;
			case "300":
			case "301":
			case "302":
			case "303":
			case "304":
			case "305":
			case "306":
			case "309":
				backgroundCallback =new RainEffect(context,width,height);
				break;
			// The separate cases for 400, 407, 401, 402 and 403/901 all build the same SnowEffect,
			// so these codes cannot currently be told apart visually.
			case "400":
				backgroundCallback =new SnowEffect(context,width,height);
				break;
			case "407":
				backgroundCallback =new SnowEffect(context,width,height);
				break;
			case "401":
				backgroundCallback =new SnowEffect(context,width,height);
				break;
			case "402":
				backgroundCallback =new SnowEffect(context,width,height);
				break;
			case "403":
			case "901":
				backgroundCallback =new SnowEffect(context,width,height);
				break;
			// The heavier rain codes map to the same RainEffect as 300 to 309.
			case "307":
			case "310":
			case "308":
			case "311":
			case "312":
			case "313":
				backgroundCallback =new RainEffect(context,width,height);
				break;
			case "502":
			case "503":
			case "504":
			case "506":
			case "507":
			case "508":
				backgroundCallback =new StormEffect(context,width,height);
				break;
			case "999":
				backgroundCallback =new SunnyEffect(context,width,height);
				break;
			default:
				backgroundCallback =new SunnyEffect(context,width,height);
				break;
		}
		return backgroundCallback;
	}

	/**
	 * Same code-to-effect mapping as the width and height overload, checked case by case, but each
	 * effect receives the DynamicWeatherView itself. A code added to one switch must be added to
	 * the other to keep the two consistent.
	 */
	public static WeatherBackgroundCallback createEffect(Context context, String weatherCode, DynamicWeatherView dynamicWeatherView) {
		WeatherBackgroundCallback backgroundCallback;//动态背景动画
		switch (weatherCode) {
			case "100":
			case "900":
				backgroundCallback =new SunnyEffect(context,dynamicWeatherView);
				break;
			case "101":
			case "102":
			case "103":
				backgroundCallback =new CloudyEffect(context,dynamicWeatherView);
				break;
			case "104":
				backgroundCallback =new OvercastEffect(context,dynamicWeatherView);
				break;
			case "200":
			case "201":
			case "202":
			case "203":
			case "204":
			case "205":
			case "206":
			case "207":
			case "208":
				backgroundCallback =new CloudyEffect(context,dynamicWeatherView);
				break;
			case "209":
			case "210":
			case "211":
			case "212":
			case "213":
				backgroundCallback =new StormEffect(context,dynamicWeatherView);
				break;
			case "500":
			case "501":
				backgroundCallback =new FogEffect(context,dynamicWeatherView);
				break;
			case "404":
			case "405":
			case "406":
				backgroundCallback =new SleetEffect(context,dynamicWeatherView);
				break;
			case "300":
			case "301":
			case "302":
			case "303":
			case "304":
			case "305":
			case "306":
			case "309":
				backgroundCallback =new RainEffect(context,dynamicWeatherView);
				break;
			case "400":
				backgroundCallback =new SnowEffect(context,dynamicWeatherView);
				break;
			case "407":
				backgroundCallback =new SnowEffect(context,dynamicWeatherView);
				break;
			case "401":
				backgroundCallback =new SnowEffect(context,dynamicWeatherView);
				break;
			case "402":
				backgroundCallback =new SnowEffect(context,dynamicWeatherView);
				break;
			case "403":
			case "901":
				backgroundCallback =new SnowEffect(context,dynamicWeatherView);
				break;
			case "307":
			case "310":
			case "308":
			case "311":
			case "312":
			case "313":
				backgroundCallback =new RainEffect(context,dynamicWeatherView);
				break;
			case "502":
			case "503":
			case "504":
			case "506":
			case "507":
			case "508":
				// As in the other overload, 502 to 508 reuse StormEffect rather than FogEffect.
				backgroundCallback =new StormEffect(context,dynamicWeatherView);
				break;
			case "999":
				backgroundCallback =new SunnyEffect(context,dynamicWeatherView);
				break;
			default:
				// Unknown codes, including null-free strings that match no case, fall back to
				// SunnyEffect.
				backgroundCallback =new SunnyEffect(context,dynamicWeatherView);
				break;
		}
		return backgroundCallback;
	}
}
