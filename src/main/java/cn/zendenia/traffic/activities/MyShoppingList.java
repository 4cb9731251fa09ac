/*
 * Lists the goods of one mall. The title comes from the "name" intent extra and the mall id from
 * the "id" extra. For an id of 0 or more, items are read from the application cache under
 * "MyShoppingList" plus the id. When that entry is empty or parses to no items, they are requested
 * from the server with a ShoppingListCallback that carries the mall id. parseItems stores its
 * result in the shared listdatas field as well as returning it. onCreate must set app and the
 * views before readIntent, which uses both.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyShoppingListAdaptet;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyShoppinListBaen;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;

import java.util.LinkedList;

public class MyShoppingList extends BaseActivity implements View.OnClickListener{
	ListView listView;
	private TextView title;
	MyMainApplication app;
	LinkedList<MyShoppinListBaen> listdatas = null;
	Activity activity = this;

	private void readIntent(){
		if(getIntent()!=null){
			String name = getIntent().getStringExtra("name");
			if(!TextUtils.isEmpty(name)){
				title.setText(name);
			}
			// Without an id extra the default is -1, so nothing is loaded and the list stays
			// empty.
			int mallId = getIntent().getIntExtra("id", -1);
			if(mallId>=0){
				loadItems(mallId);
			}
		}
	}
	
	private void loadItems(int mallId){
		// The cache key joins the prefix and the id: mall id 3 reads "MyShoppingList3".
		if (!TextUtils.isEmpty((String) app.getCachedObject("MyShoppingList" + mallId))) {
			String items = (String) app.getCachedObject("MyShoppingList" + mallId);
			listdatas = parseItems(items,-1);
			if (listdatas.size() > 0) {
				if(listdatas!=null && listdatas.size()>0){
					MyShoppingListAdaptet myShoppingListAdaptet = new MyShoppingListAdaptet(this, listdatas);
					listView.setAdapter(myShoppingListAdaptet);
				}
			} else {
				requestItems(mallId);
			}
		}else{
			requestItems(mallId);
		}
	}
	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		Button rightbtn = (Button) findViewById(R.id.rightbtn);
		listView = (ListView) findViewById(R.id.myshoppinglist_shoplist);

		rightbtn.setVisibility(View.GONE);
		back.setOnClickListener(this);
		listView.setOnItemClickListener(new ShoppingListItemClickListener(this));
	}
	private void requestItems(int mallId) {
		// The callback is given the mall id so the reply is tied to the mall that was requested.
		helper.setCallback(new ShoppingListCallback(this, mallId));
		stringMap.clear();
		stringMap.put("mall", mallId+""); // ID
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss")); // 时间
		helper.get(ApiUrls.shopGoodsMallUrl, stringMap, this);
	}

	/**
	 * Returns the listdatas field. When isSuccess fails or parsing throws, it keeps whatever value
	 * it had before, which starts as null.
	 */
	public LinkedList<MyShoppinListBaen> parseItems(String result,int index) {
		ResponseParser parser = new ResponseParser(this);
		if (parser.isSuccess(result)) {
			try {
				listdatas = parser.parseShoppinList(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return listdatas;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshoppinglist);
		// app has to be set before readIntent runs, because loadItems reads the cache through it.
		app = (MyMainApplication) getApplicationContext();
		initViews();
		readIntent();
	}
}
