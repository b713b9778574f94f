// Stand-in for the Places SDK (not served here): Place, only its Field names.
package com.google.android.libraries.places.api.model;

public final class Place {

    private Place() {
    }

    public enum Field {
        ID, NAME, LAT_LNG
    }
}
