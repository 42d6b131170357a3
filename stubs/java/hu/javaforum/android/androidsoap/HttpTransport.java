package hu.javaforum.android.androidsoap;

import hu.javaforum.android.androidsoap.soap.Envelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the SOAP client library's HTTP transport: POSTs the envelope as XML with the given
 * headers and fills a new result from the answer's elements named as the result's fields
 * (String fields take the first such element, List fields every one). An HTTP error, such as a
 * SOAP fault, throws an IOException.
 */
public class HttpTransport implements Transport {
    private final String url;

    public HttpTransport(String url) {
        this.url = url;
    }

    @Override
    public <T> T call(Envelope envelope, Class<T> resultClass, HashMap<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("SOAP call failed with HTTP " + connection.getResponseCode());
        }
        Document answer;
        try (InputStream in = connection.getInputStream()) {
            answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        T result = resultClass.getDeclaredConstructor().newInstance();
        for (Field field : resultClass.getDeclaredFields()) {
            NodeList elements = answer.getElementsByTagName(field.getName());
            field.setAccessible(true);
            if (field.getType() == List.class) {
                List<String> values = new ArrayList<String>();
                for (int i = 0; i < elements.getLength(); i++) {
                    values.add(elements.item(i).getTextContent());
                }
                field.set(result, values);
            } else if (field.getType() == String.class && elements.getLength() > 0) {
                field.set(result, elements.item(0).getTextContent());
            }
        }
        return result;
    }
}
