/*
 * Robolectric tests for two simple pages: a titled placeholder page whose back view finishes it,
 * and the "更多应用" page that the red-packet entry in the "me" tab opens for a logged-in member.
 */
package cn.zendenia.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.zendenia.traffic.activities.MyActivityTrain;
import cn.zendenia.traffic.activities.MyEnvelope;
import cn.zendenia.traffic.activities.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PlaceholderPagesTest {

    @Test
    public void placeholderPagesShowTheirTitleAndGoBack() {
        MyActivityTrain page = Robolectric.buildActivity(MyActivityTrain.class).setup().get();
        assertEquals("火车票", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        page.findViewById(R.id.cs_common_back_view).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void myRedPacketsOpenTheMoreAppsPageForAMember() {
        // This class has no @Before method, so this test resets the server itself before logging
        // in.
        TestEnv.freshServer();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        TestEnv.logIn(main);
        main.findViewById(R.id.tab_4).performClick();
        // Idling commits the tab switch, so the red-packet entry exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.re_my_hongbao).performClick();
        MyEnvelope page = TestEnv.follow(main, MyEnvelope.class);
        assertEquals("更多应用", ((TextView) page.findViewById(R.id.contentTitleView)).getText().toString());
        page.findViewById(R.id.backImageView).performClick();
        assertTrue(page.isFinishing());
    }
}
