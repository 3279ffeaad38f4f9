/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An array kept in Java only, so a host can pass command arguments as JavaScript would.
 */
public class JavaOnlyArray implements ReadableArray {

    private final List<Object> list;

    private JavaOnlyArray(Object... values) {
        list = new ArrayList<>(Arrays.asList(values));
    }

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(values);
    }

    @Override
    public int getInt(int index) {
        // JavaScript has only one number type, so any Number is accepted.
        return ((Number) list.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) list.get(index);
    }
}
