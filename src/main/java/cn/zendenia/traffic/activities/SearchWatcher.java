/*
 * Searches online in MyGameSearch after every edit of the search box, using the full text once the
 * edit is applied.
 */
package cn.zendenia.traffic.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**搜索框：输入即搜索
 */
class SearchWatcher implements TextWatcher {
    final MyGameSearch search;

    SearchWatcher(MyGameSearch search) {
        this.search = search;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text starts no search. Every nonempty edit sends a new one, so typing three
        // letters sends three searches.
        if (!TextUtils.isEmpty(s)) {
            search.searchOnline(s.toString());
        }
    }
}
