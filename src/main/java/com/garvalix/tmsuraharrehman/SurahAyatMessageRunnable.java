/*
 * Holds a message and, when run, sets it as the text of the activity's progressDialog. Wrapping
 * the call in a Runnable lets it be posted to the UI thread, where dialogs must be changed.
 */
package com.garvalix.tmsuraharrehman;

class SurahAyatMessageRunnable implements Runnable {
        final SurahAyatActivity surahAyatActivity;
        final String message;

        SurahAyatMessageRunnable(SurahAyatActivity surahAyatActivity, String message) {
            this.surahAyatActivity = surahAyatActivity;
            this.message = message;
        }

        @Override
        public void run() {
            surahAyatActivity.progressDialog.setMessage(message);
        }
    }
