package vn.galnodex.stv.util;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the caches Fresco registers (MemoryTrimmable) and trims them all when the application
 * reports memory pressure (MyApplication.onTrimMemory calls trim).
 */
public class FrescoMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
    private final Set<MemoryTrimmable> trimmables = new LinkedHashSet<>();

    @Override
    public synchronized void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.add(trimmable);
    }

    @Override
    public synchronized void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    public void trim(MemoryTrimType trimType) {
        // A copy, so a trimmable may register or unregister while being trimmed.
        List<MemoryTrimmable> current;
        synchronized (this) {
            current = new ArrayList<>(trimmables);
        }
        for (MemoryTrimmable trimmable : current) {
            trimmable.trim(trimType);
        }
    }
}
