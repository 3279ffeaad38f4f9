package com.bratalix.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: does the React Native host's part under Robolectric and saves a
 * screenshot of the form. Its name matches no Surefire test pattern, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class HostExample {

    @Test
    public void start() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The JavaScript side: it prints each event the view sends.
        ReactApplicationContext reactContext = new ReactApplicationContext(activity.getApplicationContext());
        reactContext.initializeWithInstance(new CatalystInstance() {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                RCTEventEmitter emitter = (targetTag, eventName, event) -> System.out.println(
                        "JavaScript received " + eventName + " from view " + targetTag
                                + ": customNativeEventMessage=" + event.getString("customNativeEventMessage"));
                return jsInterface.cast(emitter);
            }
        });
        reactContext.onHostResume(activity);
        ThemedReactContext themedContext = new ThemedReactContext(reactContext, activity);

        for (ViewManager manager : new MyCustomViewPackage().createViewManagers(reactContext)) {
            if (!manager.getName().equals("MyCustomView")) {
                continue;
            }
            View view = manager.createView(1, themedContext);
            activity.setContentView(view);

            // The chart load is an AsyncTask on the serial executor, so a task queued after it
            // runs once it has finished. The main looper is not idled: the view posts a new
            // frame callback from each frame, and Robolectric runs those frames without end.
            CountDownLatch loaded = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
            loaded.await(60, TimeUnit.SECONDS);
            System.out.println("Charts loaded: " + OutputService.weightPercentileChartList.size()
                    + " percentile rows, " + OutputService.weightChartList.size() + " SD rows");

            // A phone's width at its density (xxhdpi), tall enough for the whole form.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
            Bitmap bitmap = Bitmap.createBitmap(1080, 4000, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File png = new File("target/host-example-form.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of the form: " + png);
        }
    }
}
