/*
 * Shows a list of flow values in a dialog and reports the one tapped. onCreate binds the list to a
 * ChooseTrafficAdapter set up with the display type and rate. ChooseTrafficItemClickListener reads
 * flowValues and selectListener straight from this dialog, which is why those two fields are
 * package-private; it looks up the tapped entry by position, passes it to the listener and
 * dismisses.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.ChooseTrafficAdapter;
import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.listeners.FlowValueListener;

import java.util.List;

/**
 * 选择流量的对话框
 *
 */
public class ChooseTrafficDialog extends Dialog {

    private Context context;
    List<MyFlowValueBin> flowValues;
    private int displayType;
    /**
     * Stays 0 when the five-argument constructor is used.
     */
    private int displayRate = 0;
    FlowValueListener selectListener;

    public ChooseTrafficDialog(Context context, int id, List<MyFlowValueBin> flowValues, int type, FlowValueListener listener) {
        super(context, id);
        this.context = context;
        this.flowValues = flowValues;
        this.displayType = type;
        selectListener = listener;
    }

    /**
     * type and mode reach the adapter only through setDisplayMode.
     */
    public ChooseTrafficDialog(Context context, int id, List<MyFlowValueBin> flowValues, int type, FlowValueListener listener, int mode) {
        super(context, id);
        this.context = context;
        this.flowValues = flowValues;
        this.displayType = type;
        selectListener = listener;
        displayRate = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choosetraffic);
        ListView listview = (ListView) findViewById(R.id.traffic_list);
        // Built over the same list instance the click listener indexes, so row n of the list maps
        // to flowValues.get(n).
        ChooseTrafficAdapter adapter = new ChooseTrafficAdapter(context, flowValues, R.layout.choosetrafficitem);
        adapter.setDisplayMode(displayType, displayRate);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new ChooseTrafficItemClickListener(this));
    }

}
