package app.build;

public final class BuildConfig {
    private static boolean DEBUG;
    private static String APPLICATION_ID = "com.example.gametools";
    private static String LIBRARY_PACKAGE_NAME = "com.example.gametools";
    private static String BUILD_TYPE = "release";
    private static String FLAVOR = "";
    private static int VERSION_CODE = 1;
    private static String VERSION_NAME = "1.0";
}
