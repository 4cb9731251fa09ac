/*
 * Lists the device contacts sorted by the first letter of their pinyin, with a letter side bar and
 * a search box that filters the list. onStart reads the contacts each time the screen becomes
 * visible, turns them into SortModel rows through toSortModels, sorts them and installs a new
 * SortAdapter. filterContacts later reuses SourceDateList and that adapter. When no contacts come
 * back, a dialog asks the user to set the contact permission.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.SortAdapter;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyTheContact;
import cn.zendenia.traffic.bin.SortModel;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ContactListReader;
import cn.zendenia.traffic.util.PinyinHelper;
import cn.zendenia.traffic.util.SortModelComparator;
import cn.zendenia.traffic.view.ClearEditText;
import cn.zendenia.traffic.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人
 * 
 * 
 */
public class MyTheAddressBook extends BaseActivity implements
		android.view.View.OnClickListener {

	private PinyinHelper pinyinHelper;
	private SortModelComparator pinyinComparator;

	private List<MyTheContact> contacts;
	/**
	 * The full, sorted row list from the last onStart; filterContacts selects from it and does not
	 * add or remove entries.
	 */
	List<SortModel> SourceDateList;
	private SideBar sideBar;
	private ClearEditText mClearEditText;
	private TextView letterHint;
	SortAdapter adapter;
	ListView listView;

	/**
	 * Returns content without its first number characters; for example, ("abcdef", 2) gives
	 * "cdef". It returns null for null input or input shorter than number, and an empty string
	 * when the length equals number.
	 */
	public static String dropPrefix(String content, int number) {
		if (content == null || content.length() < number) {
			return null;
		}
		char[] contentArray = content.toCharArray();
		char[] dropArray = new char[contentArray.length - number];
		for (int i = 0; i < dropArray.length; i++) {
			dropArray[i] = contentArray[i + number];
		}
		return String.copyValueOf(dropArray);
	}

	/**
	 * Each row's sort letter is the uppercased first letter of the name's pinyin, and anything
	 * outside A–Z, such as a digit or symbol, is grouped under "#". Exceptions thrown here are
	 * caught in onStart.
	 */
	private List<SortModel> toSortModels(List<MyTheContact> contacts) {
		List<SortModel> sourceDateList = new ArrayList<SortModel>();
		for (int i = 0; i < contacts.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(contacts.get(i).getUsername());
			sortModel.setPhone(contacts.get(i).getPhone());
			String sortString = pinyinHelper
					.getPinyin(contacts.get(i).getUsername()).substring(0, 1)
					.toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			sourceDateList.add(sortModel);
		}
		return sourceDateList;
	}

	private void initViews() {

		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new SortModelComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		letterHint = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(letterHint);
		listView = (ListView) findViewById(R.id.country_lvcountry);
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setVisibility(View.GONE);
		tv_title.setText("联系人列表");

		btn_back.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new AddressLetterListener(
				this));

		listView.setOnItemClickListener(new ContactItemClickListener(this));

		mClearEditText.addTextChangedListener(new SearchTextWatcher(this));

	}

	/**
	 * Does nothing until onStart has built both the list and the adapter. A name is kept if it
	 * contains the text or if its pinyin starts with it; for example, "zh" keeps names whose
	 * pinyin begins "zh". The match is case-sensitive.
	 */
	void filterContacts(String filterStr) {
		if (SourceDateList == null || adapter == null) {
			return;
		}
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter reuses the source list object itself, so the sort below reorders
			// SourceDateList in place; it is already sorted, so its order is unchanged.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| pinyinHelper.getPinyin(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mysz);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_the_address_book, menu);
		return true;
	}

	/**
	 * Runs on every return to the screen, so contacts are re-read and a fresh adapter replaces the
	 * old one, picking up changes made while the user was away.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ContactListReader contactReader = new ContactListReader(this);
		try {
			contacts = contactReader.getContacts();
			// An empty result is treated as unreadable contacts and leads to the permission prompt
			// rather than an empty list.
			if (contacts.size() > 0) {
				try {
					SourceDateList = toSortModels(contacts);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The rows are sorted before the adapter is created, so the adapter receives them
				// in letter order.
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new SortAdapter(this, SourceDateList);
				listView.setAdapter(adapter);
			} else {
				new AlertDialogBuilder(this).builder()
						.setMessage("请设置读取联系人权限")
						.setPositiveButton("确定", new SettingsClickListener(this))
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
