/*
 * When run, asks mainActivity's billing object to purchase "tmrahman_premium" with the "inapp"
 * type.
 */
package com.garvalix.tmsuraharrehman;

class MainPremiumRunnable implements Runnable {
        final MainActivity mainActivity;

        MainPremiumRunnable(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void run() {
            mainActivity.billing.purchase("inapp", "tmrahman_premium");
        }
    }
