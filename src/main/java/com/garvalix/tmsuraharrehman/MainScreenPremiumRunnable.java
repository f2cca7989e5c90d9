/*
 * When run, asks mainScreen's billingManager to purchase "tmrahman_premium" with the "inapp" type.
 */
package com.garvalix.tmsuraharrehman;

class MainScreenPremiumRunnable implements Runnable {
        final MainScreen mainScreen;

        MainScreenPremiumRunnable(MainScreen mainScreen) {
            this.mainScreen = mainScreen;
        }

        @Override
        public void run() {
            mainScreen.billingManager.purchase("inapp", "tmrahman_premium");
        }
    }
