package cn.zendenia.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.zendenia.traffic.activities.MyActivityTrain;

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
}
