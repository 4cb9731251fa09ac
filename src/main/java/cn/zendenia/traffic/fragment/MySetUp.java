/*
 * Inflates the settings layout and returns it, with no other behaviour.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseFragment;

/*
 * 设置——————fragment
 */
public class MySetUp extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the XML root's layout parameters are not resolved against
        // the container.
        View view=inflater.inflate(R.layout.traffic_fragment_my_set_up, null);
        return view;
    }

}
