/*
 * Stand-in for React Native's class of the same name. React Native's bridge is native code that
 * cannot run on the JVM, so stubs/ holds a plain version with its names, packages and signatures,
 * only the members this project and its start call.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A map kept in Java only, which is what the host's JavaScript side reads here.
 */
public class JavaOnlyMap implements WritableMap {

    private final Map<String, Object> map = new HashMap<>();

    @Override
    public String getString(String name) {
        return (String) map.get(name);
    }

    @Override
    public void putString(String key, String value) {
        map.put(key, value);
    }
}
