package com.belverix.android.ui.soap;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Registers on an envelope the marshals the SOAP models need beyond ksoap2's defaults: the
 * double fields (Longitude, Latitude of SearchModel) as xsd:double, through ksoap2's MarshalFloat.
 */
public class SoapTypeRegistry {

    public void register(SoapSerializationEnvelope envelope) {
        new MarshalFloat().register(envelope);
    }
}
