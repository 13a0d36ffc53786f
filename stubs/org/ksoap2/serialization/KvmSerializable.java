// Stand-in for ksoap2 (org.ksoap2.serialization): an object written as child elements, one per property.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills info.name (the element name), and optionally info.type and info.namespace. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
