/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react.bridge;

/**
 * The arguments of a command that JavaScript sends to a view manager.
 */
public interface ReadableArray {

    int getInt(int index);

    String getString(int index);
}
