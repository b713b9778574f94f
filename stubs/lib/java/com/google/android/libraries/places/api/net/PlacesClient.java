// Stand-in for the Places SDK (not served here): PlacesClient. Autocomplete asks the Places web
// API on maps.googleapis.com (answered by the backend stand-in from its place list) on a
// background thread; the Task's listeners run on the main thread.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's PlacesClient is an interface obtained from Places.createClient; here it is a class
 * whose constructor takes the key directly.
 */
public class PlacesClient {

    private static final String AUTOCOMPLETE_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json";
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final String apiKey;

    public PlacesClient(String apiKey) {
        this.apiKey = apiKey;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(final FindAutocompletePredictionsRequest request) {
        return Tasks.call(EXECUTOR, new Callable<FindAutocompletePredictionsResponse>() {
            @Override
            public FindAutocompletePredictionsResponse call() throws Exception {
                return autocomplete(request);
            }
        });
    }

    private FindAutocompletePredictionsResponse autocomplete(FindAutocompletePredictionsRequest request) throws Exception {
        StringBuilder url = new StringBuilder(AUTOCOMPLETE_URL)
                .append("?input=").append(URLEncoder.encode(request.getQuery(), "UTF-8"))
                .append("&key=").append(URLEncoder.encode(apiKey, "UTF-8"));
        if (request.getSessionToken() != null) {
            url.append("&sessiontoken=").append(request.getSessionToken());
        }
        if (request.getCountry() != null) {
            url.append("&components=country:").append(URLEncoder.encode(request.getCountry(), "UTF-8"));
        }
        if (request.getLocationBias() != null) {
            LatLng southwest = request.getLocationBias().getSouthwest();
            LatLng northeast = request.getLocationBias().getNortheast();
            url.append("&locationbias=").append(URLEncoder.encode("rectangle:" + southwest.latitude + ","
                    + southwest.longitude + "|" + northeast.latitude + "," + northeast.longitude, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            String status = json.optString("status");
            // A failed status ends the task with an IOException that names the status, where the
            // SDK fails its task with an ApiException carrying a status code.
            if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
                throw new IOException("Places autocomplete failed: " + status);
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            JSONArray array = json.optJSONArray("predictions");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject prediction = array.getJSONObject(i);
                JSONObject formatting = prediction.optJSONObject("structured_formatting");
                String description = prediction.optString("description");
                predictions.add(new AutocompletePrediction(prediction.optString("place_id"),
                        formatting != null ? formatting.optString("main_text") : description,
                        formatting != null ? formatting.optString("secondary_text") : "",
                        description, request.getQuery()));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        } finally {
            connection.disconnect();
        }
    }
}
