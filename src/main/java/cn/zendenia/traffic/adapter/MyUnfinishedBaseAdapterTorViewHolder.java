/*
 * Field bag for one row of MyUnfinishedBaseAdapterTor, filled when the row is inflated and kept as
 * the row's tag for reuse.
 */
package cn.zendenia.traffic.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyUnfinishedBaseAdapterTorViewHolder {
	Button button1;
	Button button2;
	Button button3;
	LinearLayout linearLayout1;
	TextView textview1;
	TextView textview2;
	TextView textview3;
	TextView textview4;
	TextView textview5;
	TextView textview6;
	TextView textview7;
	TextView textview8;
	TextView textview9;
	TextView textview10;
	LinearLayout linearLayout;
}
