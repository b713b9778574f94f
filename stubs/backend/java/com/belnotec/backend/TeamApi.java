// Stand-in for the app's backend server: the driver's team and groups (issue 9).
package com.belnotec.backend;

class TeamApi {

    static void register() {}
}
