/*
 * Reuses ExchangeConfirmDialog's confirm-and-post flow with another layout and endpoint. The
 * fields are reassigned after super() returns, which works because onCreate reads them, not the
 * constructor.
 */
package cn.zendenia.traffic.dialog;

import android.content.Context;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyMoonCakeBean;

/**
 * 开陷寻宝确认框: the same as ExchangeConfirmDialog, opening the gift instead.
 */
public class TreasureConfirmDialog extends ExchangeConfirmDialog {

	public TreasureConfirmDialog(Context context, int theme, int position, MyMoonCakeBean bean) {
		super(context, theme, position, bean);
		layoutId = R.layout.dialog_my_trasure;
		url = ApiUrls.giftOpenUrl;
	}
}
