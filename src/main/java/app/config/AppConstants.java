package app.config;

public class AppConstants {


    /**
     * Public, non-final static, so any code can change it at runtime.
     */
    public static  int pageSize = 15;
}
