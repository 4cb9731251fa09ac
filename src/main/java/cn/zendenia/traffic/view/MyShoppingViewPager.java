/*
 * Supplies the shop-slider specifics to the inherited banner pager: the request URL, the parser
 * call that turns the response into banner objects, and how to read each banner's image address.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyShoppingViewpagerBaed;
import cn.zendenia.traffic.util.ResponseParser;

import org.json.JSONException;

import java.util.LinkedList;

/**
 * 商城顶部轮播图：同首页轮播，图片从shopSliderPicUrl取得，点击时把MyShoppingViewpagerBaed交给
 * MyShopping.onData。
 */
public class MyShoppingViewPager extends MyHomeViewPager {

	public MyShoppingViewPager(Context context) {
		super(context);
	}

	public MyShoppingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyShoppingViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	String getBannerUrl() {
		return ApiUrls.shopSliderPicUrl;
	}

	@Override
	LinkedList<?> parseBanners(ResponseParser parser, String data) throws JSONException {
		return parser.parseShoppingViewpagerList(data);
	}

	@Override
	String getImageUrl(Object banner) {
		// The cast holds only if the list from parseBanners contains MyShoppingViewpagerBaed
		// objects; any other element type throws ClassCastException here.
		return ((MyShoppingViewpagerBaed) banner).getImg();
	}
}
