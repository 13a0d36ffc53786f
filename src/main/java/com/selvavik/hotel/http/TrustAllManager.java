/*
 * Implements X509TrustManager by forwarding each check to the platform's default X509 trust
 * manager, found once per instance through a TrustManagerFactory initialized with a null KeyStore,
 * which selects the system default store. When none is found, client and server checks throw
 * CertificateException and the accepted-issuer list is empty.
 */
package com.selvavik.hotel.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

	private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// The first X509TrustManager among the factory's managers is used.
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			// Setup errors give null here, so the failure shows up later as a CertificateException
			// on each check, not when the object is built.
			return null;
		}
		return null;
	}

	private X509TrustManager requirePlatformTrustManager() throws CertificateException {
		if (platformTrustManager == null) {
			throw new CertificateException("No platform X509TrustManager available");
		}
		return platformTrustManager;
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		if (platformTrustManager == null) {
			return new X509Certificate[0];
		}
		return platformTrustManager.getAcceptedIssuers();
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		requirePlatformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		requirePlatformTrustManager().checkServerTrusted(chain, authType);
	}
}
