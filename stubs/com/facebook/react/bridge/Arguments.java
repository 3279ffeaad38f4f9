/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react.bridge;

public class Arguments {

    /**
     * React Native builds a native map here; the stand-in builds one kept in Java.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
