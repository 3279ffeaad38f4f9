/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react.bridge;

/**
 * The running JavaScript side. React Native runs a JavaScript engine here; with the stand-in the
 * host (an example or a test) implements it and receives the calls itself.
 */
public interface CatalystInstance {

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);
}
