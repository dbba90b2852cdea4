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

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private p0_2 callback(String name, boolean enabled) {
        return new p0_2(cb -> {
            handled.add(name);
            return Unit.INSTANCE;
        }, enabled);
    }

    @Test
    public void pressGoesToLatestEnabledCallbackElseFallback() {
        o0_2 dispatcher = new o0_2(() -> handled.add("fallback"));
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        p0_2 a = callback("A", true);
        p0_2 c = callback("C", true);
        dispatcher.a(owner, a);
        dispatcher.a(owner, callback("B", false));
        dispatcher.a(owner, c);
        dispatcher.c();
        c.a = false;
        dispatcher.c();
        a.a = false;
        dispatcher.c();
        assertEquals(List.of("C", "A", "fallback"), handled);
    }

    @Test
    public void fragmentManagerPopsItsStackThenPassesThePressOn() {
        o0_2 dispatcher = new o0_2(() -> handled.add("fallback"));
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        fragments.beginTransaction().add(new Fragment(), "ghost").addToBackStack(null).commit();
        p0_2 callback = new p0_2(fragments);
        callback.a = true;
        dispatcher.a(owner, callback);
        dispatcher.c();
        assertEquals(List.of(), handled);
        assertEquals(0, fragments.getBackStackEntryCount());
        dispatcher.c();
        assertEquals(List.of("fallback"), handled);
    }

    @Test
    public void callbackOnlyCountsWhileOwnerIsStarted() {
        o0_2 dispatcher = new o0_2(() -> handled.add("fallback"));
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        dispatcher.a(owner, callback("A", true));
        dispatcher.c();
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        dispatcher.c();
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        dispatcher.c();
        Owner gone = new Owner();
        gone.registry.setCurrentState(Lifecycle.State.CREATED);
        gone.registry.setCurrentState(Lifecycle.State.DESTROYED);
        p0_2 late = callback("late", true);
        dispatcher.a(gone, late);
        dispatcher.c();
        assertEquals(List.of("fallback", "A", "fallback", "fallback"), handled);
        assertTrue(late.b.isEmpty());
    }

    @Test
    public void systemCallbackIsRegisteredOnlyWhileOneIsEnabled() {
        ActivityController<q_2> controller = Robolectric.buildActivity(q_2.class).create();
        o0_2 dispatcher = new o0_2(null);
        new p_2(controller.get(), 0, dispatcher).run();
        controller.start();
        p0_2 only = callback("A", true);
        dispatcher.a(controller.get(), only);
        assertTrue(dispatcher.f);
        only.a = false;
        only.c.run();
        assertFalse(dispatcher.f);
        only.a = true;
        only.c.run();
        ((android.window.OnBackInvokedCallback) dispatcher.d).onBackInvoked();
        assertEquals(List.of("A"), handled);
    }

    @Test
    public void languagesBackAsksBeforeQuitting() {
        Languages languages = Robolectric.buildActivity(Languages.class).setup().get();
        languages.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to quit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || languages.isFinishing());
        languages.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(languages.isFinishing());
    }
}
