package cn.zendenia.traffic.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import cn.zendenia.traffic.util.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for the app's activities. helper exists from construction, but the two maps exist only from
 * onCreate until onDestroy and are null outside that span.
 */
public class BaseActivity extends FragmentActivity {
	public Map<String, String> stringMap = null;
	public HttpHelper helper = new HttpHelper();
	public Map<String, Object> objectMap = null;

	public BaseActivity() {
	}
	/**
	 * 得到回调处理到正确的fragment中
	 * 
	 * @param fragment
	 *            目标fragment
	 * @param requestCode
	 *            16进制高16位为索引
	 * @param resultCode
	 *            回调结果status
	 * @param data
	 *            参数
	 **/
	private void dispatchActivityResult(Fragment fragment, int requestCode,
			int resultCode, Intent data) {
		// Only the low 16 bits reach the fragment, so it sees the same code it used for the
		// request.
		fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
		@SuppressWarnings("static-access")
		List<Fragment> childs = fragment.getChildFragmentManager()
				.getFragments();
		if (childs != null) {
			// Every descendant gets the same result, depth first. Null entries are skipped.
			for (Fragment child : childs) {
				if (child != null)
					dispatchActivityResult(child, requestCode, resultCode, data);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// 处理fragment子层//16进制高16位为索引
		final int i = requestCode >> 16;
		if (i != 0) {
			Fragment fragment = null;
			int index = i - 1;
			// A negative request code shifts to a negative index and lands in the out-of-range
			// branch.
			if (fragmentManager.getFragments() != null
					&& index >= 0
					&& index < fragmentManager.getFragments().size()) {
				fragment = fragmentManager.getFragments().get(index);
				if (fragment == null) {
					Log.w("BaseActivity",
							"Activity result no fragment exists for index: 0x"
									+ Integer.toHexString(requestCode));
				} else {
					dispatchActivityResult(fragment, requestCode, resultCode,
							data);
				}
			} else {
				Log.w("BaseActivity",
						"Activity result fragment index out of range: 0x"
								+ Integer.toHexString(requestCode));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stringMap = new HashMap<String, String>();
		objectMap = new HashMap<String, Object>();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (stringMap != null) {
			stringMap.clear();
			stringMap = null;
		}
		if (objectMap != null) {
			objectMap.clear();
			objectMap = null;
		}
	}
	@Override
	public void startActivity(Intent intent){
		super.startActivity(intent);
	}
}
