// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapDisplayConfig, the display options handed to
// the BitmapLoadCallBack (the stand-in has no options to set).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
