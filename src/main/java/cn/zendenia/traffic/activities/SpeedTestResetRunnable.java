/*
 * Clears the page's logBuffer and then calls runTests, so each run starts with an empty log.
 */
package cn.zendenia.traffic.activities;

class SpeedTestResetRunnable implements Runnable {
    final MyCollection activity;

    SpeedTestResetRunnable(MyCollection collection) {
        activity = collection;
    }

    @Override
    public void run() {
        activity.logBuffer.setLength(0);
        activity.runTests();
    }
}
