package backend;

import java.io.IOException;

/**
 * One backend stand-in per test class loader, started before the app's ApiUrls is first loaded:
 * ApiUrls reads the `api.host` setting once, when the class loads.
 */
public final class TestBackend {

    private static Backend backend;

    public static synchronized Backend get() throws IOException {
        if (backend == null) {
            backend = new Backend();
            System.setProperty("api.host", "http://127.0.0.1:" + backend.start(0) + "/");
        }
        return backend;
    }
}
