package backend;

import java.io.IOException;
import java.nio.file.Files;

/**
 * One backend stand-in per test class loader, started before the app's ApiUrls is first loaded:
 * ApiUrls reads the `api.host` setting once, when the class loads.
 */
public final class TestBackend {

    private static Backend backend;
    private static ObjectStore objects;
    private static Class<?> lastClass;

    public static synchronized Backend get() throws IOException {
        if (backend == null) {
            backend = new Backend();
            System.setProperty("api.host", "http://127.0.0.1:" + backend.start(0) + "/");
            objects = new ObjectStore(Files.createTempDirectory("oss"));
            System.setProperty("oss.host", "http://127.0.0.1:" + objects.start(0) + "/");
        }
        return backend;
    }

    /** The running backend, for the desks' reads (started as get() does). */
    static Backend running() {
        try {
            return get();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The backend for a test of the given class: each class starts from the seeded data, whatever ran before it. */
    public static synchronized Backend forClass(Class<?> testClass) throws IOException {
        get();
        if (testClass != lastClass) backend.load();
        lastClass = testClass;
        return backend;
    }

    /** The object-store stand-in (OSS) started beside the backend; the `oss.host` setting points at it. */
    public static ObjectStore objects() {
        return objects;
    }
}
