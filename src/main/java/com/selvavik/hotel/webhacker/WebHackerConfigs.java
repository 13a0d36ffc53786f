package com.selvavik.hotel.webhacker;

/**
 * Fixed settings of the chain-site engine, and the session key of a brand's rule.
 */
public final class WebHackerConfigs {
    /** Connect and read timeout of a chain-site request, in milliseconds. */
    static final int TIMEOUT = 20000;
    /** How long a rule step waits for the user to fill in a form, in milliseconds. */
    static final long FORM_WAIT = 10 * 60 * 1000L;
    static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    private WebHackerConfigs() {
    }

    /**
     * The SessionStore key of the rule serving a brand type (or hotel group, or rule id).
     */
    public static String getConfig(String brandType) {
        return RuleCodec.encode(brandType);
    }
}
