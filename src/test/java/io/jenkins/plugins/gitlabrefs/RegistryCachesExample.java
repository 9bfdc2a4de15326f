/*
 * Runs the cache by hand: the first argument is the key, the remaining arguments become its stored
 * tag list.
 */
package io.jenkins.plugins.gitlabrefs;

import java.util.Arrays;

/** Stores a key's tags, then prints what the cache gives before and after expiry. */
public final class RegistryCachesExample {

    /** Takes a key and then its tags from {@code args}. */
    public static void main(String[] args) throws InterruptedException {
        RegistryCaches.putVersions(args[0], Arrays.asList(args).subList(1, args.length));
        System.out.println(RegistryCaches.getVersions(args[0]));
        // The extra 500 ms puts the second read past VERSIONS_TTL_MS, so it prints null.
        Thread.sleep(RegistryCaches.VERSIONS_TTL_MS + 500);
        System.out.println(RegistryCaches.getVersions(args[0]));
    }
}
