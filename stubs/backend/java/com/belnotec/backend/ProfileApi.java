// Stand-in for the app's backend server: profile, documents, vehicles, priorities, parking and plate check (issue 8).
package com.belnotec.backend;

class ProfileApi {

    static void register() {}
}
