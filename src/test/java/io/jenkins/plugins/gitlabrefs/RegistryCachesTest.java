/*
 * Checks that stored lists are copied both in and out, that unknown keys give null, and that
 * expiry counts from the latest put.
 */
package io.jenkins.plugins.gitlabrefs;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Tests for {@link RegistryCaches}. */
public class RegistryCachesTest {

    /** A stored list reads back as the caller's own detached copy; an unknown key is null. */
    @Test
    public void storesAndReadsBackCopies() {
        List<String> tags = new ArrayList<>(List.of("1.0", "1.1"));
        RegistryCaches.putVersions("store", tags);
        // A change to the caller's list after the put must not reach the cached entry.
        tags.add("2.0");
        List<String> hit = RegistryCaches.getVersions("store");
        assertEquals(List.of("1.0", "1.1"), hit);
        // Clearing the returned list must leave the cached one intact.
        hit.clear();
        assertEquals(List.of("1.0", "1.1"), RegistryCaches.getVersions("store"));
        assertNull(RegistryCaches.getVersions("never-stored"));
    }

    /** An entry is gone once VERSIONS_TTL_MS has passed since its last write. */
    @Test
    public void expiresAfterLastWrite() throws InterruptedException {
        List<String> tags = List.of("1.0");
        RegistryCaches.putVersions("ttl", tags);
        Thread.sleep(RegistryCaches.VERSIONS_TTL_MS * 3 / 5);
        // This put at 0.6 TTL restarts the clock, so the read at 1.2 TTL still hits.
        RegistryCaches.putVersions("ttl", tags);
        Thread.sleep(RegistryCaches.VERSIONS_TTL_MS * 3 / 5);
        assertEquals(tags, RegistryCaches.getVersions("ttl"));
        // Now 1.1 TTL has passed since the last write, so the entry has expired.
        Thread.sleep(RegistryCaches.VERSIONS_TTL_MS / 2);
        assertNull(RegistryCaches.getVersions("ttl"));
    }
}
