// Stand-in for the app's backend server: a trip: accept, status, complete, invoice, rating, history.
package com.belnotec.backend;

import static com.belnotec.backend.Backend.round;

import org.json.JSONArray;
import org.json.JSONObject;

class TripApi {

    /** The driver's steps after accepting, in order: accepted, coming, arrived, started. */
    private static final int[] STEPS = {1, 2, 4, 6};

    static void register() {
        Backend.route("respondstrip", TripApi::respond);
        Backend.route("settripstatus", TripApi::setStatus);
        Backend.route("providergettripstatus", TripApi::status);
        Backend.route("check_destination", TripApi::checkDestination);
        Backend.route("completetrip", TripApi::complete);
        Backend.route("tripcancelbyprovider", TripApi::cancel);
        Backend.route("provider_offer_price", TripApi::offerPrice);
        Backend.route("getproviderinvoice", TripApi::invoice);
        Backend.route("providergiverating", TripApi::rating);
    }

    /** What the rider's app does with the driver's price offer: accept it, or turn the driver down. */
    static void userAnswersOffer(String tripId, boolean accept) throws Exception {
        synchronized (Backend.class) {
            JSONObject trip = Backend.data().find("trips", "_id", tripId);
            trip.put("is_waiting_for_user_confirmation", false);
            if (accept) {
                trip.put("is_provider_accepted", 1).put("is_provider_status", 1)
                        .put("confirmed_provider", trip.optString("current_provider"));
            } else {
                trip.put("current_provider", "");
            }
        }
    }

    /** The trip offered to or taken by the signed-in driver, or null. */
    private static JSONObject trip(JSONObject request, JSONObject provider) {
        JSONObject trip = Backend.data().find("trips", "_id", request.optString("trip_id"));
        String id = provider.optString("_id");
        if (trip == null || trip.optInt("is_trip_cancelled") == 1
                || !(id.equals(trip.optString("current_provider")) || id.equals(trip.optString("confirmed_provider")))) {
            return null;
        }
        return trip;
    }

    private static JSONObject reply(JSONObject trip) throws Exception {
        return Backend.ok().put("message", "").put("trip", new JSONObject(trip.toString()));
    }

    private static JSONObject respond(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject trip = trip(request, provider);
        if (trip == null || trip.optInt("is_provider_accepted") == 1) {
            return Backend.error("726");
        }
        if (request.optInt("is_provider_accepted") == 1) {
            trip.put("is_provider_accepted", 1).put("is_provider_status", 1)
                    .put("confirmed_provider", provider.getString("_id"))
                    .put("provider_id", provider.getString("_id"));
        } else {
            trip.put("current_provider", "");
        }
        return reply(trip);
    }

    private static JSONObject setStatus(JSONObject request) throws Exception {
        JSONObject trip = trip(request, Backend.checkToken(request));
        if (trip == null) {
            return Backend.error("701");
        }
        int status = request.optInt("is_provider_status");
        int step = next(trip.optInt("is_provider_status"));
        if (trip.optInt("is_provider_accepted") != 1 || step < 0 || status != STEPS[step]) {
            return Backend.error("703");
        }
        trip.put("is_provider_status", status);
        if (status == 6) {
            trip.put("start_time", System.currentTimeMillis());
        }
        return reply(trip);
    }

    private static int next(int status) {
        for (int i = 0; i < STEPS.length - 1; i++) {
            if (STEPS[i] == status) {
                return i + 1;
            }
        }
        return -1;
    }

    private static JSONObject status(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject trip = Backend.data().find("trips", "_id", request.optString("trip_id"));
        if (trip == null) {
            return Backend.error("701");
        }
        JSONObject reply = reply(trip);
        // A request the rider withdrew or gave to another driver is over for this driver.
        if (trip(request, provider) == null) {
            reply.getJSONObject("trip").put("is_trip_cancelled", 1);
        }
        JSONObject type = serviceType(trip);
        return reply
                .put("is_waiting_for_user_confirmation", trip.optBoolean("is_waiting_for_user_confirmation"))
                .put("total_wait_time", 0)
                .put("price_for_waiting_time", type.optDouble("price_for_waiting_time"))
                .put("waiting_time_start_after_minute", "0");
    }

    /** The driver says where the trip ends; only a started trip can end. */
    private static JSONObject checkDestination(JSONObject request) throws Exception {
        JSONObject trip = trip(request, Backend.checkToken(request));
        if (trip == null) {
            return Backend.error("701");
        }
        if (trip.optInt("is_provider_status") != 6) {
            return Backend.error("703");
        }
        trip.put("destinationLocation", new JSONArray().put(request.optDouble("latitude")).put(request.optDouble("longitude")));
        return reply(trip);
    }

    private static JSONObject complete(JSONObject request) throws Exception {
        JSONObject trip = trip(request, Backend.checkToken(request));
        if (trip == null) {
            return Backend.error("701");
        }
        if (trip.optInt("is_provider_status") != 6) {
            return Backend.error("703");
        }
        JSONArray source = trip.optJSONArray("sourceLocation");
        double distance = trip.optDouble("total_distance", 0);
        if (!(distance > 0) && source != null) {
            distance = Backend.kilometres(source.optDouble(0), source.optDouble(1), request.optDouble("latitude"), request.optDouble("longitude"));
        }
        double time = trip.optDouble("total_time", 0);
        if (!(time > 0)) {
            time = Math.floor((System.currentTimeMillis() - trip.optLong("start_time")) / 60000.0);
        }
        if (request.has("destination_address")) {
            trip.put("destination_address", request.optString("destination_address"));
        }
        trip.put("is_provider_status", 9).put("is_trip_end", 1)
                .put("destinationLocation", new JSONArray().put(request.optDouble("latitude")).put(request.optDouble("longitude")))
                .put("total_distance", round(distance)).put("total_time", time)
                .put("toll_amount", round(request.optDouble("toll_amount", 0)));
        fare(trip, serviceType(trip));
        return reply(trip);
    }

