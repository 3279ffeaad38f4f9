/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react.uimanager;

import android.view.View;

/**
 * A view manager for views whose props need no shadow node of their own.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
