/*
 * Bundles unrelated callbacks and helpers in one class whose int type, set by the constructors,
 * picks the branch taken by get, computeStatus and createComponent. Static helpers bind SQL
 * arguments, start a subscription query, acknowledge purchases and write the premium flag through
 * BillingHolder's static fields, skipping each step whose holder is null. acknowledgePurchase
 * feeds savePremiumStatus. migrate rewrites WorkSpec rows.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.emoji2.text.t_2;

import billing.BillingManager;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.internal.play_billing.q4_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.y_2;
import app.listeners.MultiCallback;

import components.ComponentFactory;
import components.ComponentValue;
import components.ComponentValues;
import components.ComponentWrapper;
import components.DefaultComponent;

import content.EmptyAware;

import defaults.DefaultProvider;

import executors.TaskExecutor;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.Executors;

import app.listeners.PremiumToastRunnable;

import migration.SchemaMigration;

import modules.ModulePolicy;
import modules.ModuleSelection;
import modules.ModuleVersions;

import support.ActivityHelper;

import prefs.PremiumPrefs;

import providers.ProvidedValues;

import billing.BillingHolder;
import billing.BillingHost;

import scaling.ScaleRule;

import snapshots.Snapshot;

import sqlite.SqliteDatabaseWrapper;

import store.StoreClient;
import com.android.billingclient.api.BillingResult;
import store.SubscriptionQueryTask;

import suppliers.ValueSupplier;

import app.ui.CodedTask;

public final class ActionDispatcher implements SchemaMigration, EmptyAware, ValueSupplier, ScaleRule, RewardItem, StatusExceptionMapper, ModulePolicy, ComponentFactory {
    public int type;

    public ActionDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final boolean isEnabledAt(float zoom) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final boolean isVisibleAt(float zoom) {
        return false;
    }

    @Override
    public final Snapshot createSnapshot() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final Object apply(Object obj) {
        return ((q4_2) obj).a();
    }

    /**
     * Binds each element at its 1-based position by runtime type and does nothing for a null
     * array; Integer, Short and Byte widen to bindLong, and Boolean becomes 1 or 0. For {null, 5,
     * "a", true} the calls are bindNull(1), bindLong(2, 5), bindString(3, "a"), bindLong(4, 1). An
     * unsupported type such as Character throws after earlier positions were already bound.
     */
    public static void bindArgs(BindableStatement program, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        // Bind positions are 1-based
        int index = 0;
        for (Object p : bindArgs) {
            index++;
            if (p == null) {
                program.bindNull(index);
            } else if (p instanceof byte[]) {
                program.bindBlob(index, (byte[]) p);
            } else if (p instanceof Float) {
                // floatValue widened to double keeps the float's binary value, so 0.1f is bound as
                // 0.10000000149011612.
                program.bindDouble(index, ((Number) p).floatValue());
            } else if (p instanceof Double) {
                program.bindDouble(index, ((Number) p).doubleValue());
            } else if (p instanceof Long) {
                program.bindLong(index, ((Number) p).longValue());
            } else if (p instanceof Integer) {
                program.bindLong(index, ((Number) p).intValue());
            } else if (p instanceof Short) {
                program.bindLong(index, ((Number) p).shortValue());
            } else if (p instanceof Byte) {
                program.bindLong(index, ((Number) p).byteValue());
            } else if (p instanceof String) {
                program.bindString(index, (String) p);
            } else {
                if (!(p instanceof Boolean)) {
                    throw new IllegalArgumentException("Cannot bind " + p + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                }
                program.bindLong(index, ((Boolean) p).booleanValue() ? 1L : 0L);
            }
        }
    }

    @Override
    public final String getType() {
        return "";
    }

    @Override
    public final void migrate(DatabaseConnection connection) {
        SqliteDatabaseWrapper database = (SqliteDatabaseWrapper) connection;
        // Must run before the update below, which gives never-enqueued periodic rows a nonzero
        // last_enqueue_time; in the other order those rows would also get period_count 1.
        database.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
        // The empty argument array matches a WHERE clause with no placeholders.
        database.update("WorkSpec", 3, contentValues, "last_enqueue_time = 0 AND interval_duration <> 0 ", new Object[0]);
    }

    @Override
    public final Object get() {
        int currentType = this.type;
        // Type 18 builds a new TaskExecutor around a fresh single-thread executor on every call,
        // 19 returns the shared ProvidedValues.DEFAULT, and any other type a new
        // DefaultProvider(1).
        return currentType != 18 ? currentType != 19 ? new DefaultProvider(1) : ProvidedValues.DEFAULT : new TaskExecutor(Executors.newSingleThreadExecutor(), 1);
    }

    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final float getOffset() {
        return 0.0f;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    /**
     * With no StoreClient held it returns without ever calling the function. Otherwise one
     * MultiCallback wrapping the function goes to both the "subs" query task and the CodedTask,
     * with 30000L passed as the timeout.
     */
    public static void queryActiveSubscriptions(Function1 unaryFunction) {
        StoreClient client = (StoreClient) BillingHolder.billingClient;
        if (client == null) {
            return;
        }
        MultiCallback resultCallback = new MultiCallback(unaryFunction, 8);
        if (StoreClient.runWithTimeout(new SubscriptionQueryTask(client, resultCallback, "subs"), 30000L, new CodedTask(client, resultCallback, 17), client.getHandler(), client.getExecutor()) != null) {
            return;
        }
        // The query could not be scheduled: report the timeout result
        BillingResult timeoutResult = client.getTimeoutResult();
        client.logResult(9, timeoutResult, 25);
        r_2 defaultValue = com.google.android.gms.internal.play_billing.t_2.b;
        // Only reached when runWithTimeout returned null, so the caller still gets one answer.
        resultCallback.handlePurchases(timeoutResult, y_2.e);
    }

    /**
     * Each branch builds a new ModuleSelection from the passed ModuleVersions; the local selection
     * starts at -1 and is used only by type 25 and the default.
     */
    @Override
    public final ModuleSelection computeStatus(Context appContext, String sdkKey, ModuleVersions version) {
        int selection = -1;
        switch (this.type) {
            // Remote first, queried with true: nonzero gives 1 and leaves localVersion unread;
            // otherwise a nonzero local gives -1, and with both 0 selection keeps
            // ModuleSelection's initial value.
            case 23: {
                ModuleSelection status = new ModuleSelection();
                status.remoteVersion = version.getRemoteVersion(appContext, sdkKey, true);
                if (status.remoteVersion != 0) {
                    status.selection = 1;
                } else {
                    status.localVersion = version.getLocalVersion(appContext, sdkKey);
                    if (status.localVersion != 0) {
                        status.selection = -1;
                    }
                }
                return status;
            }
            // Only the remote version, queried with false: nonzero gives 1, zero gives 0.
            case 24: {
                ModuleSelection status = new ModuleSelection();
                status.remoteVersion = version.getRemoteVersion(appContext, sdkKey, false);
                status.selection = status.remoteVersion != 0 ? 1 : 0;
                return status;
            }
            // The remote flag is false when a local version exists, true otherwise. Both 0 gives
            // 0; only a strictly newer remote gives 1, so local 3 with remote 3 gives -1.
            case 25: {
                ModuleSelection status = new ModuleSelection();
                status.localVersion = version.getLocalVersion(appContext, sdkKey);
                int remoteVersion;
                if (status.localVersion != 0) {
                    remoteVersion = version.getRemoteVersion(appContext, sdkKey, false);
                } else {
                    remoteVersion = version.getRemoteVersion(appContext, sdkKey, true);
                }
                status.remoteVersion = remoteVersion;
                if (status.localVersion == 0 && remoteVersion == 0) {
                    status.selection = 0;
                    return status;
                }
                if (status.localVersion < remoteVersion) {
                    selection = 1;
                }
                status.selection = selection;
                return status;
            }
            // As type 25, but an equal remote also gives 1: local 3 with remote 3 gives 1, local 5
            // with remote 0 gives -1.
            default: {
                ModuleSelection status = new ModuleSelection();
                status.localVersion = version.getLocalVersion(appContext, sdkKey);
                int remoteVersion;
                if (status.localVersion != 0) {
                    remoteVersion = version.getRemoteVersion(appContext, sdkKey, false);
                } else {
                    remoteVersion = version.getRemoteVersion(appContext, sdkKey, true);
                }
                status.remoteVersion = remoteVersion;
                if (status.localVersion == 0 && remoteVersion == 0) {
                    status.selection = 0;
                    return status;
                }
                if (remoteVersion >= status.localVersion) {
                    selection = 1;
                }
                status.selection = selection;
                return status;
            }
        }
    }

    @Override
    public final int getAmount() {
        return 1;
    }

    /**
     * Returns an existing instance without locking; otherwise re-checks under this dispatcher's
     * monitor and creates it only if still null, so callers through the same dispatcher build at
     * most one.
     */
    public final BillingManager getBillingManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BillingManager manager = BillingManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = BillingManager.instance;
                if (manager == null) {
                    manager = new BillingManager(context);
                    BillingManager.instance = manager;
                }
            }
        }
        return manager;
    }

    @Override
    public final Exception getException(Status status) {
        if (status.c == null) {
            return new ApiException(status);
        }
        return new ResolvableApiException(status);
    }

    /**
     * The static instance must be set first; apply updates memory at once and writes to disk in
     * the background.
     */
    public static void savePreference(String prefKey, String value) {
        SharedPreferences.Editor edit = Ghost_Finder.instance.getPreferences(0).edit();
        edit.putString(prefKey, value);
        edit.apply();
    }

    public static void acknowledgePurchase(Purchase purchase, boolean shouldUnlock, Function1 unaryFunction) {
        // Purchase state 4 counts as state 2; only state 1 is handled
        if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
            // A missing acknowledged field counts as acknowledged, so the purchase is not sent to
            // the store.
            if (purchase.c.optBoolean("acknowledged", true)) {
                savePremiumStatus(purchase.getPurchaseToken(), true);
                if (shouldUnlock) {
                    BillingHost listener = BillingHolder.host;
                    if (listener != null) {
                        // Any host other than a PremiumActivity would throw ClassCastException.
                        PremiumActivity activity = (PremiumActivity) listener;
                        activity.runOnUiThread(new PremiumToastRunnable(activity, 1));
                    }
                }
                if (unaryFunction != null) {
                    unaryFunction.invoke(Boolean.TRUE);
                }
            } else {
                // The token goes on a new t_2 that client.acknowledge receives with a callback
                // built from the purchase, flag and function, so the function is not invoked here;
                // with no client nothing is sent and it is never called.
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                t_2 t_2Var = new t_2(0);
                t_2Var.b = purchaseToken;
                StoreClient client = (StoreClient) BillingHolder.billingClient;
                if (client != null) {
                    client.acknowledge(t_2Var, new com.applovin.impl.sdk.ad.g_2(purchase, shouldUnlock, unaryFunction));
                }
            }
        } else if (unaryFunction != null) {
            unaryFunction.invoke(Boolean.FALSE);
        }
    }

    /**
     * Writes the flag into up to three stores, each skipped when its holder is null: premiumKey in
     * the helper's preferences, "is_premium" in "my_prefs", "is_premium_unlocked" in
     * "premium_prefs". A null premiumKey or tokenKey throws.
     */
    public static void savePremiumStatus(String str, boolean isPremium) {
        ActivityHelper store = BillingHolder.activityHelper;
        if (store != null) {
            String key = (String) store.premiumKey;
            Intrinsics.checkNotNullParameter(key, "key");
            SharedPreferences.Editor edit = ((SharedPreferences) store.preferences).edit();
            edit.putBoolean(key, isPremium);
            edit.apply();
        }
        PremiumPrefs premiumPrefs = BillingHolder.contextHelper;
        if (premiumPrefs != null) {
            SharedPreferences.Editor edit2 = premiumPrefs.context.getSharedPreferences("my_prefs", 0).edit();
            edit2.putBoolean("is_premium", isPremium);
            edit2.apply();
        }
        Context context = BillingHolder.appContext;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("premium_prefs", 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit3 = sharedPreferences.edit();
                if (edit3 != null) {
                    SharedPreferences.Editor putBoolean = edit3.putBoolean("is_premium_unlocked", isPremium);
                    if (putBoolean != null) {
                        putBoolean.apply();
                    }
                }
            }
        }
        // Passing false leaves any earlier token in place.
        if (isPremium && str != null) {
            ActivityHelper store2 = BillingHolder.activityHelper;
            if (store2 != null) {
                String key2 = (String) store2.tokenKey;
                Intrinsics.checkNotNullParameter(key2, "key");
                SharedPreferences.Editor edit4 = ((SharedPreferences) store2.preferences).edit();
                edit4.putString(key2, str);
                edit4.apply();
            }
        }
    }

    /**
     * Keeps type only for the 13 listed values, else 0: 7 stays 7, 6 becomes 0; the second
     * argument is ignored.
     */
    public ActionDispatcher(int type, int unused) {
        this(type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 7 || type == 8 || type == 11 || type == 12 || type == 14 || type == 15 || type == 16 || type == 17 ? type : 0);
    }

    /**
     * The argument is ignored; 29 matches no case, so every type switch takes its default.
     */
    public ActionDispatcher(Object obj) {
        this.type = 29;
    }

    public ActionDispatcher() {
        this(9);
    }

    /**
     * 27 returns a new DefaultComponent each call, 28 the shared ComponentValues.DEFAULT itself,
     * any other type a new ComponentWrapper around it; a null DEFAULT throws.
     */
    @Override
    public final Object createComponent() {
        switch (this.type) {
            case 27:
                return new DefaultComponent();
            case 28:
                ComponentValue value = ComponentValues.DEFAULT;
                Intrinsics.checkNotNull(value);
                return value;
            default:
                ComponentValue defaultValue = ComponentValues.DEFAULT;
                Intrinsics.checkNotNull(defaultValue);
                return new ComponentWrapper(defaultValue);
        }
    }
}
