/*
 * Handles the result of a forward geocode search for the registration screen. On code 0 with at
 * least one address, it stores the first address's latitude and longitude on the activity as
 * strings and moves it to step 3. Every other outcome shows a long toast whose string resource
 * depends on the code. Reverse geocode results are ignored.
 */
package cn.evranor.fruitmerchant.ui;

import android.widget.Toast;

import cn.evranor.fruitmerchant.R;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    GeocodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
        if(code == 0) {
            // A null result, a null list and an empty list all lead to the same toast, so step 3
            // is reached only when a coordinate has been stored.
            if(result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                double longitude = latLonPoint.getLongitude();
                double latitude = latLonPoint.getLatitude();
                activity.latitude = String.valueOf(latitude);
                activity.longitude = String.valueOf(longitude);
                activity.setStep(3);
            } else {
                Toast.makeText(activity.context, activity.getString(R.string.poi_auth_response_code_d0_return_body_exception), Toast.LENGTH_LONG).show();
            }
        } else if(code == 27) {
            Toast.makeText(activity.context, activity.getString(R.string.poi_auth_response_code_27), Toast.LENGTH_LONG).show();
        } else if(code == 32) {
            Toast.makeText(activity.context, activity.getString(R.string.poi_auth_response_code_32), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.poi_auth_response_code_unknown), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {}

    final RegisterActivity activity;
}
