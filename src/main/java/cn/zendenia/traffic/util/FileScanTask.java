/*
 * Rebuilds a DiskCache's bookkeeping from its directory, adding each file's size to a total and
 * recording its last-modified time in entries, then publishes the total and count.
 */
package cn.zendenia.traffic.util;

import java.io.File;

class FileScanTask implements Runnable {
    final DiskCache owner;

    FileScanTask(DiskCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File[] files = owner.directory.listFiles();
        // listFiles gives null for a missing or unreadable directory; the counters then keep their
        // earlier values.
        if (files != null) {
            int size = 0;
            int cardinality = 0;
            for (File file : files) {
                size = (int) (size + owner.fileSize(file));
                cardinality++;
                owner.entries.put(file, Long.valueOf(file.lastModified()));
            }
            owner.currentSize.set(size);
            owner.fileCount.set(cardinality);
        }
    }
}
