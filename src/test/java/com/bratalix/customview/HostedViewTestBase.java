package com.bratalix.customview;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the view as the host does: package, view manager "MyCustomView", the view as a
 * FragmentActivity's content, the chart load run in place. The JavaScript side records each event.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedViewTestBase {

    protected FragmentActivity activity;
    protected ViewManager manager;
    protected MyCustomView view;
    /** One entry per event: "tag eventName customNativeEventMessage". */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startView() throws Exception {
        // The form lays itself out on every frame; paused frames wait for the clock, so idling the
        // main looper ends.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity.getApplicationContext());
        reactContext.initializeWithInstance(new com.facebook.react.bridge.CatalystInstance() {
            @Override
            public <T extends com.facebook.react.bridge.JavaScriptModule> T getJSModule(Class<T> type) {
                RCTEventEmitter emitter = (tag, name, event) ->
                        events.add(tag + " " + name + " " + event.getString("customNativeEventMessage"));
                return type.cast(emitter);
            }
        });
        reactContext.onHostResume(activity);
        manager = (ViewManager) new MyCustomViewPackage().createViewManagers(reactContext).get(0);
        // The chart load runs to its end where the view starts it, before the view's setup: on a
        // background thread it clears and refills the static chart lists while setup iterates
        // them (ConcurrentModificationException).
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        view = (MyCustomView) manager.createView(7, new ThemedReactContext(reactContext, activity));
        activity.setContentView(view);
        idle();
    }

    /** Runs what the main thread has queued, with a few frames. */
    protected void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Sends a host command to the view, as React Native does. */
    @SuppressWarnings("unchecked")
    protected void command(String name, Object argument) {
        manager.receiveCommand(view, name, JavaOnlyArray.of(argument));
        idle();
    }

    protected <T extends View> T find(int id) {
        return view.findViewById(id);
    }
}
