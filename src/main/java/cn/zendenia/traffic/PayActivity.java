/*
 * Builds and sends a WeChat app payment request. onCreate creates and registers the IWXAPI with
 * PayManager.orderId as the app id and starts a PrepayTask on this activity. genProductArgs signs
 * the order parameters and renders them as XML, and parseXml turns an XML reply into a tag-to-text
 * map. sendPayment needs prepayResult to hold a "prepay_id" entry: it fills payRequest, signs it,
 * and launchWeChatPay hands it to WeChat and closes the activity.
 */
package cn.zendenia.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import cn.zendenia.traffic.wxapi.PayManager;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class PayActivity extends Activity {
    StringBuffer logBuffer;
    PayReq payRequest;
    Map<String, String> prepayResult;
    private IWXAPI wxApi;

    /**
     * The nonce is the MD5 of a random integer from 0 to 9999, so at most 10000 distinct nonces
     * can occur; 42, for example, hashes the bytes of "42".
     */
    private String genNonceStr() {
        Random random = new Random();
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Gives the same result as buildSign, but also writes the hashed string to logBuffer, so
     * onCreate must have created logBuffer first.
     */
    private String buildSignAndLog(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (true) {
            if (i >= params.size()) {
                break;
            }
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
            i++;
        }
        // The '&' left by the last pair separates it from the key, giving for example a=1&b=2&key=
        // followed by PayManager.productDesc, which is then MD5-hashed and upper-cased.
        sb.append("key=");
        sb.append(PayManager.productDesc);
        this.logBuffer.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * Pairs are joined in list order with no sorting, so callers must pass them already in signing
     * order; an empty list signs only "key=" and the appended value.
     */
    private String buildSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (true) {
            if (i >= params.size()) {
                break;
            }
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
            i++;
        }
        sb.append("key=");
        sb.append(PayManager.productDesc);
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * Produces <xml><name>value</name>...</xml> in list order; [appid=x], for example, becomes
     * <xml><appid>x</appid></xml>.
     */
    private String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        Log.e("orion", sb.toString());
        return sb.toString();
    }

    /**
     * Names are added in ascending order because buildSign joins them as listed. sign is appended
     * only after signing, so it is not part of its own hash. Any exception is logged and null is
     * returned.
     */
    final String genProductArgs() {
        StringBuffer xml = new StringBuffer();
        try {
            String nonceStr = genNonceStr();
            xml.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<>();
            packageParams.add(new BasicNameValuePair("appid", PayManager.orderId));
            packageParams.add(new BasicNameValuePair("body", PayManager.price));
            packageParams.add(new BasicNameValuePair("mch_id", PayManager.productName));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", PayManager.payerName));
            packageParams.add(new BasicNameValuePair("out_trade_no", PayManager.payerId));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", PayManager.currency));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            String sign = buildSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));
            String xmlstring = toXml(packageParams);
            // The XML is encoded in the default charset and the bytes are re-read as ISO-8859-1,
            // one char per byte, so any non-ASCII text becomes multi-char sequences.
            String resultString = new String(xmlstring.toString().getBytes(), "ISO8859-1");
            return resultString;
        } catch (Exception e) {
            Log.e("MicroMsg.SDKSample.PayActivity", "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }
    }

    /**
     * A null prepayResult throws here, and a missing "prepay_id" leaves prepayId null. The six
     * signed fields are in ascending name order, and the nonce and timestamp are generated fresh.
     */
    final void sendPayment() {
        this.payRequest.appId = PayManager.orderId;
        this.payRequest.partnerId = PayManager.productName;
        this.payRequest.prepayId = this.prepayResult.get("prepay_id");
        this.payRequest.packageValue = "Sign=WXPay";
        this.payRequest.nonceStr = genNonceStr();
        this.payRequest.timeStamp = String.valueOf(getTimestamp());
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", this.payRequest.appId));
        signParams.add(new BasicNameValuePair("noncestr", this.payRequest.nonceStr));
        signParams.add(new BasicNameValuePair("package", this.payRequest.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", this.payRequest.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", this.payRequest.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", this.payRequest.timeStamp));
        this.payRequest.sign = buildSignAndLog(signParams);
        this.logBuffer.append("sign\n" + this.payRequest.sign + "\n\n");
        Log.e("orion", signParams.toString());
        launchWeChatPay();
    }

    private void launchWeChatPay() {
        this.wxApi.registerApp(PayManager.orderId);
        this.wxApi.sendReq(this.payRequest);
        finish();
    }

    /**
     * Event 1 is END_DOCUMENT and 2 is START_TAG. The root <xml> tag is skipped, and every other
     * tag maps to its nextText. A repeated tag keeps its last value, and a parse error returns
     * null.
     */
    public Map<String, String> parseXml(String xml) {
        try {
            Map<String, String> map = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String nodeName = parser.getName();
                switch (eventType) {
                    case 2:
                        if (!"xml".equals(nodeName)) {
                            map.put(nodeName, parser.nextText());
                            break;
                        } else {
                            break;
                        }
                }
            }
            return map;
        } catch (Exception e) {
            Log.e("orion", e.toString());
            return null;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi, payRequest and logBuffer are all created before PrepayTask starts, because
        // sendPayment and the signing methods use them.
        this.wxApi = WXAPIFactory.createWXAPI(this, PayManager.orderId);
        this.payRequest = new PayReq();
        this.logBuffer = new StringBuffer();
        this.wxApi.registerApp(PayManager.orderId);
        new PrepayTask(this).execute(new Void[0]);
        MD5.getMessageDigest(this.logBuffer.toString().getBytes()).toUpperCase();
    }
}
