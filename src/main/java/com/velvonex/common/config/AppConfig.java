package com.velvonex.common.config;

/**
 * Framework settings.
 */
public class AppConfig {

    /**
     * Aggregation server addresses, all built once from the system property velvonex.juhe_url
     * when this class initialises.
     */
    public static class URL {
        public static final String JUHE_URL = System.getProperty("velvonex.juhe_url", "https://juhe-server.example/");
        public static final String OAUTH = JUHE_URL + "oauth";
        public static final String ORDER = JUHE_URL + "order";
        public static final String DEVICE = JUHE_URL + "device";
    }
}
