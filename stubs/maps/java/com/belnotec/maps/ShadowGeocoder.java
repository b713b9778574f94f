// Stand-in for the device's geocoder (Google's location services) on this host (Robolectric): it asks Google's
// geocoding web API, which the backend stand-in answers from its place list (stubs/backend, GoogleApi).
package com.belnotec.maps;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes through Google's geocoding web API, turning up to maxResults JSON results into
 * Addresses with address line, coordinates, locality and country.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Unlike Android's Geocoder, this gives no IllegalArgumentException for an out-of-range
        // latitude or longitude.
        return geocode("latlng=" + latitude + "," + longitude, maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        return geocode("address=" + URLEncoder.encode(locationName, "UTF-8"), maxResults);
    }

    private static List<Address> geocode(String query, int maxResults) throws IOException {
        try (InputStream in = new URL("https://maps.googleapis.com/maps/api/geocode/json?" + query).openStream()) {
            JSONArray results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
            List<Address> addresses = new ArrayList<>();
            for (int i = 0; i < results.length() && i < maxResults; i++) {
                JSONObject result = results.getJSONObject(i);
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                // Always English, unlike Android's Geocoder, which uses the locale it was built
                // with.
                Address address = new Address(Locale.ENGLISH);
                address.setAddressLine(0, result.getString("formatted_address"));
                address.setLatitude(location.getDouble("lat"));
                address.setLongitude(location.getDouble("lng"));
                JSONArray components = result.getJSONArray("address_components");
                for (int j = 0; j < components.length(); j++) {
                    JSONObject component = components.getJSONObject(j);
                    String type = component.getJSONArray("types").getString(0);
                    if (type.equals("locality")) {
                        address.setLocality(component.getString("long_name"));
                    } else if (type.equals("country")) {
                        address.setCountryName(component.getString("long_name"));
                        address.setCountryCode(component.getString("short_name"));
                    }
                }
                addresses.add(address);
            }
            return addresses;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
