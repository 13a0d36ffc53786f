package com.selvavik.hotel.protocol.parser;

	/**
	 * Unchecked, so parseCities can throw it for stat 2 without declaring it.
	 */
	public class CityPaser$CityUpdateException extends RuntimeException {

		public CityPaser$CityUpdateException(String message) {
			super(message);
		}

	}
