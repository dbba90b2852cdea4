/*
 * Robolectric tests for ActionDispatcher against an in-memory SQLite database wrapped by
 * SqliteDatabaseWrapper. They cover binding Java values into compiled statements, a workspec
 * migration, module version selection across four dispatcher types, and turning a Status into an
 * API exception. The row helper joins the first result row into one pipe-separated string so that
 * multi-column results compare in a single assertion, and the database is closed after each test.
 */
package app.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import modules.ModuleSelection;
import modules.ModuleVersions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sqlite.SqliteDatabaseWrapper;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
    /**
     * SQLiteDatabase.create(null) opens a fresh in-memory database, and JUnit builds a new
     * instance per test, so every test starts with no tables.
     */
    private final SqliteDatabaseWrapper db = new SqliteDatabaseWrapper(SQLiteDatabase.create(null));

    /**
     * Reads only the first row; a NULL column comes back from getString as null, which
     * StringBuilder appends as the text "null".
     */
    private String row(String sql) {
        try (Cursor c = db.database.rawQuery(sql, null)) {
            c.moveToFirst();
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(c.getString(i));
            return out.toString();
        }
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void bindArgsBindsEachSupportedTypeIntoSqlite() {
        // The columns have no declared type, so SQLite keeps each bound value's storage class and
        // typeof shows exactly how bindArgs bound it.
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f, g, h, i, j, k)");
        Statement insert = db.compileStatement("INSERT INTO t VALUES (?,?,?,?,?,?,?,?,?,?,?)");
        // One value per supported type: float and double bind as real; long, int, short and byte
        // bind as integer; true and false bind as the integers 1 and 0.
        ActionDispatcher.bindArgs(insert, new Object[]{null, new byte[]{1, 2}, 0.5f, 2.25d, 3L, 4, (short) 5, (byte) 6, "s", true, false});
        insert.executeInsert();
        assertEquals("null|blob|real|real|integer|integer|integer|integer|text|integer|integer",
                row("SELECT typeof(a), typeof(b), typeof(c), typeof(d), typeof(e), typeof(f), typeof(g), typeof(h), typeof(i), typeof(j), typeof(k) FROM t"));
        // 0.5 and 2.25 are exact in binary, so the real values print without any rounding digits.
        assertEquals("0.5|2.25|3|4|5|6|s|1|0", row("SELECT c, d, e, f, g, h, i, j, k FROM t"));
        try (Cursor c = db.database.rawQuery("SELECT b FROM t", null)) {
            c.moveToFirst();
            assertArrayEquals(new byte[]{1, 2}, c.getBlob(0));
        }
    }

    @Test
    public void bindArgsRejectsOtherTypesAndSkipsNullArray() {
        Statement select = db.compileStatement("SELECT ?, ?");
        // A null argument array binds nothing and does not throw.
        ActionDispatcher.bindArgs(select, null);
        try {
            // Character is not a supported type; the message names the value and its 1-based
            // index, here 2 for the second element.
            ActionDispatcher.bindArgs(select, new Object[]{"x", 'c'});
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot bind c at index 2"));
        }
    }

    @Test
    public void migrateCountsEnqueuedPeriodicWorkBeforeStampingTheRest() {
        db.execSQL("CREATE TABLE workspec (id TEXT, last_enqueue_time INTEGER, interval_duration INTEGER, period_count INTEGER)");
        // 'fresh' is periodic (interval 900) and never enqueued, 'enqueued' is periodic with
        // last_enqueue_time 5, and 'once' has interval 0.
        db.execSQL("INSERT INTO workspec VALUES ('fresh', 0, 900, 0), ('enqueued', 5, 900, 0), ('once', 0, 0, 0)");
        long before = System.currentTimeMillis();
        // Enqueued periodic rows get period_count 1 and keep their time, never-enqueued periodic
        // rows are stamped with the current time, and non-periodic rows stay as they were.
        // Counting must happen first, or the freshly stamped row would also look enqueued and get
        // counted.
        new ActionDispatcher().migrate(db);
        assertEquals("0", row("SELECT period_count FROM workspec WHERE id = 'fresh'"));
        assertTrue(Long.parseLong(row("SELECT last_enqueue_time FROM workspec WHERE id = 'fresh'")) >= before);
        assertEquals("5|1", row("SELECT last_enqueue_time, period_count FROM workspec WHERE id = 'enqueued'"));
        assertEquals("0|0", row("SELECT last_enqueue_time, period_count FROM workspec WHERE id = 'once'"));
    }

    /** Versions answered by the fake, and the forceStaging flags the remote lookups were made with. */
    private static String status(int type, int local, int remote) {
        StringBuilder flags = new StringBuilder();
        // Each call to the fake appends to flags in call order, so the returned string also shows
        // which lookups ran and in what sequence.
        ModuleSelection s = new ActionDispatcher(type).computeStatus(null, "m", new ModuleVersions() {
            public int getLocalVersion(Context c, String id) { flags.append("L"); return local; }
            public int getRemoteVersion(Context c, String id, boolean force) { flags.append(force ? "R!" : "R"); return remote; }
        });
        // The result reads local/remote=selection, where selection 1 picks remote, -1 picks local
        // and 0 picks neither; a version that was never asked for reads 0.
        return s.localVersion + "/" + s.remoteVersion + "=" + s.selection + " " + flags;
    }

    @Test
    public void computeStatusRemoteFirstAsksLocalOnlyWithoutRemote() {
        // Type 23 asks remote first, with force; it asks local only when remote answers 0. For
        // example, 2/0 picks local with -1.
        assertEquals("0/3=1 R!", status(23, 2, 3));
        assertEquals("2/0=-1 R!L", status(23, 2, 0));
        assertEquals("0/0=0 R!L", status(23, 0, 0));
    }

    @Test
    public void computeStatusRemoteOnly() {
        // Type 24 never asks local, so local reads 0 even though the fake would answer 9.
        assertEquals("0/3=1 R", status(24, 9, 3));
        assertEquals("0/0=0 R", status(24, 9, 0));
    }

    @Test
    public void computeStatusTieKeepsLocal() {
        // Type 25 asks local and then remote. Equal versions keep local (-1), a higher remote wins
        // (1), and a local 0 makes the remote lookup forced.
        assertEquals("5/5=-1 LR", status(25, 5, 5));
        assertEquals("3/5=1 LR", status(25, 3, 5));
        assertEquals("0/0=0 LR!", status(25, 0, 0));
    }

    @Test
    public void computeStatusTiePicksRemote() {
        // Type 26 breaks ties toward remote and keeps local only when it is higher; a local 0
        // again forces the remote lookup, and 0/4 picks remote.
        assertEquals("5/5=1 LR", status(26, 5, 5));
        assertEquals("6/5=-1 LR", status(26, 6, 5));
        assertEquals("0/4=1 LR!", status(26, 0, 4));
    }

    @Test
    public void getExceptionIsResolvableOnlyWithAResolution() {
        Context context = RuntimeEnvironment.getApplication();
        PendingIntent fix = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A Status carrying a PendingIntent resolution becomes a ResolvableApiException; without
        // one the exact class is plain ApiException, not a subclass.
        assertTrue(new ActionDispatcher().getException(new Status(6, "resolve", fix)) instanceof ResolvableApiException);
        Exception plain = new ActionDispatcher().getException(new Status(8, "internal", null));
        assertEquals(ApiException.class, plain.getClass());
    }
}
