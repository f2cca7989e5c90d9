// Stand-in for the OneSignal push SDK's opened-notification result (the push service is not rebuilt).
package com.onesignal;

import org.json.JSONObject;

/**
 * Only additional data here; OneSignal's result also has the action and title.
 */
public class OSNotificationOpenResult {
    public final OSNotification notification;

    OSNotificationOpenResult(JSONObject additionalData) {
        notification = new OSNotification(additionalData);
    }

    public static class OSNotification {
        public final OSNotificationPayload payload;

        OSNotification(JSONObject additionalData) {
            payload = new OSNotificationPayload(additionalData);
        }
    }

    public static class OSNotificationPayload {
        public final JSONObject additionalData;

        OSNotificationPayload(JSONObject additionalData) {
            this.additionalData = additionalData;
        }
    }
}
