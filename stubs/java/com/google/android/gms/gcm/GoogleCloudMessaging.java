package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the push service's client (the push service itself is not rebuilt): each
 * registration gives a fresh registration id, and unregistration forgets it.
 */
public class GoogleCloudMessaging {
    private String registrationId;

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * Ignores sender ids and never throws, unlike the real client.
     */
    public String register(String... senderIds) throws IOException {
        registrationId = UUID.randomUUID().toString();
        return registrationId;
    }

    public void unregister() throws IOException {
        registrationId = null;
    }
}
