/*
 * Installed by NetworkManager as the process default hostname verifier. It hands every check to
 * the verifier captured when this class first initialized. That happens when the first instance is
 * built, before it is installed, so results match the platform default.
 */
package com.selvavik.hotel.pay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
	// the default verifier from before the first instance was installed
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	final NetworkManager manager;

	PlatformHostnameVerifier(NetworkManager networkManager) {
		this.manager = networkManager;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
