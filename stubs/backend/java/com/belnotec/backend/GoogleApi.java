// Stand-in for the app's backend server: Google's web APIs on maps.googleapis.com: geocode, directions, distance matrix (issue 9 and others).
package com.belnotec.backend;

class GoogleApi {

    static void register() {}
}
