// Stand-in for the Firebase Realtime Database client: an in-memory tree; not the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database per process. The tree starts from the JSON file named by the system property
 * "firebase.data" (what a Firebase console would hold), else empty. Inner nodes are maps, leaves
 * keep their JSON type. Listener calls are posted on the main looper; everything runs there.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long lastPushTime;
    private int pushSequence;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty("firebase.data")));
        }
        return instance;
    }

    /**
     * Stand-in only, for tests: forgets the database and its listeners, so the next getInstance()
     * reads "firebase.data" again (Robolectric runs many tests in one JVM).
     */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Stand-in only, for tests: fails every listener at or below path (e.g. "version"; "" for all)
     * with a DatabaseError carrying message. As with the real service, a failed listener is
     * removed.
     */
    public void failListeners(String path, String message) {
        final DatabaseError error = new DatabaseError(message);
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            final Registration r = it.next();
            if (isAtOrBelow(r.path, path)) {
                it.remove();
                post(new Runnable() {
                    @Override
                    public void run() {
                        r.listener.onCancelled(error);
                    }
                });
            }
        }
    }

    void addListener(String path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener, once);
        registrations.add(r);
        deliver(r);
    }

    void removeListener(String path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.path.equals(path) && r.listener == listener) {
                it.remove();
            }
        }
    }

    void setValue(String path, Object value) {
        Object node = toNode(value);
        if (path.isEmpty()) {
            root = node;
        } else {
            if (!(root instanceof Map)) {
                root = new TreeMap<String, Object>();
            }
            Map<String, Object> parent = asMap(root);
            String[] names = path.split("/");
            for (int i = 0; i < names.length - 1; i++) {
                Object next = parent.get(names[i]);
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    parent.put(names[i], next);
                }
                parent = asMap(next);
            }
            if (node == null) {
                parent.remove(names[names.length - 1]);
            } else {
                parent.put(names[names.length - 1], node);
            }
        }
        // Redelivers to every listener at, above or below path even when the data did not change.
        // The real client raises no value event for an unchanged node.
        for (Registration r : new ArrayList<>(registrations)) {
            if (isAtOrBelow(r.path, path) || isAtOrBelow(path, r.path)) {
                deliver(r);
            }
        }
    }

    /** A key of 20 characters: the time in milliseconds, then a count within that millisecond. */
    String newPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushSequence = now == lastPushTime ? pushSequence + 1 : 0;
        lastPushTime = now;
        // Digits only, with a counter, where real push IDs encode the time in 8 characters of a
        // 64-character alphabet and end in 12 random ones. Both sort by creation time; two pushes
        // in one millisecond here end in 000000, then 000001.
        return String.format(Locale.ROOT, "-%013d%06d", now, pushSequence);
    }

    Object get(String path) {
        Object node = root;
        if (!path.isEmpty()) {
            for (String name : path.split("/")) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = asMap(node).get(name);
            }
        }
        return node;
    }

    private void deliver(final Registration r) {
        post(new Runnable() {
            @Override
            public void run() {
                if (registrations.contains(r)) {
                    if (r.once) {
                        registrations.remove(r);
                    }
                    r.listener.onDataChange(new DataSnapshot(get(r.path)));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean isAtOrBelow(String path, String top) {
        return top.isEmpty() || path.equals(top) || path.startsWith(top + "/");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    /** Copies a value into the tree's form: maps for inner nodes, null for nothing. */
    static Object toNode(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putChild(map, key, json.opt(key));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            // Anything else, a JSONArray or a List included, stays a single leaf. The real
            // database stores an array as children keyed 0, 1, 2, so child("0") would find an
            // element there but gives null here.
            return value;
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            map.put(key, child);
        }
    }

    private static Object load(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return toNode(new JSONObject(text));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("firebase.data: cannot read " + file, e);
        }
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean once;

        Registration(String path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}
