// Stand-in for ksoap2 (org.ksoap2.serialization): writes float, double and decimal values as xsd numbers.
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.math.BigDecimal;

public class MarshalFloat implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        String text = parser.nextText();
        if ("float".equals(name)) {
            return Float.valueOf(text);
        } else if ("double".equals(name)) {
            return Double.valueOf(text);
        }
        // Any other name reads as BigDecimal in this stub, while ksoap2 reads only decimal so and
        // throws for other names.
        return new BigDecimal(text);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapSerializationEnvelope.XSD, "float", Float.class, this);
        envelope.addMapping(SoapSerializationEnvelope.XSD, "double", Double.class, this);
        envelope.addMapping(SoapSerializationEnvelope.XSD, "decimal", BigDecimal.class, this);
    }
}
