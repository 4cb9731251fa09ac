/*
 * Maps integer codes to Chinese display labels for carriers, trial status, reward type, payment
 * method, order type and order status. Each method is a switch that returns null for any code it
 * does not list, so callers that display the result must handle null.
 */
package cn.zendenia.traffic.util;

import android.util.Log;

public class DisplayLabels {
    /**
     * Code 0 is the all-network label and codes 1 to 3 each name a carrier. This is the same 1 to
     * 3 order that PhoneInputWatcher.carrierType produces.
     */
    public static String carrierName(int carrier) {
        String str = null;
        switch (carrier) {
            case 0:
                str = "全网通用";
                break;
            case 1:
                str = "移动";
                break;
            case 2:
                str = "联通";
                break;
            case 3:
                str = "电信";
                break;
        }
        return str;

    }

    /**
     * Logs the raw code at error level on every call. It then maps 0 to unavailable, 1 to
     * available and 2 to expired.
     */
    public static String trialStatusName(int status) {
        Log.e("试用状态", status + "");
        String str = null;
        switch (status) {
            case 0:
                str = "不可用";
                break;
            case 1:
                str = "可用";
                break;
            case 2:
                str = "已过期";
                break;
        }
        return str;
    }

    /**
     * 1:流量劵
     * 2：G币
     */
    public static String rewardTypeName(int rewardType) {
        // Any code other than 1 or 2, including 0, yields null.
        String rewardTypeName = null;
        switch (rewardType) {
            case 1:
                rewardTypeName = "流量劵";
                break;
            case 2:
                rewardTypeName = "G币";
                break;

        }
        return rewardTypeName;
    }

    /**
     * 1:支付宝
     * 2：微信
     * 3：银联
     * 4：G币
     * 5：流量劵
     * 6：流量币
     * 7:兑换码
     */
    public static String payMethodName(int orderType) {
        // Code 0 is also handled and yields the unpaid label, while codes above 7 yield null.
        String orderTypeName = null;
        switch (orderType) {
            case 0:
                orderTypeName = "未支付";
                break;
            case 1:
                orderTypeName = "支付宝";
                break;
            case 2:
                orderTypeName = "微信";
                break;
            case 3:
                orderTypeName = "银联";
                break;
            case 4:
                orderTypeName = "G币";
                break;
            case 5:
                orderTypeName = "流量劵";
                break;
            case 6:
                orderTypeName = "流量币";
                break;
            case 7:
                orderTypeName = "兑换码";
                break;
        }
        return orderTypeName;
    }

    /**
     * 订单类型 1:流量订单 2:G币订单 3:流量劵订单 4:流量劵兑换订单 5:流量币兑换订单
     */
    public static String orderTypeName(int orderType) {
        // Codes 0 and anything above 5 yield null.
        String orderTypeName = null;
        switch (orderType) {
            case 1:
                orderTypeName = "流量订单";
                break;
            case 2:
                orderTypeName = "G币订单";
                break;
            case 3:
                orderTypeName = "流量劵订单";
                break;
            case 4:
                orderTypeName = "流量劵兑换订单";
                break;
            case 5:
                orderTypeName = "流量币兑换订单";
                break;
        }
        return orderTypeName;
    }

    /**
     * 交易状态名称，未知状态返回 null
     */
    public static String orderStatusName(int status) {
        // Code 8 is not listed, so it returns null like any other unlisted value. For example, 9
        // yields the locked label and 4 the recharge-success label.
        String str = null;
        switch (status) {
            case 0:
                str = "支付失败";
                break;
            case 1:
                str = "待付款";
                break;
            case 2:
                str = "提交中";
                break;
            case 3:
                str = "处理中";
                break;
            case 4:
                str = "充值成功";
                break;
            case 5:
                str = "充值失败";
                break;
            case 6:
                str = "已取消";
                break;
            case 7:
                str = "购买成功";
                break;
            case 9:
                str = "已锁定";
                break;
        }
        return str;
    }
}
