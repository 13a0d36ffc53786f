// Stand-in for ksoap2 (org.ksoap2.serialization): writes SoapObject / KvmSerializable bodies and reads replies.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Request: bodyOut (a SoapObject) becomes the method element; with dotNet it declares the
 * method's namespace as the default, so parameters and their children are in that namespace
 * unless their PropertyInfo names another. Unless implicitTypes, simple values and mapped
 * classes carry i:type. Null values are written as i:nil="true".
 * Reply: bodyIn is a SoapFault for a soap:Fault, else the body's first element as a
 * SoapObject tree whose text-only leaves are SoapPrimitives.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;

    /** Each entry: {namespace, name, Class, Marshal or null}. */
    private final List<Object[]> mappings = new ArrayList<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        mappings.add(new Object[]{namespace, name, clazz, marshal});
    }

    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** The first property of the response element (the "...Result"); throws a received fault. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject method = (SoapObject) bodyOut;
        if (dotNet) {
            writer.setPrefix("", method.getNamespace());
        }
        writer.startTag(method.getNamespace(), method.getName());
        String defaultNs = dotNet ? method.getNamespace() : "";
        writeProperties(writer, method, defaultNs, defaultNs);
        writer.endTag(method.getNamespace(), method.getName());
    }

    private void writeProperties(XmlSerializer writer, SoapObject obj, String childNs, String defaultNs)
            throws IOException {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = obj.getPropertyInfo(i);
            writeElement(writer, info.namespace != null ? info.namespace : childNs, info.name, info.value, defaultNs);
        }
    }

    private void writeElement(XmlSerializer writer, String ns, String name, Object value, String defaultNs)
            throws IOException {
        Object[] mapping = value == null ? null : findMapping(value.getClass());
        String[] type = implicitTypes || value == null ? null : typeOf(value, mapping);
        if (!ns.equals(defaultNs)) {
            writer.setPrefix("", ns);
        }
        if (type != null && !XSD.equals(type[0])) {
            writer.setPrefix("t", type[0]);
        }
        writer.startTag(ns, name);
        if (type != null) {
            writer.attribute(XSI, "type", (XSD.equals(type[0]) ? "d:" : "t:") + type[1]);
        }
        String childNs = dotNet ? ns : "";
        if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else if (mapping != null && mapping[3] != null) {
            ((Marshal) mapping[3]).writeInstance(writer, value);
        } else if (value instanceof SoapObject) {
            writeProperties(writer, (SoapObject) value, childNs, ns);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable kvm = (KvmSerializable) value;
            Hashtable<Object, Object> properties = new Hashtable<>();
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, properties, info);
                writeElement(writer, info.namespace != null ? info.namespace : childNs, info.name, kvm.getProperty(i), ns);
            }
        } else {
            writer.text(value.toString());
        }
        writer.endTag(ns, name);
    }

    private Object[] findMapping(Class clazz) {
        for (Object[] mapping : mappings) {
            if (mapping[2] == clazz) {
                return mapping;
            }
        }
        return null;
    }

    /** {namespace, name} of the xsi:type for value, or null when it has none. */
    private static String[] typeOf(Object value, Object[] mapping) {
        if (mapping != null) {
            return new String[]{(String) mapping[0], (String) mapping[1]};
        }
        String name = value instanceof String ? "string"
                : value instanceof Integer ? "int"
                : value instanceof Long ? "long"
                : value instanceof Boolean ? "boolean"
                : value instanceof Double ? "double"
                : value instanceof Float ? "float" : null;
        return name == null ? null : new String[]{XSD, name};
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            Object fault = read(parser);
            SoapObject f = fault instanceof SoapObject ? (SoapObject) fault : new SoapObject(ENV, "Fault");
            bodyIn = new SoapFault(text(f, "faultcode"), text(f, "faultstring"), text(f, "faultactor"));
        } else {
            bodyIn = read(parser);
        }
    }

    private static String text(SoapObject obj, String name) {
        Object value = obj.hasProperty(name) ? obj.getProperty(name) : null;
        return value == null ? null : value.toString();
    }

    /**
     * Reads the element at START_TAG through its END_TAG: null when xsi:nil, a SoapPrimitive
     * when it holds only text, else a SoapObject (empty for an empty element).
     */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject obj = new SoapObject(ns, name);
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                PropertyInfo info = new PropertyInfo();
                info.namespace = parser.getNamespace();
                info.name = parser.getName();
                info.value = read(parser);
                obj.addProperty(info);
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (nil) {
            return null;
        }
        if (obj.getPropertyCount() == 0 && text.length() > 0) {
            return new SoapPrimitive(ns, name, text.toString());
        }
        return obj;
    }
}
