// Stand-in for Google's web APIs on maps.googleapis.com: Places autocomplete, geocode and distance matrix, answered from the place list in data.json ("places").
package com.belnotec.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class GoogleApi {

    static void register() {
        Backend.route("/maps/api/place/autocomplete/json", GoogleApi::autocomplete);
        Backend.route("/maps/api/geocode/json", GoogleApi::geocode);
        Backend.route("/maps/api/distancematrix/json", GoogleApi::distanceMatrix);
    }

    private static List<JSONObject> places() {
        return Backend.data().table("places");
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT).trim();
    }

    private static String description(JSONObject place) {
        return place.optString("name") + ", " + place.optString("address");
    }

    /** Places whose name or address holds the input, in the country of "components=country:CC", nearest the bias first. */
    private static JSONObject autocomplete(JSONObject request) throws Exception {
        String input = lower(request.optString("input"));
        String code = request.optString("components").replace("country:", "");
        JSONObject country = Backend.data().find("countries", "countrycode", code.toUpperCase(Locale.ROOT));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : places()) {
            if (!input.isEmpty() && lower(description(place)).contains(input)
                    && (code.isEmpty() || country != null && country.optString("countryname").equals(place.optString("country")))) {
                found.add(place);
            }
        }
        String[] bias = request.optString("locationbias").replace("rectangle:", "").split("[,|]");
        if (bias.length == 4) {
            double lat = (Double.parseDouble(bias[0]) + Double.parseDouble(bias[2])) / 2;
            double lng = (Double.parseDouble(bias[1]) + Double.parseDouble(bias[3])) / 2;
            found.sort(Comparator.comparingDouble(place -> Backend.kilometres(lat, lng, place.optDouble("lat"), place.optDouble("lng"))));
        }
        // Google's Places Autocomplete returns at most five predictions and answers REQUEST_DENIED
        // without a valid key, while this stub ignores the key and lists every matching place.
        JSONArray predictions = new JSONArray();
        for (JSONObject place : found) {
            predictions.put(new JSONObject().put("place_id", "place" + places().indexOf(place))
                    .put("description", description(place))
                    .put("structured_formatting", new JSONObject().put("main_text", place.optString("name"))
                            .put("secondary_text", place.optString("address"))));
        }
        return new JSONObject().put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK").put("predictions", predictions);
    }

    /** The place the text names: its name is in the text, or the text is in its name or address. */
    private static JSONObject match(String text) {
        String query = lower(text);
        for (JSONObject place : places()) {
            if (!query.isEmpty() && (query.contains(lower(place.optString("name"))) || lower(description(place)).contains(query))) {
                return place;
            }
        }
        return null;
    }

    private static JSONObject nearest(double lat, double lng) {
        return places().stream().min(Comparator.comparingDouble(place ->
                Backend.kilometres(lat, lng, place.optDouble("lat"), place.optDouble("lng")))).orElse(null);
    }

    /** The place the address names, or the nearest one to "latlng" (a reverse geocode). */
    private static JSONObject geocode(JSONObject request) throws Exception {
        double[] at = request.has("latlng") ? point(request.getString("latlng")) : null;
        // Google answers INVALID_REQUEST when neither address nor latlng is given, or when latlng
        // is not numeric, while here an empty address gives ZERO_RESULTS and latlng may also be a
        // place name.
        JSONObject place = at != null ? nearest(at[0], at[1]) : match(request.optString("address"));
        if (place == null) {
            return new JSONObject().put("status", "ZERO_RESULTS").put("results", new JSONArray());
        }
        JSONObject country = Backend.data().find("countries", "countryname", place.optString("country"));
        JSONArray components = new JSONArray()
                .put(new JSONObject().put("long_name", place.optString("city")).put("short_name", place.optString("city"))
                        .put("types", new JSONArray().put("locality").put("political")))
                .put(new JSONObject().put("long_name", place.optString("country"))
                        .put("short_name", country == null ? "" : country.optString("countrycode"))
                        .put("types", new JSONArray().put("country").put("political")));
        JSONObject result = new JSONObject().put("formatted_address", place.optString("address"))
                .put("place_id", "place" + places().indexOf(place))
                .put("address_components", components)
                .put("geometry", new JSONObject().put("location",
                        new JSONObject().put("lat", place.optDouble("lat")).put("lng", place.optDouble("lng"))));
        return new JSONObject().put("status", "OK").put("results", new JSONArray().put(result));
    }

    /** "lat,lng" or a place's name; null when neither. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            JSONObject place = match(text);
            return place == null ? null : new double[]{place.optDouble("lat"), place.optDouble("lng")};
        }
    }

    /** One origin and one destination: the straight-line distance, driven at 30 km/h. */
    private static JSONObject distanceMatrix(JSONObject request) throws Exception {
        double[] from = point(request.optString("origins"));
        double[] to = point(request.optString("destinations"));
        if (from == null || to == null) {
            return new JSONObject().put("status", "OK").put("origin_addresses", new JSONArray().put(""))
                    .put("destination_addresses", new JSONArray().put(""))
                    .put("rows", new JSONArray().put(new JSONObject().put("elements",
                            new JSONArray().put(new JSONObject().put("status", "NOT_FOUND")))));
        }
        // Google measures the road route for the travel mode and answers one row per origin for
        // several pipe-separated origins and destinations, while this stub takes one of each,
        // ignores mode and units, and uses the straight line at 30 km/h, so 5 km gives 5000 m and
        // 600 s, shown as 10 mins.
        long distance = Math.round(Backend.kilometres(from[0], from[1], to[0], to[1]) * 1000);
        long duration = Math.round(distance / (30000 / 3600.0));
        JSONObject element = new JSONObject().put("status", "OK")
                .put("distance", new JSONObject().put("value", distance).put("text", String.format(Locale.US, "%.1f km", distance / 1000.0)))
                .put("duration", new JSONObject().put("value", duration).put("text", Math.max(1, duration / 60) + " mins"));
        return new JSONObject().put("status", "OK")
                .put("origin_addresses", new JSONArray().put(nearest(from[0], from[1]).optString("address")))
                .put("destination_addresses", new JSONArray().put(nearest(to[0], to[1]).optString("address")))
                .put("rows", new JSONArray().put(new JSONObject().put("elements", new JSONArray().put(element))));
    }
}
