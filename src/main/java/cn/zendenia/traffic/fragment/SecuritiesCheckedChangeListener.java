/*
 * Records which payment option is checked in MyBuyTrafficSecurities as selectedIndex: alipay 0,
 * wechat 1, wallet 2, tbb 3.
 */
package cn.zendenia.traffic.fragment;

import android.widget.RadioGroup;

import cn.zendenia.traffic.R;

class SecuritiesCheckedChangeListener implements
        RadioGroup.OnCheckedChangeListener {
    final MyBuyTrafficSecurities myBuyTrafficSecurities;

    SecuritiesCheckedChangeListener(
            MyBuyTrafficSecurities mybuytrafficsecurities) {
        myBuyTrafficSecurities = mybuytrafficsecurities;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i) {
            // Any other checked id, including -1 when the group is cleared, leaves selectedIndex
            // at its previous value.
            default:
                return;
            case R.id.rb_trafficSecurities_alipay:
                // The default case sits first, but Java still matches the switch by value, so the
                // order of cases does not matter here.
                myBuyTrafficSecurities.selectedIndex = 0;
                return;
            case R.id.rb_trafficSecurities_wechat:
                myBuyTrafficSecurities.selectedIndex = 1;
                return;
            case R.id.rb_trafficSecurities_wallet:
                myBuyTrafficSecurities.selectedIndex = 2;
                return;
            case R.id.rb_trafficSecurities_tbb:
                myBuyTrafficSecurities.selectedIndex = 3;
                return;
        }
    }
}