    /**
     * The invoice: base price covers the first base_price_distance, then distance and time prices, min fare, tax, toll.
     * An offer the rider accepted, else a fixed price, is the whole fare (no tax), as the driver's end-of-trip dialog
     * shows it. A card charge goes through the payment service, which answers unpaid: it stays to pay.
     */
    private static void fare(JSONObject trip, JSONObject type) throws Exception {
        double agreed = trip.optDouble("provider_offer_price", trip.optDouble("fixed_price", 0));
        boolean fixed = agreed > 0;
        double distanceCost = fixed ? 0 : round(Math.max(0, trip.optDouble("total_distance") - type.optDouble("base_price_distance")) * type.optDouble("price_per_unit_distance"));
        double timeCost = fixed ? 0 : round(trip.optDouble("total_time") * type.optDouble("price_for_total_time"));
        double fare = fixed ? agreed : type.optDouble("base_price") + distanceCost + timeCost;
        boolean minFare = !fixed && fare < type.optDouble("min_fare");
        if (minFare) {
            fare = type.optDouble("min_fare");
        }
        double tax = fixed ? 0 : round(fare * type.optDouble("tax") / 100);
        double total = round(fare + tax + trip.optDouble("toll_amount"));
        boolean cash = trip.optInt("payment_mode") == 1;
        trip.put("distance_cost", distanceCost).put("time_cost", timeCost).put("surge_fee", 0)
                .put("is_min_fare_used", minFare ? 1 : 0).put("tax_fee", tax)
                .put("total_after_tax_fees", round(fare + tax)).put("total", total)
                .put("wallet_payment", 0).put("remaining_payment", cash ? 0 : total)
                .put("cash_payment", cash ? total : 0).put("card_payment", 0)
                .put("invoice_number", String.format("INV-%06d", trip.optInt("unique_id")));
    }

    /** A request's est_fare by the same rules: the straight-line distance, driven at 30 km/h, without toll. */
    static double estimate(JSONObject trip, JSONObject type) throws Exception {
        JSONArray from = trip.getJSONArray("sourceLocation");
        JSONArray to = trip.getJSONArray("destinationLocation");
        double distance = round(Backend.kilometres(from.optDouble(0), from.optDouble(1), to.optDouble(0), to.optDouble(1)));
        JSONObject estimate = new JSONObject(trip.toString()).put("total_distance", distance)
                .put("total_time", Math.round(distance * 2)).put("toll_amount", 0);
        fare(estimate, type);
        return estimate.getDouble("total_after_tax_fees");
    }

    private static JSONObject serviceType(JSONObject trip) throws Exception {
        JSONObject type = Backend.data().find("citytypes", "_id", trip.optString("service_type_id"));
        if (type == null) {
            JSONObject provider = Backend.data().find("providers", "_id", trip.optString("current_provider"));
            type = Backend.data().find("citytypes", "_id", provider == null ? "" : provider.optString("service_type"));
        }
        return type == null ? Backend.data().one("citytypes") : type;
    }

    /** A driver can cancel a trip until it has started. */
    private static JSONObject cancel(JSONObject request) throws Exception {
        JSONObject provider = Backend.checkToken(request);
        JSONObject trip = trip(request, provider);
        if (trip == null) {
            return Backend.error("701");
        }
        if (trip.optInt("is_provider_status") >= 6) {
            return Backend.error("702");
        }
        trip.put("is_trip_cancelled", 1).put("is_trip_cancelled_by_provider", 1)
                .put("cancel_reason", request.optString("cancel_reason"));
        return Backend.ok();
    }

    /** The driver asks another price; the rider answers (userAnswersOffer). */
    private static JSONObject offerPrice(JSONObject request) throws Exception {
        JSONObject trip = trip(request, Backend.checkToken(request));
        if (trip == null || trip.optInt("is_provider_accepted") == 1) {
            return Backend.error("726");
        }
        trip.put("provider_offer_price", request.optDouble("provider_offer_price"))
                .put("is_waiting_for_user_confirmation", true);
        return Backend.ok();
    }

    private static JSONObject invoice(JSONObject request) throws Exception {
        JSONObject trip = trip(request, Backend.checkToken(request));
        if (trip == null || trip.optInt("is_trip_end") != 1) {
            return Backend.error("701");
        }
        JSONObject type = new JSONObject(serviceType(trip).toString())
                .put("surge_multiplier", 1).put("user_tax", 0).put("provider_tax", 0);
        return Backend.ok().put("tripservice", type).put("trip", new JSONObject(trip.toString()));
    }

    /** The driver rates the rider: stored on the trip and averaged into the rider's rate. */
    private static JSONObject rating(JSONObject request) throws Exception {
        JSONObject trip = trip(request, Backend.checkToken(request));
        if (trip == null || trip.optInt("is_trip_end") != 1) {
            return Backend.error("701");
        }
        double rating = request.optDouble("rating");
        trip.put("provider_rating", rating).put("provider_review", request.optString("review")).put("is_provider_rated", 1);
        JSONObject user = Backend.data().find("users", "_id", trip.optString("user_id"));
        if (user != null) {
            int count = user.optInt("rate_count");
            user.put("rate", round((user.optDouble("rate") * count + rating) / (count + 1))).put("rate_count", count + 1);
        }
        return Backend.ok();
    }
}
