/*
 * When run, asks multiSurahActivity's billingHelper to purchase "tmrahman_premium" with the
 * "inapp" type; the activity is fixed at construction.
 */
package com.garvalix.tmsuraharrehman;

class MultiSurahPremiumRunnable implements Runnable {
        final MultiSurahActivity multiSurahActivity;

        MultiSurahPremiumRunnable(MultiSurahActivity multiSurahActivity) {
            this.multiSurahActivity = multiSurahActivity;
        }

        @Override
        public void run() {
            multiSurahActivity.billingHelper.purchase("inapp", "tmrahman_premium");
        }
    }
