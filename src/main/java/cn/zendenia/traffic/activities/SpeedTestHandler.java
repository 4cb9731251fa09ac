/*
 * Updates the speed test page from messages by overriding dispatchMessage, which skips
 * handleMessage and posted Runnables. Message 6 switches the two mode buttons and the status
 * label. Message 0 stores one of five timed page loads in speedTable and shows their average speed
 * after the fifth. Message 1 adds the current speed from progressHelper to the timings list and
 * shows the running average.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class SpeedTestHandler extends Handler {
    final MyCollection activity;

    SpeedTestHandler(MyCollection collection) {
        activity = collection;
    }

    @Override
    public void dispatchMessage(Message message) {
        // The page's list of this run's download samples (startSpeedTest clears it), so case 1
        // averages them all.
        List<Long> speeds = activity.timings;
        switch (message.what) {
            case 6:
                // obj must be an Integer. Statuses 1 and 2 each select one of the two buttons,
                // status 3 clears both, and any other value changes nothing.
                int status = (Integer) message.obj;
                if (status == 1) {
                    activity.speedTestButton.setSelected(true);
                    activity.startTestButton.setSelected(false);
                    activity.downloadLabel.setText("网页测速中");
                } else if (status == 2) {
                    activity.speedTestButton.setSelected(false);
                    activity.startTestButton.setSelected(true);
                    activity.downloadLabel.setText("网络测速中");
                } else if (status == 3) {
                    activity.speedTestButton.setSelected(false);
                    activity.startTestButton.setSelected(false);
                    activity.downloadLabel.setText("测试完毕");
                }
                break;

            case 0: {
                Bundle bundle;
                bundle = message.getData();
                int number = bundle.getInt("number", 0);
                Long time = bundle.getLong("time", 0L);
                int header = bundle.getInt("header");
                int total = bundle.getInt("body") + header;
                // Total bytes times 8, divided by the elapsed time in integer division, gives the
                // speed. For example, a header of 200 and a body of 9800 over a time of 80 give
                // 10000*8/80 = 1000.
                long speed = total * 8 / time;
                // number starts at 1, so sample n fills row n-1.
                activity.speedTable[number - 1][0] = time.longValue();
                activity.speedTable[number - 1][1] = speed;
                // The fifth sample completes the set, and the mean of the five speeds is shown.
                // For example, 800, 900, 1000, 1100 and 1200 show as 1000.0kb/s.
                if (number == 5) {
                    double timeSum = 0.0D;
                    double speedSum = 0.0D;
                    for (int n = 0; n < 5; n++) {
                        timeSum += activity.speedTable[n][0];
                        speedSum += activity.speedTable[n][1];
                    }
                    activity.idle = true;
                    activity.speedView.setText(speedSum / 5.0D + "kb/s");
                    activity.uploadLabel.setText(speedSum / 5.0D + "");
                    activity.pingLabel.setText("kb/s");
                }

                activity.ipView.setText(speed + "kb/s");
                double value = Double.parseDouble(speed + "");
                activity.animatePointer(value);
                return;
            }

            case 1: {
                // The helper's speed is divided by 1024 before it is shown and passed to the
                // gauge.
                long current = activity.progressHelper.speed / 1024L;
                long sum = 0L;
                speeds.add(current);
                for (Long item : speeds) {
                    // Each element is added to the running sum. item is a local copy, so the list
                    // itself is not changed. For samples 100, 200 and 300 the sum is 600 and the
                    // average is 200.
                    item += sum;
                    sum = item;
                }
                // The list always holds at least the sample just added, so the size here is never
                // zero.
                long average = sum / speeds.size();
                activity.ipView.setText(current + "kb/s");
                activity.speedView.setText(average + "kb/s");
                activity.uploadLabel.setText(average + "");
                activity.pingLabel.setText("kb/s");
                double value = Double.parseDouble(current + "");
                activity.animatePointer(value);
                return;
            }
        }
    }
}
