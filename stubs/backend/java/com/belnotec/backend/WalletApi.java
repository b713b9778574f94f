// Stand-in for the app's backend server: wallet, earnings, bank details and referral credit (issue 7).
package com.belnotec.backend;

class WalletApi {

    static void register() {}
}
