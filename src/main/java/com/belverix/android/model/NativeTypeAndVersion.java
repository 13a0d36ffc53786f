/*
 * Pairs a native type string with a version string, using plain getters and setters and no checks.
 */
package com.belverix.android.model;

public class NativeTypeAndVersion {
	private String nativeType;
	private String version;
	public String getNativeType() {
		return nativeType;
	}
	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
