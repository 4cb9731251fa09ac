/*
 * Turns server response strings into beans and reacts to their status. Most methods expect a JSON
 * envelope: the parse methods read its body field with org.json and pass that text, or a field
 * nested inside it, to one shared Gson instance. For lists, a TypeToken subclass names the
 * LinkedList element type so Gson builds beans instead of maps. The handle methods read state and
 * message instead: state "1" means success, and state "0" carrying the not-logged-in message while
 * a token is stored clears the saved session.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.text.TextUtils;

import cn.zendenia.traffic.bin.MuPublicWelfareBead;
import cn.zendenia.traffic.bin.MyActivityPopup;
import cn.zendenia.traffic.bin.MyCodeBead;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.bin.MyGamePayBead;
import cn.zendenia.traffic.bin.MyGbiBin;
import cn.zendenia.traffic.bin.MyGiftBagBin;
import cn.zendenia.traffic.bin.MyHelpDetailsBin;
import cn.zendenia.traffic.bin.MyHelpManualBead;
import cn.zendenia.traffic.bin.MyMoonCakeBean;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.bin.MySearchBean;
import cn.zendenia.traffic.bin.MySharBin;
import cn.zendenia.traffic.bin.MyShopMerchantsBead;
import cn.zendenia.traffic.bin.MyShoppinListBaen;
import cn.zendenia.traffic.bin.MyShoppingViewpagerBaed;
import cn.zendenia.traffic.bin.MySnBin;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.bin.MyTrafficBiBead;
import cn.zendenia.traffic.bin.MyTrafficLisetBead;
import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.bin.MyVersionBin;
import cn.zendenia.traffic.bin.MyViewpagerImgeviewBin;
import cn.zendenia.traffic.bin.MymessageBin;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器响应的类
 * 
 */
public class ResponseParser {

	/**
	 * Used to build SessionPrefs and to show toasts and dialogs; none of the parse methods read
	 * it.
	 */
	private Context context;
	/**
	 * One Gson instance reused by every parse method of this parser.
	 */
	private Gson gson;

	public ResponseParser(Context c) {
		context = c;
		gson = new Gson();
	}

