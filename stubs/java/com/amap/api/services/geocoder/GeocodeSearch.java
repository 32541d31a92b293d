// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): forward
// geocoding from a small built-in table of cities and districts; no key, no network.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers getFromLocationNameAsyn through the listener on the main thread, always with code 0.
 * The query's city must be one of the table's cities ("北京" and "北京市" both match); when the
 * address names one of that city's districts the district's point is given, else the city's.
 * Unknown city: an empty list.
 */
public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    /** City, its point, then each district with its point (approximate centres). */
    private static final Object[][] PLACES = {
        {"北京市", 39.9042, 116.4074,
            "东城区", 39.9288, 116.4160, "西城区", 39.9123, 116.3659, "朝阳区", 39.9215, 116.4431},
        {"上海市", 31.2304, 121.4737,
            "黄浦区", 31.2317, 121.4846, "徐汇区", 31.1885, 121.4365},
        {"广州市", 23.1291, 113.2644,
            "天河区", 23.1246, 113.3612, "越秀区", 23.1290, 113.2668},
        {"深圳市", 22.5431, 114.0579,
            "福田区", 22.5216, 114.0549, "南山区", 22.5332, 113.9305},
        {"杭州市", 30.2741, 120.1551,
            "西湖区", 30.2595, 120.1302, "上城区", 30.2425, 120.1693},
    };

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        final GeocodeResult result = new GeocodeResult(find(query.city, query.locationName));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGeocodeSearched(result, 0);
                }
            }
        });
    }

    private static List<GeocodeAddress> find(String city, String address) {
        List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String cityName = shortCity(city);
        for (Object[] place : PLACES) {
            if (cityName.isEmpty() || !shortCity((String) place[0]).equals(cityName)) {
                continue;
            }
            int at = 0;
            for (int i = 3; i < place.length; i += 3) {
                if (address != null && address.contains((String) place[i])) {
                    at = i;
                    break;
                }
            }
            found.add(new GeocodeAddress(new LatLonPoint((Double) place[at + 1], (Double) place[at + 2])));
        }
        return found;
    }

    private static String shortCity(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
