/*
 * Shows the detail screen for one coupon passed in the launching Intent under the "MyCouponBead"
 * extra. onCreate reads the coupon, initViews finds the views and wires the clicks, and bindCoupon
 * fills them in. bindCoupon picks one of three looks for the receive button and the card: all
 * claimed, claimable with an arc progress bar, or claim limit reached. The action button either
 * asks to confirm an exchange or opens the coupon's link in MyWebViewUrl. The receive button posts
 * the coupon id to the claim endpoint, and the copy link puts the shown redemption code on the
 * clipboard.
 */
package cn.zendenia.traffic.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.myview.ArcProgressBar;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.util.HttpHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Clicks on the back arrow, the action button, the receive button and the copy link are all routed
 * to onClick.
 */
public class Activity_yhqInfo extends BaseActivity implements
        View.OnClickListener {
    private TextView tvName;
    private TextView tvWorth;
    private TextView tvWorthUnit;
    private TextView tvValidity;
    private TextView tvCode;
    private TextView tvRules;
    private TextView tvRulesTitle;
    private TextView btnAction;
    private TextView btnReceive;
    private ImageView imgLogo;
    private ImageView imgStatus;

    private LinearLayout cardLayout;
    private LinearLayout rulesLayout;

    private ArcProgressBar progressRate;

    /**
     * Set once in onCreate from the Intent; bindCoupon and every click handler read it.
     */
    MyCouponBead coupon = null;

    private DisplayImageOptions options;
    private FadeInImageListener animateFirstListener;

    /**
     * Found in initViews and hidden there; nothing in this class shows it again.
     */
    LinearLayout footerLayout;// 底部区域

    /**
     * 初始化控件
     */
    private void initViews() {

        animateFirstListener = new FadeInImageListener();
        // Logo images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes
        // per pixel instead of 4.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();

        // 返回
        ImageView back = (ImageView) findViewById(R.id.iv_common_header_back);
        // 标题内容
        TextView myTitle = (TextView) findViewById(R.id.tv_common_header_title);

        // 有效期
        tvValidity = (TextView) findViewById(R.id.tv_coupon_info_validity);

        // 使用条件标题
        tvRulesTitle = (TextView) findViewById(R.id.tv_coupon_info_rules_title);
        // 使用条件
        tvRules = (TextView) findViewById(R.id.tv_coupon_info_rules);

        // 兑换码
        tvCode = (TextView) findViewById(R.id.tv_coupon_info_code);

        // 优惠券名称
        tvName = (TextView) findViewById(R.id.tv_coupon_info_name);

        // 优惠券面值
        tvWorth = (TextView) findViewById(R.id.tv_coupon_info_worth);
        // 优惠券面值单位
        tvWorthUnit = (TextView) findViewById(R.id.tv_coupon_info_worth_unit);

        // “立即兑换”与“去使用按钮”
        btnAction = (Button) findViewById(R.id.btn_coupon_info_action);
        // Both the action button and the receive button send their clicks to this activity's
        // onClick.
        btnAction.setOnClickListener(this);

        // 优惠劵logo图片
        imgLogo = (ImageView) findViewById(R.id.iv_coupon_info_logo);

        // 优惠劵状态图
        imgStatus = (ImageView) findViewById(R.id.iv_coupon_info_status);

        // 领取按钮
        btnReceive = (TextView) findViewById(R.id.btn_coupon_info_receive);
        btnReceive.setOnClickListener(this);

        // 优惠劵进度条
        progressRate = (ArcProgressBar) findViewById(R.id.ap_coupon_info_rate);

        cardLayout = (LinearLayout) findViewById(R.id.ll_coupon_info_header);

        rulesLayout = (LinearLayout) findViewById(R.id.ll_coupon_info_rules_panel);

        footerLayout = (LinearLayout) findViewById(R.id.ll_coupon_info_footer);

        // 右侧按钮
        Button btnHeaderRight = (Button) findViewById(R.id.btn_common_header_right);

        btnHeaderRight.setVisibility(View.GONE);

        // 设置元素值
        myTitle.setText("我的优惠劵");

        back.setOnClickListener(this);

        // 复制按钮
        ((TextView) findViewById(R.id.tv_coupon_info_copy)).setOnClickListener(this);

        // The footer is hidden before any coupon data is bound.
        footerLayout.setVisibility(View.GONE);

    }

    /**
     * 绑定优惠劵信息
     */
    final void bindCoupon() {
        if (coupon != null) {
            // This first visibility choice is overridden further down by the redemption-code
            // check, which has the final say.
            if (coupon.getType() == 2) { // 线下优惠券无操作按钮
                btnAction.setVisibility(View.GONE);
            } else {
                btnAction.setVisibility(View.VISIBLE);
            }
        }
        // 优惠劵面值
        if (coupon != null && !TextUtils.isEmpty(coupon.getWorth())) {
            // The unit sits in its own view, so a worth such as "10元" is shown as "10".
            tvWorth.setText(coupon.getWorth().replace("元", ""));
        } else {
            tvWorth.setText("");
        }

        // 优惠劵兑换码
        if (coupon != null && !TextUtils.isEmpty(coupon.getCode())) {
            tvCode.setText(coupon.getCode());
            // The action button is shown only when a code exists and the coupon is not type 2;
            // without a code it is hidden even for other types.
            btnAction.setVisibility(coupon.getType() == 2 ? View.GONE : View.VISIBLE);
        } else {
            tvCode.setText("");
            btnAction.setVisibility(View.GONE);
        }

        // 优惠劵使用条件标题
        if (coupon != null && !TextUtils.isEmpty(coupon.getRules_title())) {
            tvRulesTitle.setText(coupon.getRules_title());
        } else {
            tvRulesTitle.setText("");
            //没有使用条件则隐藏此区域
            rulesLayout.setVisibility(View.GONE);
        }

        // 优惠劵名称
        if (coupon != null && !TextUtils.isEmpty(coupon.getName())) {
            tvName.setText(coupon.getName());
        } else {
            tvName.setText("");
        }

        // 优惠劵有效期
        if (coupon != null && (!TextUtils.isEmpty(coupon.getValidity_start()))
                && (!TextUtils.isEmpty(coupon.getValidity_end()))) {
            // Both timestamps are formatted as yyyy/MM/dd and joined with "-".
            tvValidity.setText(DateUtils.formatTimestamp(
                    coupon.getValidity_start(), "yyyy/MM/dd")
                    + "-"
                    + DateUtils.formatTimestamp(coupon.getValidity_end(),
                    "yyyy/MM/dd"));
        } else {
            tvValidity.setText("");
        }

        // 优惠劵使用规则
        if (coupon != null && !TextUtils.isEmpty(coupon.getRules())) {
            tvRules.setText(coupon.getRules());
        } else {
            tvRules.setText("");
        }

        // 设置弧形进度条最大进度
        progressRate.setMaxProgress(100);
        // Surplus is used directly as the progress value on a 0–100 scale.
        progressRate.setCurrentProgress(coupon.getSurplus());

        ImageLoader.getInstance().displayImage(coupon.getCoupon_logo(),
                imgLogo, options, animateFirstListener);

        // 判断优惠劵的领取状态
        if (coupon.getSurplus() == 0
                && coupon.getRate() == coupon.getCount_rate()) {
            // 隐藏弧形进度条，并显示“我的优惠劵”
            progressRate.setVisibility(View.INVISIBLE);
            // Reached when surplus is 0 and rate equals count_rate: the coupon is shown as fully
            // claimed, with grey card and text and the button relabelled.
            btnReceive.setText("我的优惠券");
            // 隐藏优惠券状态图
            imgStatus.setVisibility(View.INVISIBLE);
            // 显示灰色卡片
            cardLayout.setBackground(getResources().getDrawable(
                    R.drawable.ico_yhqxq_wenduan_gray));
            // 显示灰色底图
            btnReceive
                    .setBackground(getResources().getDrawable(R.drawable.bg_greenbutton));
            // 金额和字体显示为灰色
            tvWorth.setTextColor(Color.parseColor("#EAEAEA"));
            tvWorthUnit.setTextColor(Color.parseColor("#EAEAEA"));
            // 按钮显示字体颜色
            btnReceive.setTextColor(Color.parseColor("#848484"));
        } else {
            btnReceive.setText("马上领取");
            // Otherwise a positive rate means claims remain, so the arc progress and the green
            // styling are shown.
            if (coupon.getRate() > 0) {
                // 显示弧形进度条
                progressRate.setVisibility(View.VISIBLE);
                // 隐藏优惠券状态图
                imgStatus.setVisibility(View.INVISIBLE);
                // 显示绿色卡片
                cardLayout.setBackground(getResources().getDrawable(
                        R.drawable.ico_yhqxq_wenduan));
                // 显示可领取的底图
                btnReceive
                        .setBackground(getResources().getDrawable(R.drawable.bg_greenbutton_1));
                // 金额和字体显示为绿色
                tvWorth.setTextColor(Color.parseColor("#58c01e"));
                tvWorthUnit.setTextColor(Color.parseColor("#58c01e"));
                // 按钮显示字体颜色
                btnReceive.setTextColor(Color.parseColor("#58c01e"));
            } else {
                // With a rate of 0 or less, the status image replaces the progress bar and the
                // grey styling is used, matching the limit toast in onClick.
                progressRate.setVisibility(View.INVISIBLE);
                // 显示优惠券状态图
                imgStatus.setVisibility(View.VISIBLE);
                // 显示灰色卡片
                cardLayout.setBackground(getResources().getDrawable(
                        R.drawable.ico_yhqxq_wenduan_gray));
                // 显示灰色底图
                btnReceive
                        .setBackground(getResources().getDrawable(R.drawable.bg_greenbutton));
                // 金额和字体显示为灰色
                tvWorth.setTextColor(Color.parseColor("#EAEAEA"));
                tvWorthUnit.setTextColor(Color.parseColor("#EAEAEA"));
                // 按钮显示字体颜色
                btnReceive.setTextColor(Color.parseColor("#848484"));
            }
        }

        // An empty link means the coupon is exchanged inside the app; a link means it is used on a
        // web page, and onClick follows the same split.
        if (FileUtil.isEmpty(coupon.getLink())) {
            btnAction.setText("立即兑换");
        } else {
            btnAction.setText("去使用");
        }
    }

    /**
     * 领取优惠劵
     */
    private void receiveCoupon() {
        HttpHelper httpHelper = new HttpHelper();
        // The claim result is handled by CouponClaimCallback, which is given this activity.
        httpHelper.setCallback(new CouponClaimCallback(this));

        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", coupon.getId() + "");
        // Only the coupon id is sent, and it is sent as a POST, unlike the GETs used for reading.
        httpHelper.post(ApiUrls.userReceiveUrl, parameters, this);
    }

    /**
     * 显示兑换确认对话框
     */
    private void showExchangeDialog() {
        // Confirming is handled by ExchangeClickListener; cancelling goes to
        // InfoDummyClickListener.
        new AlertDialogBuilder(this).builder().setTitle("兑换")
                .setMessage("确认要立即兑换吗？")
                .setPositiveButton("确认", new ExchangeClickListener(this))
                .setNegativeButton("取消", new InfoDummyClickListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_header_back:
                this.finish();
                break;
            case R.id.btn_coupon_info_action: // 立即兑换按钮
                if (coupon != null) {
                    // The same empty-link test that set the button label decides here between the
                    // exchange dialog and the web page.
                    if (FileUtil.isEmpty(coupon.getLink())) {
                        showExchangeDialog();
                    } else {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("url", coupon.getLink());
                        // The link is passed to MyWebViewUrl under the "url" key.
                        ActivityNavigator.startActivityWithExtras(this, MyWebViewUrl.class, data);
                    }
                }
                break;
            case R.id.btn_coupon_info_receive: // 领取按钮
                // A rate of 0 or less means the claim limit is reached, so the request is never
                // sent and only a toast is shown.
                if (coupon.getRate() > 0) {
                    receiveCoupon();
                } else {
                    Toast.makeText(this, "此类优惠券领取次数已达上限", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.tv_coupon_info_copy://复制按钮
                // The code is read back from the text view and trimmed, so an empty code copies
                // nothing and shows no toast.
                if (!FileUtil.isEmpty(tvCode.getText().toString().trim())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvCode.getText().toString().trim());
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_motbil_account_couponinfo);

        Intent intent = getIntent();
        // Without the extra, initViews and bindCoupon are skipped and the screen shows the bare
        // layout with no click handlers.
        if (intent != null && (intent.getSerializableExtra("MyCouponBead") != null)) {
            coupon = (MyCouponBead) intent.getSerializableExtra("MyCouponBead");
            // 初始化界面
            initViews();
            // 绑定优惠劵详情
            bindCoupon();
        }
    }
}
