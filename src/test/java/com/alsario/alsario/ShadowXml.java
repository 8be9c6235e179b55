package com.alsario.alsario;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Host part: Android parses with its native Expat, which Robolectric lacks (UnsatisfiedLinkError
 * in ExpatParser). The same SAX parse, namespace-aware as Android's, with the JDK's parser.
 */
@Implements(Xml.class)
public class ShadowXml {
    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
            throws IOException, SAXException {
        XMLReader reader;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace-aware as Android's parser, so handlers get localName and URI as on the
            // device.
            factory.setNamespaceAware(true);
            reader = factory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            // Wrapped so the caller gets the SAXException that parse declares.
            throw new SAXException(e);
        }
        reader.setContentHandler(contentHandler);
        InputSource source = new InputSource(in);
        // The enum names with '_' for '-': UTF_8 becomes "UTF-8", ISO_8859_1 becomes "ISO-8859-1".
        // This overrides what the parser would take from the XML prolog.
        source.setEncoding(encoding.name().replace('_', '-'));
        reader.parse(source);
    }
}
