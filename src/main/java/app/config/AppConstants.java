package app.config;

public class AppConstants {


    /**
     * Public, non-final static, so any code can change it at runtime.
     */
    public static  int pageSize = 15;

    /**
     * The origin that the fixed hosts' URLs point at: the system property "mailianbao.host"
     * (such as http://127.0.0.1:8080) when it is set, else each URL as the code gives it.
     */
    public static String host(String url) {
        String origin = System.getProperty("mailianbao.host");
        return origin == null ? url : url.replaceFirst("^https?://[^/]+", origin);
    }
}
