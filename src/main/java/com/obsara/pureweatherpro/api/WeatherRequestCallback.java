/*
 * Adapts the HTTP client's response handler to WeatherCallback. A reply body goes to the parse
 * task, which later calls onFinished. A failure becomes localized error text, followed at once by
 * onFinished.
 */
package com.obsara.pureweatherpro.api;

import android.content.Context;

import com.obsara.pureweatherpro.R;

final class WeatherRequestCallback extends com.a.a.a.a_2
{
    final Context context;
    final WeatherCallback callback;

    WeatherRequestCallback(Context context, WeatherCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void a()
    {
        // On success the parse task reports the finish once it has a result; errors report it below.
    }

    @Override
    public void a(int statusCode, String response)
    {
        com.c.a.b.a(context, "request_onSuccess");
        // No onFinished here, so that it follows the parsed result instead of coming before it.
        WeatherFetcher.parseWeatherResponse(context, response, callback);
    }

    @Override
    public void a(int errorCode, String response, Exception e)
    {
        // An error code of -1 is reported as no network, and every other code as a bad network.
        if (errorCode == -1)
        {
            callback.onError(context.getString(R.string.error_code_no_network));
        }
        else
        {
            callback.onError(context.getString(R.string.error_code_bad_network));
        }
        callback.onFinished();

    }
}
