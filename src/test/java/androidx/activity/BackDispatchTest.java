/*
 * Runs under Robolectric and checks BackPressDispatcher and BackPressCallback. A press goes to the
 * newest enabled callback or else the fallback, a FragmentManager-backed callback pops before
 * passing on, and callbacks count only while their owner is started. The platform back callback
 * stays registered only while one callback is enabled, and the Languages screen asks before
 * quitting. Each test records handled names in the list field, which JUnit builds afresh per test.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.selnedor.detector.prank.ghostradar.app.language.Languages;

import app.ui.MultiTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackDispatchTest {
    private final List<String> handled = new ArrayList<>();

    /**
     * A bare LifecycleOwner whose state each test sets by hand through registry.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * The callback records its name and returns Unit, as the Kotlin lambda type requires.
     */
    private BackPressCallback callback(String name, boolean enabled) {
        return new BackPressCallback(cb -> {
            handled.add(name);
            return Unit.INSTANCE;
        }, enabled);
    }

    @Test
    public void pressGoesToLatestEnabledCallbackElseFallback() {
        BackPressDispatcher dispatcher = new BackPressDispatcher(() -> handled.add("fallback"));
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        BackPressCallback a = callback("A", true);
        BackPressCallback c = callback("C", true);
        dispatcher.addCallback(owner, a);
        dispatcher.addCallback(owner, callback("B", false));
        dispatcher.addCallback(owner, c);
        // B is skipped though added after A because it is disabled: the presses give C, then A,
        // then the fallback once both are off.
        dispatcher.onBackPressed();
        c.enabled = false;
        dispatcher.onBackPressed();
        a.enabled = false;
        dispatcher.onBackPressed();
        assertEquals(List.of("C", "A", "fallback"), handled);
    }

    @Test
    public void fragmentManagerPopsItsStackThenPassesThePressOn() {
        BackPressDispatcher dispatcher = new BackPressDispatcher(() -> handled.add("fallback"));
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        fragments.beginTransaction().add(new Fragment(), "ghost").addToBackStack(null).commit();
        BackPressCallback callback = new BackPressCallback(fragments);
        callback.enabled = true;
        dispatcher.addCallback(owner, callback);
        // This press pops the one back-stack entry, so handled stays empty; the next finds nothing
        // to pop and reaches the fallback.
        dispatcher.onBackPressed();
        assertEquals(List.of(), handled);
        assertEquals(0, fragments.getBackStackEntryCount());
        dispatcher.onBackPressed();
        assertEquals(List.of("fallback"), handled);
    }

    @Test
    public void callbackOnlyCountsWhileOwnerIsStarted() {
        BackPressDispatcher dispatcher = new BackPressDispatcher(() -> handled.add("fallback"));
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        dispatcher.addCallback(owner, callback("A", true));
        // The owner is only CREATED, so A is ignored and the fallback runs; at STARTED the same
        // press reaches A, and at DESTROYED A is gone again.
        dispatcher.onBackPressed();
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        dispatcher.onBackPressed();
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        dispatcher.onBackPressed();
        Owner gone = new Owner();
        gone.registry.setCurrentState(Lifecycle.State.CREATED);
        // LifecycleRegistry refuses a move from INITIALIZED straight to DESTROYED, hence the
        // CREATED step first.
        gone.registry.setCurrentState(Lifecycle.State.DESTROYED);
        BackPressCallback late = callback("late", true);
        // Adding to an owner that is already destroyed registers nothing, as the empty
        // cancellables list and the final fallback show.
        dispatcher.addCallback(gone, late);
        dispatcher.onBackPressed();
        assertEquals(List.of("fallback", "A", "fallback", "fallback"), handled);
        assertTrue(late.cancellables.isEmpty());
    }

    @Test
    public void systemCallbackIsRegisteredOnlyWhileOneIsEnabled() {
        ActivityController<ComponentActivityBase> controller = Robolectric.buildActivity(ComponentActivityBase.class).create();
        BackPressDispatcher dispatcher = new BackPressDispatcher(null);
        new MultiTask(controller.get(), 0, dispatcher).run();
        controller.start();
        BackPressCallback only = callback("A", true);
        dispatcher.addCallback(controller.get(), only);
        assertTrue(dispatcher.backInvokedCallbackRegistered);
        only.enabled = false;
        // Changing enabled alone notifies nobody; running enabledChangedCallback makes the
        // dispatcher recount and drop the platform registration.
        only.enabledChangedCallback.run();
        assertFalse(dispatcher.backInvokedCallbackRegistered);
        only.enabled = true;
        only.enabledChangedCallback.run();
        ((android.window.OnBackInvokedCallback) dispatcher.onBackInvokedCallback).onBackInvoked();
        assertEquals(List.of("A"), handled);
    }

    @Test
    public void languagesBackAsksBeforeQuitting() {
        Languages languages = Robolectric.buildActivity(Languages.class).setup().get();
        languages.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to quit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog buttons dismiss through a posted message, so the main looper must run before
        // the dialog state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || languages.isFinishing());
        languages.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the posted click handling run, after which the positive button must
        // have finished Languages.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(languages.isFinishing());
    }
}
