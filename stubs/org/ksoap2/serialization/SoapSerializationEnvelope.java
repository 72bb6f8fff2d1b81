/*
 * Stand-in for the ksoap2 library's SoapSerializationEnvelope: writes the request SoapObject as a
 * SOAP 1.1 envelope and reads the reply into a SoapObject of the response element, whose
 * properties are its child elements' texts, or into a SoapFault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** As .NET services expect: the properties are written in the request's namespace. */
    public boolean dotNet;

    /**
     * The version is ignored: this stub writes only SOAP 1.1, while ksoap2 also supports 1.0 and
     * 1.2.
     */
    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body><").append(request.name).append(" xmlns=\"")
                .append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            Object value = request.values.get(i);
            // Unlike ksoap2 by default, no xsi type attributes are written.
            xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"").append('>')
                    .append(value == null ? "" : escape(value.toString())).append("</").append(name).append('>');
        }
        return xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            reply = firstElement(body.getFirstChild());
        } catch (Exception e) {
            throw new IOException("Not a SOAP reply", e);
        }
        if ("Fault".equals(reply.getLocalName())) {
            String faultstring = "";
            for (Node child = firstElement(reply.getFirstChild()); child != null; child = firstElement(child.getNextSibling())) {
                if ("faultstring".equals(child.getLocalName())) {
                    // Only faultstring is kept; ksoap2 also reads faultcode, faultactor and
                    // detail.
                    faultstring = child.getTextContent();
                }
            }
            bodyIn = new SoapFault(faultstring);
            return;
        }
        SoapObject result = new SoapObject(reply.getNamespaceURI(), reply.getLocalName());
        for (Node child = firstElement(reply.getFirstChild()); child != null; child = firstElement(child.getNextSibling())) {
            // Properties are the children's plain-text Strings, with nested elements flattened,
            // where ksoap2 builds SoapPrimitive or nested SoapObject values.
            result.addProperty(child.getLocalName(), child.getTextContent());
        }
        bodyIn = result;
    }

    private static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