	/**
	 * 解析商家列表
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyShopMerchantsBead> parseShopMerchantsList(
			String result) throws JSONException {
		// getString throws JSONException when body is missing; Android's org.json returns an array
		// or object value as its JSON text, which Gson then reparses.
		JSONObject json = new JSONObject(result);
		LinkedList<MyShopMerchantsBead> itemList = null;
		String value = json.getString("body");
		// An empty body leaves itemList null rather than an empty list, unlike parseFlowValueList,
		// which starts from an empty list, so callers must null-check.
		if (!TextUtils.isEmpty(value)) {
			// The subclass keeps LinkedList<MyShopMerchantsBead> available at runtime; passing
			// plain LinkedList.class would make Gson fill the list with maps instead of beans.
			Type type = new ShopMerchantsListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 获取游戏列表
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyGameHomeBead> parseGameHomeList(String result)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyGameHomeBead> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new GameHomeListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 解析商城列表
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyShoppinListBaen> parseShoppinList(String result)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyShoppinListBaen> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new ShoppinListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 解析公益列表
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MuPublicWelfareBead> parsePublicWelfareList(String result)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MuPublicWelfareBead> itemList = null;
		String value = json.getString("body");
		// Unlike the other list parsers, body must itself be JSON object text, so an empty or
		// array body makes this constructor throw JSONException before any emptiness check.
		json = new JSONObject(value);
		// The list sits one level deeper, as in {"body":{"list":[...]}}; a missing list key throws
		// JSONException.
		value = json.getString("list");
		if ((!TextUtils.isEmpty(value))) {
			Type type = new PublicWelfareListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 解析帮助手册列表
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyHelpManualBead> parseHelpManualList(String result)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyHelpManualBead> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(result)) {
			Type type = new HelpManualBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 解析帮助详情列表
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyHelpDetailsBin> parseHelpDetailsList(String result)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyHelpDetailsBin> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(result)) {
			Type type = new HelpDetailsBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 判断用户状态
	 * 
	 * @param result
	 * @param c
	 * @return
	 * @throws JSONException
	 */
	public MyUserStateBead parseUserState(String result, Context c)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		String value = json.getString("body");
		MyUserStateBead bead = null;
		if (!TextUtils.isEmpty(value)) {
			bead = gson.fromJson(value, MyUserStateBead.class);
		}
		return bead;
	}

	/**
	 * 按keys依次解析body中的四个列表
	 * 
	 * @param keys
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> parseMapLists(String[] keys, String result)
			throws JSONException {
		// Only keys whose value is non-empty are put into the map, so an empty body returns an
		// empty map and callers must expect absent keys.
		Map<String, Object> lists = new HashMap<String, Object>();
		JSONObject json = new JSONObject(result);
		LinkedList<?> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			json = new JSONObject(value);
			// keys needs at least four entries and each must be present inside body; otherwise
			// this throws ArrayIndexOutOfBoundsException or JSONException.
			value = json.getString(keys[0]);
			if (!TextUtils.isEmpty(value)) {
				Type type = new BrowserBeadListToken().getType();
				itemList = gson.fromJson(value, type);
				lists.put(keys[0], itemList);
			}
			// For keys {a,b,c,d} and body {"a":[...],"b":"","c":[...],"d":[...]}, the result maps
			// a, c and d, while b is skipped.
			value = json.getString(keys[1]);
			if (!TextUtils.isEmpty(value)) {
				Type type = new BrowserBeadListToken().getType();
				itemList = gson.fromJson(value, type);
				lists.put(keys[1], itemList);
			}
			value = json.getString(keys[2]);
			if (!TextUtils.isEmpty(value)) {
				Type type = new BrowserBeadListToken().getType();
				itemList = gson.fromJson(value, type);
				lists.put(keys[2], itemList);
			}
			value = json.getString(keys[3]);
			if (!TextUtils.isEmpty(value)) {
				// keys[3] is the one key deserialized with GallopBeadListToken; the first three
				// use BrowserBeadListToken.
				Type type = new GallopBeadListToken().getType();
				itemList = gson.fromJson(value, type);
				lists.put(keys[3], itemList);
			}
		}
		return lists;
	}

	/**
	 * Returns true only when state is "1". For state "0" it toasts the server message, or, when a
	 * token is stored and the message is the not-logged-in text, clears the session and toasts a
	 * relogin notice instead. Any other state, malformed JSON, or a missing state or message field
	 * returns false with no toast.
	 */
	public boolean handleResponse(String result) {
		JSONObject object;
		try {
			object = new JSONObject(result);
			// getString coerces a numeric state, so a JSON value of 1 also compares equal to "1".
			if (object.getString("state").equals("1")) {
				return true;
			} else if (object.getString("state").equals("0")) {
				SessionPrefs sp = new SessionPrefs(context);
				// The expiry check runs only when a token is stored; without one, even the
				// not-logged-in message is just shown as a toast.
				if (!TextUtils.isEmpty(sp.getToken())) {
					if (object.getString("message").toString()
							.equals("您还未登录，请先登录")) {
						// The session is cleared only in this branch: a not-logged-in message
						// while a token exists.
						sp.clearAll();
						ToastUtils.showToast(context, "登录状态过时,请重新登录");
					} else {
						ToastUtils.showToast(context, object
								.getString("message").toString());
					}
				} else {
					ToastUtils
							.showToast(context, object.getString("message").toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Same state handling as handleResponse, but the server message is shown in a dialog with a
	 * confirm button, and the result is still true only for state "1".
	 */
	public boolean handleResponseWithDialog(String result,final int flag){
		JSONObject object;
		try {
			object = new JSONObject(result);
			if (object.getString("state").equals("1")) {
				return true;
			} else if (object.getString("state").equals("0")) {
				SessionPrefs sp = new SessionPrefs(context);
				if (!TextUtils.isEmpty(sp.getToken())) {
					if (object.getString("message").toString()
							.equals("您还未登录，请先登录")) {
						sp.clearAll();
						ToastUtils.showToast(context, "登录状态过时,请重新登录");
					}
					// With a stored token this dialog is shown whether or not the session was just
					// cleared, so an expired login produces both the toast above and a dialog.
					new AlertDialogBuilder(context).builder()
					.setMessage(object.getString("message").toString()).setPositiveButton("确定", new LoginExpiredListener()).show();
				} else {
					// Without a token the confirm button gets ErrorDialogListener instead of
					// LoginExpiredListener.
					new AlertDialogBuilder(context).builder()
					.setMessage(object.getString("message").toString()).setPositiveButton("确定", new ErrorDialogListener()).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Like handleResponse but shows nothing: for state "0" it only clears the session, and only
	 * when a token is stored and the message is the not-logged-in text.
	 */
	public boolean handleResponseSilently(String result,
			boolean mightExpired) {
		JSONObject object;
		try {
			object = new JSONObject(result);
			if (object.getString("state").equals("1")) {
				return true;
			} else if (object.getString("state").equals("0")) {
				SessionPrefs sp = new SessionPrefs(context);
				if (!TextUtils.isEmpty(sp.getToken())) {
					if (object.getString("message").toString()
							.equals("您还未登录，请先登录")) {
						sp.clearAll();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Pure status check: true for state "1", false for anything else, with no session or UI side
	 * effects; malformed JSON is logged and yields false.
	 */
	public boolean isSuccess(String result) {
		JSONObject object;
		try {
			object = new JSONObject(result);
			if (object.getString("state").equals("1")) {
				return true;
			} else if (object.getString("state").equals("0")) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Expects body to be an object holding token, as in {"body":{"token":"..."}}; a missing level
	 * throws JSONException, and no emptiness check is made.
	 */
	public String parseToken(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String value = json.getString("body");
		json = new JSONObject(value);
		value = json.getString("token");
		return value;
	}

	public MyUserTable parseUserTable(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String value = json.getString("body");
		MyUserTable table = null;
		// The whole body maps onto one MyUserTable; an empty body returns null.
		if (!TextUtils.isEmpty(value)) {
			table = gson.fromJson(value, MyUserTable.class);
		}
		return table;
	}

	/**
	 * Reads body.area the same way parseToken reads body.token, so body must be object text and
	 * area must be present; the returned string can be empty.
	 */
	public String parseArea(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String value = json.getString("body");
		json = new JSONObject(value);
		value = json.getString("area");
		if (!TextUtils.isEmpty(value)) {
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public LinkedList<MyFlowValueBin> parseFlowValueList(String result)throws JSONException {
		JSONObject json = new JSONObject(result);
		// Starting from an empty list means an empty body returns an empty list instead of null; a
		// non-empty body replaces it with Gson's result.
		LinkedList<MyFlowValueBin> itemList = new LinkedList<MyFlowValueBin>();
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new FlowValueBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	/**
	 * 通过结果返回sn bead
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	public MySnBin parseSn(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		MySnBin bead = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			// body maps onto a single MySnBin rather than a list.
			bead = gson.fromJson(value, MySnBin.class);
		}
		return bead;
	}

	@SuppressWarnings("unchecked")
	public LinkedList<MyTicketBin> parseTicketList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyTicketBin> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new TicketBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

	@SuppressWarnings("unchecked")
	public LinkedList<MyCouponBead> parseCouponList(String result) throws JSONException {
		// Reads body directly as the coupon array; parseCouponDataList handles responses where the
		// array sits in body.data.
		LinkedList<MyCouponBead> itemlist = null;
		JSONObject object = new JSONObject(result);
		String value = object.getString("body");

		if (!TextUtils.isEmpty(value)) {
			Type type = new CouponBeadListToken().getType();
			itemlist = gson.fromJson(value, type);
		}
		return itemlist;
	}

	//解析body.data中的优惠券列表
	@SuppressWarnings("unchecked")
	public LinkedList<MyCouponBead> parseCouponDataList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyCouponBead> itemList = null;
		// getJSONObject requires body to be a nested JSON object rather than a string, and data
		// must exist, or JSONException is thrown; {"body":{"data":[...]}} yields the array text.
		String value = json.getJSONObject("body").getString("data");
		if (!TextUtils.isEmpty(value)) {
			Type type = new CouponBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	/**
	 * Same body-to-list pattern as parseShopMerchantsList, with MoonCakeBeadListToken fixing the
	 * element type; an empty body returns null.
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyMoonCakeBean> parseMoonCakeList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyMoonCakeBean> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new MoonCakeBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	/**
	 * 解析Gbi记录列表
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyGbiBin> parseGbiList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyGbiBin> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new GbiBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	} 
	
	/**
	 * 解析流量币记录列表
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyTrafficBiBead> parseTrafficBiList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyTrafficBiBead> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new TrafficBiBeadListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	/**
	 * GiftBagListToken supplies the LinkedList<MyGiftBagBin> type; an empty body returns null.
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyGiftBagBin> parseGiftBagList(String result) throws JSONException{
		JSONObject json = new JSONObject(result);
		LinkedList<MyGiftBagBin> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new GiftBagListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<MyPrepaidRecordsBin> parsePrepaidRecordsList(String result) throws JSONException{
		JSONObject json = new JSONObject(result);
		LinkedList<MyPrepaidRecordsBin> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new PrepaidRecordsListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	/**
	 * GameListToken supplies the element type; an empty body returns null.
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyGameBead> parseGameList(String result) throws JSONException{
		JSONObject json=new JSONObject(result);
		LinkedList<MyGameBead> itemList=null;
		String value=json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type=new GameListToken().getType();
			itemList=gson.fromJson(value, type);
		}
		return itemList;
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<MymessageBin> parseMessageList(String result) throws JSONException{
		JSONObject json=new JSONObject(result);
		LinkedList<MymessageBin> itemList = null;
		String value=json.getString("body");
		if(!TextUtils.isEmpty(value)){
			Type type=new MessageListToken().getType();
			itemList=gson.fromJson(value, type);
		}
		return  itemList;
	}

	public MyVersionBin parseVersion(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		MyVersionBin bead = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			// body maps onto a single MyVersionBin; an empty body returns null.
			bead = gson.fromJson(value, MyVersionBin.class);
		}
		return bead;
	}
	public MySharBin parseShar(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		MySharBin bead = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			bead = gson.fromJson(value, MySharBin.class);
		}
		return bead;
	}
	/**
	 * Unlike the other parsers, result itself is mapped onto MyGamePayBead with no body lookup,
	 * and no JSONException is declared; malformed text surfaces as Gson's unchecked
	 * JsonSyntaxException.
	 */
	public MyGamePayBead parseGamePay(String result){
		MyGamePayBead bean=null;
		// A null or empty result returns null without calling Gson.
		if(!TextUtils.isEmpty(result)){
			bean=gson.fromJson(result, MyGamePayBead.class);
		}
		return bean;
	}

	public MyActivityPopup parseActivityPopup(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		MyActivityPopup popup = null;
		String value = jsonObject.getString("body");
		if (!TextUtils.isEmpty(value)) {
			// body maps onto a single MyActivityPopup; an empty body returns null.
			popup = gson.fromJson(value, MyActivityPopup.class);
		}
		return popup;
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<MyShoppingViewpagerBaed> parseShoppingViewpagerList(String result)throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyShoppingViewpagerBaed> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new ShoppingViewpagerListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<MyViewpagerImgeviewBin> parseViewpagerImageList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyViewpagerImgeviewBin> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new ViewpagerImageListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	/**
	 * SearchListToken supplies the element type; an empty body returns null.
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MySearchBean> parseSearchList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MySearchBean> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new SearchListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<MyCodeBead> parseCodeList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyCodeBead> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new CodeListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}
	
	/**
	 * TrafficListToken supplies the element type; as with the other list parsers here, an empty
	 * body returns null.
	 */
	@SuppressWarnings("unchecked")
	public LinkedList<MyTrafficLisetBead> parseTrafficList(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		LinkedList<MyTrafficLisetBead> itemList = null;
		String value = json.getString("body");
		if (!TextUtils.isEmpty(value)) {
			Type type = new TrafficListToken().getType();
			itemList = gson.fromJson(value, type);
		}
		return itemList;
	}

}
