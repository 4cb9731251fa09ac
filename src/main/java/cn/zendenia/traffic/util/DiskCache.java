/*
 * Tracks cached files in one directory and evicts the file with the oldest stamp when a count or
 * byte limit would be exceeded. Each file's stamp is written both to its last-modified time and to
 * the entries map, and evictOldest scans that map for the smallest value. currentSize and
 * fileCount are atomic counters adjusted by addFile and removeFile. The constructor hands this
 * instance to a FileScanTask on a new thread.
 */
package cn.zendenia.traffic.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
    protected File directory;
    private final int maxCount;
    private final long maxSize;
    /**
     * Maps each tracked file to the millisecond stamp last set by touchFile or addFile. The map is
     * wrapped as synchronized, but iterating it still needs an explicit lock on the map.
     */
    final Map<File, Long> entries;
    final AtomicLong currentSize;
    final AtomicInteger fileCount;
    final ACache owner;

    DiskCache(ACache owner, File dir, long maxSize, int maxCount) {
        this.owner = owner;

        this.entries = Collections.synchronizedMap(new HashMap<File, Long>());
        this.directory = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.currentSize = new AtomicLong();
        this.fileCount = new AtomicInteger();
        startTrimming();
    }

    /**
     * Refreshes a key's stamp so it becomes the newest candidate for eviction. Size and count are
     * not changed, and the key is tracked even if its file does not exist yet.
     */
    File touchFile(String key) {
        File file = fileFor(key);
        long now = System.currentTimeMillis();
        file.setLastModified(now);
        this.entries.put(file, now);
        return file;
    }

    private void startTrimming() {
        new Thread(new FileScanTask(this)).start();
    }

    void addFile(File file) {
        long evicted, mySize;
        int myCount = this.fileCount.get();

        // if the cache is over max count, we need to delete file first;
        while (myCount + 1 > this.maxCount) {
            long size = evictOldest();
            this.currentSize.addAndGet(-size);
            myCount = this.fileCount.addAndGet(-1);
        }

        this.fileCount.addAndGet(1);
        mySize = fileSize(file);
        long mySize2 = this.currentSize.get();


        // if the cache is over max size, we need to delete file first;
        while (mySize2 + mySize > this.maxSize) {
            evicted = evictOldest();
            if (evicted == 0L && this.entries.isEmpty()) {
                break;
            }
            mySize2 = this.currentSize.addAndGet(-evicted);
        }

        this.currentSize.addAndGet(mySize);
        long now = System.currentTimeMillis();
        file.setLastModified(now);
        this.entries.put(file, now);
    }

    long fileSize(File file) {
        return file.length();
    }


    /**
     * Files are named by the decimal hashCode of the key, so two keys with equal hash codes share
     * one file.
     */
    File fileFor(String key) {
        return new File(this.directory, String.valueOf(key.hashCode()));
    }

    final void clear() {
        this.entries.clear();
        this.currentSize.set(0L);
        File[] files = this.directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Returns the deleted file's length so callers can subtract it, or 0 when no entries exist.
     * The map entry is dropped only if the delete succeeds.
     */
    private long evictOldest() {
        if (this.entries.isEmpty())
            return 0L;


        Set<Map.Entry<File, Long>> entrySet = this.entries.entrySet();
        File leastFile = null;
        Long leastTime = null;

        // Iterating the entry set of a synchronized map requires holding the map's own lock.
        synchronized (this.entries) {
            for (Map.Entry<File, Long> entry : entrySet) {
                if (leastFile == null) {
                    leastFile = entry.getKey();
                    leastTime = entry.getValue();
                } else {
                    Long storedTime = entry.getValue();
                    if (storedTime < leastTime) {
                        leastFile = entry.getKey();
                        leastTime = storedTime;
                    }
                }
            }
        }

        // The length is read before deletion because a deleted file reports a length of 0.
        long fileSize = fileSize(leastFile);
        if (leastFile.delete()) {
            this.entries.remove(leastFile);
        }
        return fileSize;
    }

    /**
     * Subtracts the size only when the file was both deleted and tracked, so an untracked file on
     * disk does not change currentSize. Returns whether the delete succeeded.
     */
    final boolean removeFile(String key) {
        File file = fileFor(key);
        long size = fileSize(file);
        boolean deleted = file.delete();
        if (deleted && this.entries.remove(file) != null) {
            this.currentSize.addAndGet(-size);
        }
        return deleted;
    }
}
