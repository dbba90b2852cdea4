// Stands in for androidx.activity's internal API 34 helper (OnBackPressedDispatcher.Api34Impl).
package androidx.activity;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;

import java.util.function.Consumer;

public final class BackInvokedApi34 {
    public static final BackInvokedApi34 INSTANCE = new BackInvokedApi34();

    public OnBackInvokedCallback createOnBackAnimationCallback(Consumer<BackEvent> onStarted, Consumer<BackEvent> onProgressed, Runnable onInvoked, Runnable onCancelled) {
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent event) {
                // Passes the platform BackEvent on unchanged, whereas the androidx helper wraps
                // each event in a BackEventCompat first.
                onStarted.accept(event);
            }

            @Override
            public void onBackProgressed(BackEvent event) {
                onProgressed.accept(event);
            }

            @Override
            public void onBackInvoked() {
                onInvoked.run();
            }

            @Override
            public void onBackCancelled() {
                onCancelled.run();
            }
        };
    }
}
