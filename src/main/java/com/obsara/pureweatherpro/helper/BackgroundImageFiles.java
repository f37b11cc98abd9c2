/*
 * Looks up fixed image names in the .pureweather folder at the external storage root, and returns
 * a File only if that file exists.
 */
package com.obsara.pureweatherpro.helper;

import android.os.Environment;

import java.io.File;

/**
 * 自定义图片文件，保存在 SD 卡的 .pureweather 目录
 */
public class BackgroundImageFiles {

    /**
     * 侧滑菜单头部图片，没有时返回 null
     */
    public static File getDrawerHeaderFile() {
        return getFile("DrawerHeaderImg.png");
    }

    /**
     * 首页背景图片，没有时返回 null
     */
    public static File getBackgroundFile() {
        return getFile("homebg.png");
    }

    private static File getFile(String name) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), ".pureweather"), name);
        // Existence is checked on every call, so an image added or removed while the app runs is
        // seen on the next call.
        return file.exists() ? file : null;
    }
}
