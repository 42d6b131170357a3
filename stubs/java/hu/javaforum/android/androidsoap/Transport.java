package hu.javaforum.android.androidsoap;

import hu.javaforum.android.androidsoap.soap.Envelope;

import java.util.HashMap;

/**
 * Stand-in for the SOAP client library's transport: sends an envelope and maps the answer onto a
 * new instance of the given class.
 */
public interface Transport {
    <T> T call(Envelope envelope, Class<T> resultClass, HashMap<String, String> headers) throws Exception;
}
