/*
 * Robolectric tests for MultiCallback adapters and for the event store behind a transport layer.
 * They cover an HTTP backend hit against a local HttpServer, grouping metadata from a cursor,
 * age-based cleanup and dropped-event metrics, rescheduling, inset padding, session-event JSON,
 * IME content commits, task-result callbacks and component factories. MultiCallback's integer
 * argument selects the behaviour, so each test pairs a target with the kind it exercises. The
 * store runs on an in-memory database with a clock read from the mutable now field, so tests can
 * move time; the database is closed after each test.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;

import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ViewCompat;

import cct.BackendRequest;
import cct.BackendResponse;
import cct.TransportBackend;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.encoders.JsonDataEncoder;
import com.google.firebase.remoteconfig.interop.RemoteConfigInterop;
import com.sun.net.httpserver.HttpServer;

import components.QualifiedKey;

import container.RestrictedContainer;

import eventstore.MetadataEntry;
import eventstore.SqlEventStore;
import eventstore.StoreConfig;

import executors.TaskFuture;

import heartbeat.HeartbeatReporter;

import helpers.ViewPadding;

import ime.ContentInfoWrapper;

import inputcontent.ContentInfoImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import metrics.ClientMetrics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reporting.EventUploader;

import scheduling.WorkInitializer;

import sessions.SessionEvent;

import useragent.UserAgentSource;

import viewcompat.WindowInsetsWrapper;

@RunWith(RobolectricTestRunner.class)
public class TransportAndStoreTest {
    /**
     * Test clock read by the store's lambda; assigning it moves time for the store and for the
     * uploader.
     */
    private long now = 10_000L;
    /**
     * With now at 10 000 and StoreConfig(3_000L), kind 14 deletes events stamped before 7 000, as
     * the cleanup test traces.
     */
    private final SqlEventStore store = new SqlEventStore(SQLiteDatabase.create(null), () -> now, new StoreConfig(3_000L));

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String header, String value, byte[] body) throws IOException {
        if (header != null) ex.getResponseHeaders().add(header, value);
        // A response length of -1 tells HttpServer there is no body, whereas 0 would select
        // chunked encoding.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void closeDatabase() {
        store.getDatabase().close();
    }

    @Test
    public void kind11PostsGzipJsonAndMapsEachAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> received = new ArrayList<>();
        // /ok records the Content-Encoding and API-key headers and the gunzipped body, then
        // replies with a gzipped body that holds the wait time as a JSON string.
        server.createContext("/ok", ex -> {
            received.add(ex.getRequestHeaders().getFirst("Content-Encoding") + " " + ex.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write("{\"nextRequestWaitMillis\":\"1234\"}".getBytes(StandardCharsets.UTF_8));
            }
            reply(ex, 200, "Content-Encoding", "gzip", zipped.toByteArray());
        });
        // /plain replies uncompressed with the wait time as a JSON number, so both forms must
        // parse.
        server.createContext("/plain", ex -> reply(ex, 200, null, null, "{\"nextRequestWaitMillis\":42}".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/moved", ex -> reply(ex, 302, "Location", "http://127.0.0.1/next", new byte[0]));
        server.createContext("/bad", ex -> reply(ex, 400, null, null, new byte[0]));
        server.createContext("/boom", ex -> reply(ex, 500, null, null, new byte[0]));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Kind 11 turns MultiCallback into a function from BackendRequest to BackendResponse over
        // this backend.
        MultiCallback send = new MultiCallback(new TransportBackend(new JsonDataEncoder(), 5_000), 11);
        Map<String, Object> body = new HashMap<>();
        body.put("logSource", 7);
        try {
            BackendResponse ok = (BackendResponse) send.apply(new BackendRequest(new URL(base + "/ok"), body, "key1"));
            // The string "1234" is parsed to 1234 ms; the request body went out gzipped, with key1
            // in the X-Goog-Api-Key header.
            assertEquals("200 1234", ok.code + " " + ok.nextRequestMillis);
            assertEquals(List.of("gzip key1 {\"logSource\":7}"), received);
            assertEquals(42L, ((BackendResponse) send.apply(new BackendRequest(new URL(base + "/plain"), body, null))).nextRequestMillis);
            BackendResponse moved = (BackendResponse) send.apply(new BackendRequest(new URL(base + "/moved"), body, null));
            // A redirect reports 302 with the Location header as redirectUrl and a wait of 0.
            assertEquals("302 http://127.0.0.1/next 0", moved.code + " " + moved.redirectUrl + " " + moved.nextRequestMillis);
            BackendResponse bad = (BackendResponse) send.apply(new BackendRequest(new URL(base + "/bad"), body, null));
            // A client error carries no redirect and no wait time.
            assertEquals("400 null 0", bad.code + " " + bad.redirectUrl + " " + bad.nextRequestMillis);
            assertEquals(500, ((BackendResponse) send.apply(new BackendRequest(new URL(base + "/boom"), body, null))).code);
            // A body the encoder can't write is a 400 before anything is read.
            assertEquals(400, ((BackendResponse) send.apply(new BackendRequest(new URL(base + "/ok"), new Object(), null))).code);
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Binding and then closing a socket yields a port with no listener, so the connection
        // fails; that failure is returned as a 500 response instead of being thrown.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        assertEquals(500, ((BackendResponse) send.apply(new BackendRequest(new URL("http://127.0.0.1:" + closedPort + "/"), body, null))).code);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kind18GroupsMetadataRowsByRequestId() {
        MatrixCursor rows = new MatrixCursor(new String[]{"event_id", "name", "value"});
        rows.addRow(new Object[]{1L, "a", "x"});
        rows.addRow(new Object[]{2L, "b", "y"});
        // The two rows for event 1 are not adjacent, so grouping must add to the existing set
        // rather than rely on row order.
        rows.addRow(new Object[]{1L, "c", "z"});
        Map<Long, Set<MetadataEntry>> map = new HashMap<>();
        // Kind 18 fills the given map in place and returns null.
        assertNull(new MultiCallback(map, 18).apply(rows));
        // The TreeSet sorts the entries so the assertion does not depend on set iteration order.
        Set<String> first = new TreeSet<>();
        for (MetadataEntry e : map.get(1L)) first.add(e.name + "=" + e.value);
        assertEquals("[a=x, c=z]", first.toString());
        assertEquals("y", map.get(2L).iterator().next().value);
    }

    private void event(long id, String backend, long timestamp) {
        // The context id is the backend name's length (3 for "cct"), so all events of one backend
        // share one context row, and INSERT OR IGNORE keeps only the first insert of it.
        store.getDatabase().execSQL("INSERT OR IGNORE INTO transport_contexts (_id, backend_name, priority) VALUES (?, ?, 0)", new Object[]{backend.length(), backend});
        store.getDatabase().execSQL("INSERT INTO events (_id, context_id, transport_name, timestamp_ms) VALUES (?, ?, 'log', ?)", new Object[]{id, backend.length(), timestamp});
    }

    @Test
    public void kind14DeletesEventsOlderThanTheCleanUpAgeAndCountsThem() {
        event(1, "cct", 6_999);
        event(2, "cct", 7_000);
        // 6 999 is older than 10 000 − 3 000 = 7 000 and is deleted, while 7 000 sits on the
        // boundary and is kept.
        assertEquals(1, new MultiCallback(store, 14).execute());
        ClientMetrics metrics = (ClientMetrics) new MultiCallback(store, 13).execute();
        // The deletion is recorded as one dropped event for source "log" under key 1, and the
        // window ends at the current clock, 10 000.
        assertEquals("{log={1=1}}", metrics.droppedBySource.toString());
        assertEquals(10_000L, metrics.windowEndMs);
    }

    @Test
    public void kind12ResetsMetricsAndStartsTheNextWindow() {
        SqlEventStore.recordDropped(store.getDatabase(), "log", 4, 2);
        // Counts for the same source and key add up: 2 + 3 = 5.
        SqlEventStore.recordDropped(store.getDatabase(), "log", 4, 3);
        assertEquals("{log={4=5}}", ((ClientMetrics) new MultiCallback(store, 13).execute()).droppedBySource.toString());
        now = 20_000L;
        // Kind 12 on EventUploader clears the dropped counts and starts the next window at the
        // current clock, 20 000.
        new MultiCallback(new EventUploader(store, store, () -> now), 12).execute();
        ClientMetrics after = (ClientMetrics) new MultiCallback(store, 13).execute();
        assertEquals("{} 20000", after.droppedBySource + " " + after.windowStartMs);
    }

    @Test
    public void workInitializerReschedulesOnlyContextsWithEvents() {
        event(1, "cct", 1);
        // 'idle' has a context row but no events, so only cct is rescheduled, with attempt 1 and
        // force false.
        store.getDatabase().execSQL("INSERT INTO transport_contexts (backend_name, priority) VALUES ('idle', 1)");
        List<String> scheduled = new ArrayList<>();
        new MultiCallback(new WorkInitializer(store, (ctx, attempt, force) -> scheduled.add(ctx.backendName + " " + attempt + " " + force)), 15).execute();
        assertEquals(List.of("cct 1 false"), scheduled);
    }

    @Test
    public void insetsAddToTheStoredPaddingEveryPass() {
        View view = new View(RuntimeEnvironment.getApplication());
        WindowInsetsWrapper insets = new WindowInsetsWrapper(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        MultiCallback listener = new MultiCallback(new ViewPadding(10, 20, 30, 40), 0);
        // Insets 1,2,3,4 are added to the stored base padding 10,20,30,40, not to the view's
        // current padding, so a second pass still gives 11 22 33 44 and not 12 24 36 48; the
        // listener returns the insets unchanged.
        listener.onApplyInsets(view, insets);
        assertEquals(insets, listener.onApplyInsets(view, insets));
        assertEquals("11 22 33 44", view.getPaddingLeft() + " " + view.getPaddingTop() + " " + view.getPaddingRight() + " " + view.getPaddingBottom());
    }

    @Test
    public void sessionEventIsLoggedAsUtf8Json() {
        Map<String, Object> data = new HashMap<>();
        data.put("sessionId", "caf\u00e9");
        // Kind 0 with a null target serialises the event to JSON bytes, and the non-ASCII é must
        // survive as UTF-8.
        byte[] bytes = (byte[]) new MultiCallback(null, 0).apply(new SessionEvent("SESSION_START", data));
        assertEquals("{\"eventType\":\"SESSION_START\",\"sessionData\":{\"sessionId\":\"caf\u00e9\"}}", new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void imeContentReachesTheViewOnlyAfterItsPermission() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<Uri> received = new ArrayList<>();
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            // Records the URI of the first clip item the view receives.
            received.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        MultiCallback ime = new MultiCallback(view, 0);
        // A content info without its platform half fails requestPermission().
        assertFalse(ime.commitContent(new ContentInfoWrapper(new ContentInfoImpl(null)), 1, null));
        Uri uri = Uri.parse("content://media/1");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("ghost", new String[]{"image/png"}));
        // With a real InputContentInfo the permission succeeds and the URI reaches the view's
        // listener; the single-element list shows that the failed first commit delivered nothing.
        assertTrue(ime.commitContent(new ContentInfoWrapper(new ContentInfoImpl(info)), 1, null));
        assertEquals(List.of(uri), received);
    }

    @Test
    public void reportSendSucceedsOnlyWithItsTaskAndWaitersAreReleased() {
        TaskFuture failed = new TaskFuture();
        failed.setError(new IOException("offline"));
        TaskFuture sent = new TaskFuture();
        sent.setResult("id");
        // Kind 22 returns whether the task succeeded: false for the IOException and true for the
        // result.
        assertEquals(false, new MultiCallback(new SessionReportingCoordinator(), 22).then(failed));
        assertEquals(true, new MultiCallback(new SessionReportingCoordinator(), 22).then(sent));
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 23 counts the latch down even when the task failed, so waiters are released either
        // way.
        new MultiCallback(latch, 23).then(failed);
        assertEquals(0, latch.getCount());
    }

    @Test
    public void providersBuildFromTheContainersDeclaredDependencies() {
        FirebaseApp app = new FirebaseApp("ghost-app");
        Executor executor = Runnable::run;
        // The qualified key pairs a qualifier annotation class with Executor, keeping this
        // executor apart from an unqualified one.
        QualifiedKey background = new QualifiedKey(Deprecated.class, Executor.class);
        Map<Object, Object> declared = new HashMap<>();
        declared.put(FirebaseApp.class, app);
        declared.put(Context.class, RuntimeEnvironment.getApplication());
        // UserAgentSource is declared with a null value, so a provider may list it as a dependency
        // without an instance behind it.
        declared.put(UserAgentSource.class, null);
        declared.put(background, executor);
        // The container answers only for declared keys, so every dependency a provider reads must
        // appear in the map.
        RestrictedContainer container = new RestrictedContainer(declared);
        // The registrar's factory builds FirebaseCrashlytics with the app taken from the
        // container.
        assertSame(app, ((FirebaseCrashlytics) new MultiCallback(new CrashlyticsRegistrar(), 0).create(container)).app);
        // Kind 1 with the qualified key builds a HeartbeatReporter whose persistence key is the
        // app's name and whose executor is the one stored under that key.
        HeartbeatReporter reporter = (HeartbeatReporter) new MultiCallback(background, 1).create(container);
        assertEquals("ghost-app", reporter.persistenceKey);
        assertSame(executor, reporter.executor);
    }

    @Test
    public void deferredComponentsAreKeptOrSubscribedWhenTheyArrive() {
        CrashlyticsNativeComponentDeferredProxy proxy = new CrashlyticsNativeComponentDeferredProxy();
        CrashlyticsNativeComponent component = (id, generator, startedAt, data) -> { };
        // Kind 20 stores a component that is already available as availableComponent.
        new MultiCallback(proxy, 20).handle(() -> component);
        assertSame(component, proxy.availableComponent);
        List<Object> subscribed = new ArrayList<>();
        CrashlyticsRemoteConfigListener listener = new CrashlyticsRemoteConfigListener() { };
        // Kind 21 subscribes the listener to the arriving interop under the "firebase" namespace,
        // passing the listener itself as the subscriber.
        new MultiCallback(listener, 21).handle(() -> (RemoteConfigInterop) (namespace, subscriber) -> subscribed.add(namespace + " " + (subscriber == listener)));
        assertEquals(List.of("firebase true"), subscribed);
    }
}
