package com.obsara.pureweatherpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LiveWallpaperReceiver extends BroadcastReceiver {

    /**
     * 服务
     */
    final LiveWallpaperService service;

    /**
     * 构造
     *
     * @param service LiveWallpaperService
     */
    LiveWallpaperReceiver(LiveWallpaperService service) {
        // Every matching broadcast rebuilds the scene with false, so a newly assigned type
        // applies too.
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.refreshWeatherScene(false);
    }

}
