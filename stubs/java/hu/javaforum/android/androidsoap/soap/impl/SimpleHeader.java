package hu.javaforum.android.androidsoap.soap.impl;

/**
 * Stand-in for the SOAP client library's empty SOAP header.
 */
public class SimpleHeader {
}
