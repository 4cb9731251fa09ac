/*
 * Exposes @JavascriptInterface methods to the game page's script. Each acts on the owning
 * MyGameWebView: it moves to other screens, shows dialogs or toasts, starts payments, or shares
 * links. Payment and share payloads are parsed by ResponseParser. Parse and payment exceptions are
 * printed, not passed back to the script.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zendenia.traffic.bin.MyGamePayBead;
import cn.zendenia.traffic.bin.MySharBin;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.PayManager;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class GameWebJsBridge {

    final MyGameWebView view;
    GameWebJsBridge(MyGameWebView view) {
        this.view = view;
    }
    @JavascriptInterface
    //js调用的方法，让当前的activity结束
    public void getJsHoem(){
        Intent intent = new Intent();
        intent.setClass(view, MyMainActivity.class);
        view.startActivity(intent);
        // Finishing the web view after starting MyMainActivity keeps back navigation from
        // returning to the game page.
        view.finish();
    }

    @JavascriptInterface
    public void getJsRegistered(){
        Intent intent = new Intent();
        intent.setClass(view, MyRegistHome.class);
        intent.putExtra("MyRegistHome", 3);
        view.startActivity(intent);
    }
    @JavascriptInterface
    public void getJsLogin(){
        // The flag is set on the view before MyLog opens with urlpage=3; the view is not finished,
        // so it stays beneath the login screen.
        view.reloadPending = true;
        Intent intent = new Intent();
        intent.setClass(view, MyLog.class);
        intent.putExtra("urlpage", 3);
        view.startActivity(intent);
    }

    @JavascriptInterface
    public void getJsDialog(String dialog){
        // Null or empty text shows nothing; the dialog's button uses JsDialogOkListener.
        if (!TextUtils.isEmpty(dialog)){
            new AlertDialogBuilder(view).builder().setMessage(dialog).setPositiveButton("确定", new JsDialogOkListener(this)).show();
        }
    }

    @JavascriptInterface
    public void getJsToast(String toast){
        if (!TextUtils.isEmpty(toast)){
            ToastUtils.showToast(view,toast);
        }
    }

    @JavascriptInterface
    //传值的方法
    public void adrdMethod(){
        Log.e("js调用android的方法传递参数", "没有传递参数");
    }


    @JavascriptInterface
    public void getImageviewUpload(String id){
        Intent imageupload=new Intent() ;
        imageupload.setClass(view, MyWebViewImageViewUpload.class);
        // Without an id the upload screen gets no id extra; request code 0 sends its result back
        // to the view's onActivityResult.
        if (!TextUtils.isEmpty(id)){
            imageupload.putExtra("id",id);
        }
        view.startActivityForResult(imageupload, 0);
    }
    @JavascriptInterface
    public void getJsMyGiftBagDetails(){
            Intent mygildetails = new Intent();
            mygildetails.setClass(view, MyGiftBagDetails.class);
            view.startActivity(mygildetails);
    }

    //游戏支付
    @JavascriptInterface
    public void getGameWixinPay(String str){
        Log.e("游戏支付", "调用了 ："+str);
        ResponseParser parser = new ResponseParser(view);
        // An empty payload is ignored; a parse exception, or a null bead dereferenced on the next
        // lines, ends in the catch and no payment starts.
        if (!TextUtils.isEmpty(str)){
            MyGamePayBead bead = null;
            try {
                bead = parser.parseGamePay(str);
                PayManager manager=new PayManager(view);
                manager.startPayment(bead.getType(), bead.getProduct(), bead.getMomey(), bead.getGbs(), bead.getOrder(),
                        new GamePayCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @JavascriptInterface
    public void getJsShar(String shar){
        Log.e("js调用android的方法传递参数：", shar);
        ResponseParser parser = new ResponseParser(view);
        try {
            // Only a non-empty payload is parsed; the parsed title, content, link and pictures go
            // to helper2.shareWithLinks, and any exception is printed.
            if (!TextUtils.isEmpty(shar)){
                MySharBin parseShar = parser.parseShar(shar);
                Log.e("参数显示：", parseShar.getContent()+":"+parseShar.getPictrues());
                view.helper2.shareWithLinks(parseShar.getTitle(), parseShar.getContent(), parseShar.getLink(), parseShar.getPictrues());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
