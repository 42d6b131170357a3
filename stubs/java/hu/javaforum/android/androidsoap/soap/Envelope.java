package hu.javaforum.android.androidsoap.soap;

import hu.javaforum.android.androidsoap.soap.impl.SimpleBody;
import hu.javaforum.android.androidsoap.soap.impl.SimpleHeader;

/**
 * Stand-in for the SOAP client library's envelope: a header, a body, and their SOAP 1.1 XML.
 */
public abstract class Envelope {
    private final String namespace;
    private SimpleHeader header;
    private SimpleBody body;

    protected Envelope(String namespace) {
        this.namespace = namespace;
    }

    public void setHeader(SimpleHeader header) {
        this.header = header;
    }

    public void setBody(SimpleBody body) {
        this.body = body;
    }

    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + (header == null ? "" : "<soapenv:Header/>")
                + "<soapenv:Body>" + body.toXml(namespace) + "</soapenv:Body></soapenv:Envelope>";
    }
}
