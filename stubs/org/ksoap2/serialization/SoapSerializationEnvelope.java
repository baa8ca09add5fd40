// Replacement for ksoap2's SoapSerializationEnvelope, written for this app: writes the request as a
// SOAP 1.1 envelope and reads the reply's body into SoapObjects with the JDK's XML parser.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** As .NET expects: the parameters are qualified with the method's namespace. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	/**
	 * The version is ignored: ksoap2 picks the envelope namespace from it, but this stub always
	 * writes SOAP 1.1.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject bodyOut) {
		this.bodyOut = bodyOut;
	}

	/** The first property of the reply's body element: the method's result. */
	public Object getResponse() {
		// A body with no properties throws here, where ksoap2 returns null.
		return bodyIn.getProperty(0);
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		if (bodyOut != null) {
			xml.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(bodyOut.namespace).append("\">");
			for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
				String tag = (dotNet ? "n0:" : "") + bodyOut.names.get(i);
				Object value = bodyOut.getProperty(i);
				xml.append('<').append(tag).append('>').append(value == null ? "" : escape(value.toString()))
						.append("</").append(tag).append('>');
			}
			xml.append("</n0:").append(bodyOut.name).append('>');
		}
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	/** Reads a reply envelope; a SOAP fault is thrown with its faultstring. */
	public void parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = firstChild(firstChild(factory.newDocumentBuilder().parse(in).getDocumentElement()));
			if (body.getLocalName().equals("Fault")) {
				throw new IOException("SOAP fault: " + body.getTextContent().trim());
			}
			bodyIn = (SoapObject) read(body);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Element firstChild(Element element) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Object read(Element element) {
		Element child = firstChild(element);
		if (child == null && !element.getTextContent().isEmpty()) {
			return element.getTextContent();
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = child; n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				object.names.add(n.getLocalName());
				object.values.add(read((Element) n));
			}
		}
		return object;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
