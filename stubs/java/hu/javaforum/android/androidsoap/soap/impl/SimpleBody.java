package hu.javaforum.android.androidsoap.soap.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SOAP client library's body: the operation's element holding one element per
 * parameter. Values are written as given, so a value may itself hold XML elements.
 */
public class SimpleBody {
    private final String operation;
    private final HashMap<String, Object> parameters;

    public SimpleBody(String operation, HashMap<String, Object> parameters) {
        this.operation = operation;
        this.parameters = parameters;
    }

    public String toXml(String namespace) {
        int colon = operation.indexOf(':');
        StringBuilder xml = new StringBuilder("<" + operation + " xmlns"
                + (colon < 0 ? "" : ":" + operation.substring(0, colon)) + "=\"" + namespace + "\">");
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            xml.append("<").append(parameter.getKey()).append(">").append(parameter.getValue())
                    .append("</").append(parameter.getKey()).append(">");
        }
        return xml.append("</").append(operation).append(">").toString();
    }
}
