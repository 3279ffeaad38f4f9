/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * What an app hands React Native: its native modules and its view managers.
 */
public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
