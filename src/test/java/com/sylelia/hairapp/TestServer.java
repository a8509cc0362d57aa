/*
 * A MockWebServer whose dispatcher records each request path and answers with the first stored
 * response whose key is a substring of that path, or with 404. Tests call start in @Before, set
 * answers with answer or disconnect, and wait with idleUntil, which runs the main looper while the
 * server's threads answer.
 */
package com.sylelia.hairapp;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * One local server a test class: answers each API path with what the test set, and records the requests.
 */
public class TestServer {
    public static final String SETTINGS = "app-settings/settings";
    public static final String SECTIONS = "section/getsections";
    public static final String CONTENT = "section-content/getcontent";

    public static final List<String> sRequests = new CopyOnWriteArrayList<>();
    /**
     * Written on the server's threads and read by tests, hence the thread-safe collections. A
     * ConcurrentHashMap iterates in no set order, so when two keys match one path, such as
     * SECTIONS and "section_type=0", which one wins is undefined.
     */
    private static final Map<String, MockResponse> sAnswers = new ConcurrentHashMap<>();
    private static MockWebServer sServer;

    /** Starts the server once a test class; each call forgets the answers and requests of the test before. */
    public static void start() throws IOException {
        if (sServer == null) {
            sServer = new MockWebServer();
            sServer.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    sRequests.add(request.getPath());
                    for (Map.Entry<String, MockResponse> answer : sAnswers.entrySet()) {
                        if (request.getPath().contains(answer.getKey())) {
                            return answer.getValue();
                        }
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            sServer.start();
            // The root URL, ending in "/", is published under the system property hairapp.endpoint
            // only once, since the server is only made on the first start.
            System.setProperty("hairapp.endpoint", sServer.url("/").toString());
        }
        sAnswers.clear();
        sRequests.clear();
        // Read from a path relative to the working directory on every start; any request path
        // containing ".png" gets this image.
        Buffer png = new Buffer().write(Files.readAllBytes(Paths.get("stubs/backend/images/photo.png")));
        sAnswers.put(".png", new MockResponse().setBody(png).setHeader("Content-Type", "image/png"));
    }

    public static void answer(String path, int code, String body) {
        sAnswers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    public static void disconnect(String path) {
        // The server closes the connection after reading the request, so the client gets an I/O
        // failure and no status code.
        sAnswers.put(path, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
    }

    public static String url(String path) {
        return sServer.url(path).toString();
    }

    /**
     * Checks the condition first, then runs the main looper's pending tasks and sleeps 10 ms
     * between checks so network threads can deliver. Throws AssertionError after 20000 ms.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
