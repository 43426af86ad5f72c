/* Stand-in server's memory: what the app has sent, kept per kind of record (users, login logs, ...). */
package com.quarilia.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    private final Map<String, List<Object>> records = new ConcurrentHashMap<>();

    public synchronized void add(String kind, Object record) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
    }

    public synchronized List<Object> all(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }
}
