package io.jenkins.plugins.gitlabrefs;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide caches for GitLab registry API responses, shared within a JVM.
 *
 * <p>The caches are in-memory only, so a restart always starts empty. Entries expire
 * {@link #VERSIONS_TTL_MS} after being written.
 */
final class RegistryCaches {

    /** How long a cached image-tag list stays fresh, in milliseconds. */
    static final long VERSIONS_TTL_MS = 10_000L;

    /** Maximum number of distinct cached entries. */
    private static final int MAX_VERSIONS_CACHE_ENTRIES = 200;

    /**
     * Rewriting a key restarts its 10-second window; beyond 200 keys, entries may be evicted
     * early.
     */
    private static final Cache<String, List<String>> VERSIONS_CACHE =
            Caffeine.newBuilder()
                    .expireAfterWrite(Duration.ofMillis(VERSIONS_TTL_MS))
                    .maximumSize(MAX_VERSIONS_CACHE_ENTRIES)
                    .build();

    private RegistryCaches() {}

    /** Copy of the fresh cached image version list, or {@code null} when absent or expired. */
    static List<String> getVersions(String key) {
        List<String> hit = VERSIONS_CACHE.getIfPresent(key);
        // Each hit returns its own mutable copy, leaving the shared entry untouched.
        return hit == null ? null : new ArrayList<>(hit);
    }

    /** Stores a version list (unmodifiable copy). */
    static void putVersions(String key, List<String> tags) {
        // Copying first detaches the entry from the caller's list, so later edits to tags never
        // reach the cache.
        VERSIONS_CACHE.put(key, Collections.unmodifiableList(new ArrayList<>(tags)));
    }
}
