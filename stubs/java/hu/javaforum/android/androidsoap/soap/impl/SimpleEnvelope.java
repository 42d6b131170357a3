package hu.javaforum.android.androidsoap.soap.impl;

import hu.javaforum.android.androidsoap.soap.Envelope;

/**
 * Stand-in for the SOAP client library's envelope whose operation lives in one namespace.
 */
public class SimpleEnvelope extends Envelope {
    public SimpleEnvelope(String namespace) {
        super(namespace);
    }
}
