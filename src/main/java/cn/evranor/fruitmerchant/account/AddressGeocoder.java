package cn.evranor.fruitmerchant.account;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * Forward geocoding of an address within a city through the AMap search service; the result
 * reaches the listener's onGeocodeSearched.
 */
public class AddressGeocoder {

    private AddressGeocoder() {
    }

    public static void geocode(Context context, String address, String city,
            GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        search.getFromLocationNameAsyn(new GeocodeQuery(address, city));
    }
}
