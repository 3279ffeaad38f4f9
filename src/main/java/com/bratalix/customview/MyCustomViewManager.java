package com.bratalix.customview;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.bratalix.R;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Collections;
import java.util.Map;

/**
 * Creates the form for JavaScript's MyCustomView and passes the host's commands on to it.
 */
public class MyCustomViewManager extends SimpleViewManager<MyCustomView> {

    @Override
    public String getName() {
        return "MyCustomView";
    }

    @Override
    protected MyCustomView createViewInstance(ThemedReactContext context) {
        // OutputService is set first: the language switch reads the React context, and the fluid
        // pagers of the result screen need the activity's fragment manager.
        OutputService.setReactContext(context);
        OutputService.setFragmentManager(
                ((FragmentActivity) context.getCurrentActivity()).getSupportFragmentManager());
        // The root element is MyCustomView, whose onFinishInflate sets the form up and starts the
        // chart load.
        return (MyCustomView) LayoutInflater.from(context).inflate(R.layout.my_custom_view, null);
    }

    @Override
    public void receiveCommand(MyCustomView view, String commandId, ReadableArray args) {
        if ("popInBridge".equals(commandId)) {
            view.popInBridge(args.getInt(0));
        } else if ("setLangague".equals(commandId)) {
            view.setLangague(args.getString(0));
        }
    }

    /**
     * The view sends nativeClick; JavaScript receives it as the onNativeClick prop.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return Collections.<String, Object>singletonMap("nativeClick",
                Collections.singletonMap("registrationName", "onNativeClick"));
    }
}
