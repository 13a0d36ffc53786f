// Stand-in for ksoap2 (org.ksoap2.serialization): custom writing of a Java type registered with addMapping.
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public interface Marshal {
    /** Reads the element the parser is on (START_TAG) up to its END_TAG. */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    /** Writes the element content (text or children) for instance. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    /** Registers itself with envelope.addMapping. */
    void register(SoapSerializationEnvelope envelope);
}
