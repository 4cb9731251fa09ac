/*
 * A network speed-test screen. Its buttons start a test, show help, share the last result, or turn
 * the traffic monitoring service on and off, saving that switch in preferences. runTests requests
 * each test URL five times, times each request and adds up body and header sizes, then posts each
 * result to uiHandler. The idle flag is shared between the click handlers and the worker thread:
 * the start buttons refuse to run while it is false, and runTests sets it back to true at its end.
 * animatePointer turns the dial to the angle angleForSpeed gives, starting from the last angle
 * reached.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.service.TrafficMonitorService;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.ContentDialog;
import cn.zendenia.traffic.listeners.DownloadProgress;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class MyCollection extends BaseFragment implements View.OnClickListener{
	private final int startStep = 1;
	Button startTestButton;
	Button speedTestButton;
	/**
	 * Angle the dial stopped at after the last animatePointer call; the next rotation starts from
	 * here, so the needle moves on from where it stopped instead of from zero.
	 */
	private long currentAngle=0;
	private View rootView;
	private Button monitorToggleButton;
	private PersonalPreferences settings;
	private ShareManager shareHelper;
	long totalBytes=0;
	long downloadedBytes=0;
	long uploadedBytes=0;
	List<Long> timings = new ArrayList<Long>();
	
	
	String[] helpTexts = new String[]{
			"1.如已打开悬浮窗口，但在应用外无法显示请到设置里打开。 ",
			"2.若之前显示过，但误清理了，可重启应用将自动打开。 ",
			"3.可将本应用设置为白名单，将不会被误清。"
	};
	
	/** 显示当前网络类型 */
	TextView networkTypeView;
	TextView ipView;
	/** 显示当前网速 */
	TextView speedView;
	TextView downloadLabel;
	TextView uploadLabel;
	TextView pingLabel;

	
	String[] testUrls = new String[]{
			"http://www.baidu.com"
	};
	
	String downloadUrl = "http://apk.hiapk.com/appdown/" +
	"com.ymall.presentshop?planid=1165365&seid=c6b3639b-54e0-0001-f661-14a0df2413bf";
	
	public static String uploadUrl = "http://192.168.1.105:80/t.php";
	private AndroidHttpClient httpClient = null;
	
	/**
	 * False while a test runs; both start buttons check it to refuse a second concurrent test.
	 */
	boolean idle = true;
	byte[] buffer = null;
	DownloadProgress progressHelper = null;
	double[][] speedTable;
	
	private  void initViews(){
		networkTypeView = (TextView)rootView.findViewById(R.id.textView1);
		ipView = (TextView)rootView.findViewById(R.id.textView2);
		speedView = (TextView)rootView.findViewById(R.id.textView3);
		uploadLabel = (TextView)rootView.findViewById(R.id.textView4);
		pingLabel = (TextView)rootView.findViewById(R.id.textView5);
		downloadLabel = (TextView)rootView.findViewById(R.id.textView6);
		
		progressHelper = new DownloadProgress();
		
		speedTestButton = (Button)rootView.findViewById(R.id.button1);
		
		Button button2 = (Button)rootView.findViewById(R.id.button2);
		Button button3 = (Button)rootView.findViewById(R.id.button3);
		monitorToggleButton = (Button)rootView.findViewById(R.id.switchButton);
		startTestButton = (Button)rootView.findViewById(R.id.button4);
		button3.setOnClickListener(this);
		button2.setOnClickListener(this);
		speedTestButton.setOnClickListener(this);
		monitorToggleButton.setSelected(settings.isSwitchOn());
		monitorToggleButton.setOnClickListener(this);
		startTestButton.setOnClickListener(this);
	}
	
	/**
	 * Clears the timing list and byte counters before starting the two threads, so a new run does
	 * not add onto the last one; the button4 handler clears idle before calling this.
	 */
	final void startSpeedTest(){
		ToastUtils.showToast(getActivity(), "开始");
		timings.clear();
		totalBytes=0;
		downloadedBytes=0;
		uploadedBytes=0;
		new SpeedTestProbeThread(this).start();
		new SpeedTestTimerThread(this).start();
		
	}
	/**
	 * Each request gets a fresh AndroidHttpClient, closed in finally together with the stream. The
	 * measured time spans from execute to the end of the body read, and stays 0 when the response
	 * has no entity. An IOException skips that run's message, so the UI can get fewer than five
	 * results per URL.
	 */
	protected void runTests() {
		int bufferSize=1024;
		
		byte[] buffer = new byte[bufferSize];
		
		for(int i=0;i<testUrls.length;i++){
			for(int j=1;j<=5;j++){
				long time = 0;
				int body = 0;
				int header=0;
				InputStream input=null;
				try{
					httpClient = AndroidHttpClient.newInstance("Mozilla/5.0 (Linux; Android 4.1.1;Nexus S 4G Build/JRO03C)" +
							" AppleWebKit/537.9 (KHTML, like Gecko) Chrome/23.0.1260.0 Mobile Safari/537.9");
					HttpGet get = new HttpGet(testUrls[i]);
					long timeBegin = System.currentTimeMillis();
					HttpResponse response = httpClient.execute(get);
					HttpEntity entity = response.getEntity();
					if(entity!=null){
						input = entity.getContent();
						
						int size;
						// stop counting once more than 1 MB has been read
						while((size = input.read(buffer))>0){
							// The check comes before the chunk is added, so with 1024-byte reads a
							// count of exactly 1048576 still reads on, reaches 1049600, and the
							// next pass breaks.
							if(body>1024*1024)
								break;
							body +=size;
						}
						time = System.currentTimeMillis()-timeBegin;
					}
					Header[] headers = response.getAllHeaders();
					if(headers!=null){
						for(Header h:headers){
							header +=h.toString().length();
						}
					}
					// Each run's result goes out as a what 0 message whose bundle holds the
					// elapsed time, the run number 1 to 5, the URL, and the body and header sizes.
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putLong("time", time);
					bundle.putInt("number", j);
					bundle.putString("url", testUrls[i]);
					bundle.putInt("body", body);
					bundle.putInt("header", header);
					message.setData(bundle);
					message.what = 0;
					uiHandler.sendMessage(message);
				}catch(IOException e){
					e.printStackTrace();
				}finally{
					if(input!=null){
						try {
							input.close();
						} catch (IOException e1) {
						}
					}
					if(httpClient!=null){
						httpClient.close();
					}
				}
			}
		}
		// A Looper is prepared on this worker thread before the toast call. loop() then blocks the
		// thread until that looper quits, once the toast has had its time, so idle is set back to
		// true only after that.
		Looper.prepare();
		ToastUtils.showToast(getActivity(), "测试完毕");
		postUiStatus(3);
		new Handler().postDelayed(Looper.myLooper()::quit, 3500);
		Looper.loop();
		idle = true;
	}
	StringBuffer logBuffer;
	//UI Handler--update UI
	Handler uiHandler = new SpeedTestHandler(this);
	/**
	 * A pivot of 1.0, 1.0 relative to the view puts the rotation centre at its bottom-right
	 * corner; fillAfter keeps the needle at the final angle once the one-second animation ends.
	 */
	protected void animatePointer(double downloadRate) {
		AnimationSet animSet = new AnimationSet(true);
		int finalAngle = angleForSpeed(downloadRate);
		
		RotateAnimation rotateAnim = new RotateAnimation(currentAngle, finalAngle, 
				Animation.RELATIVE_TO_SELF, 1.0f, 
				Animation.RELATIVE_TO_SELF, 1.0f);
		rotateAnim.setDuration(1000);
		animSet.setFillAfter(true);
		animSet.addAnimation(rotateAnim);
		rootView.findViewById(R.id.vain).startAnimation(animSet);
		currentAngle = finalAngle;
	}
	
	/**
	 * Status changes travel as what 6 messages carrying an Integer; this file sends 1 when button1
	 * starts a test, 2 when a Wi-Fi test starts and 3 when runTests finishes.
	 */
	public void postUiStatus(int status){
		uiHandler.sendMessage(uiHandler.obtainMessage(6, Integer.valueOf(status)));
	}
	/**
	 * Three linear pieces meet at their edges: 256 gives 256/128*15 = 30, 512 gives 60 from either
	 * side, 768 gives 768/256*15+30 = 75, 1024 gives 90, 2048 gives 2048/512*5+80 = 100, and 10240
	 * gives 180. Negative speeds and speeds above 10240 both reach the else branch and give 180.
	 */
	public int angleForSpeed(double speedMbps)
	{
		int result;
		if (speedMbps >= 0 && speedMbps <= 512)
			result = (int)((speedMbps / 128.0) * 15);
		else if (speedMbps > 512 && speedMbps <= 1024)
			result = (int)((speedMbps / 256.0) * 15 + 30);
		else if (speedMbps > 1024 && speedMbps <= 10240)
			result = (int)((speedMbps / 512.0) * 5 + 80);
		else
			result = 180;

		return result;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.button2:{//help info
			new ContentDialog(getActivity(), R.style.dialog, "详情帮助", helpTexts).show();
		}
		break;
		
		case R.id.button3:{//share the measured speed
			// An empty or whitespace-only speed text means nothing has been measured, so a toast
			// is shown and nothing is shared.
			if(TextUtils.isEmpty(speedView.getText().toString().trim())){
				ToastUtils.showToast(getActivity(), "你还未测试网络速度");
				return;
			}
			shareHelper.shareText("快来下载应用测试你网速把", "达到了"+speedView.getText().toString().
					toString().trim()+"快来下载流量加油站，也来测测你当前的网速吧!");
		}

		break;
		
		case R.id.button4:{//start Speed test by wifi
			if(!idle){
				ToastUtils.showToast(getActivity(), "当前正在测试网速");
				return;
			}
			// On Wi-Fi the test starts at once; on mobile data it is left to the dialog's button
			// listeners, and idle stays true here.
			if(AndroidUtils.isNetworkConnected(getActivity())){
				if(AndroidUtils.isWifiConnected(getActivity())){
					networkTypeView.setText("WIFI");
					idle = false;
					startSpeedTest();
					postUiStatus(2);
				}else{
					networkTypeView.setText("数据");
					new AlertDialogBuilder(getActivity()).builder()
					.setTitle("提示").setMessage("当前网络连接为数据流量，测试网络稳定速度，会消耗接近3M流量，请在WIFI下使用，土豪随意")
					.setPositiveButton("确认", new SpeedTestRestartClickListener(this))
					.setNegativeButton("取消", new SpeedTestIgnoreClickListener(this)).show();
				}
			}else{
				new AlertDialogBuilder(getActivity()).builder()
				.setMessage("你好：你的当前网络不可用,请打开你网络").setPositiveButton("确定", new SpeedTestOfflineClickListener(this)).show();
			}
		}break;
		
		case R.id.switchButton:{//关闭或开启服务
			// The button's selected state mirrors the saved switch; each tap flips both and starts
			// or stops TrafficMonitorService to match.
			if(monitorToggleButton.isSelected()){
				monitorToggleButton.setSelected(false);
				settings.setSwitch(false);
				
				Intent srvIntent = new Intent(getActivity(), TrafficMonitorService.class);
				getActivity().stopService(srvIntent);
			}else{
				monitorToggleButton.setSelected(true);
				settings.setSwitch(true);
				
				Intent srvIntent = new Intent(getActivity(), TrafficMonitorService.class);
				getActivity().startService(srvIntent);
			}
		}break;
		
		case R.id.button1:{//start Speed test by net
			if(!idle){
				ToastUtils.showToast(getActivity(), "当前正在测试网速");
				return;
			}
			// Unlike button4, this path runs on mobile data without asking; it clears idle, posts
			// status 1 and hands the work to SpeedTestResetRunnable on a new thread.
			if(AndroidUtils.isNetworkConnected(getActivity())){
				if(AndroidUtils.isWifiConnected(getActivity())){
					networkTypeView.setText("WIFI");
					idle = false;
				}else{
					idle = false;
					networkTypeView.setText("数据");
				}
				
				postUiStatus(1);
				new Thread(new SpeedTestResetRunnable(this)).start();
			}else{
				new AlertDialogBuilder(getActivity()).builder()
				.setMessage("你好：你的当前网络不可用,请打开你网络").setPositiveButton("确定", new SpeedTestEmptyClickListener(this))
				.show();
			}
		}break;
		
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_mycollection,null);
		// settings must exist before initViews, which reads isSwitchOn to set the toggle's first
		// state.
		settings = new PersonalPreferences(getActivity());
		initViews();
		shareHelper = new ShareManager(getActivity());
		logBuffer = new StringBuffer();
		speedTable = new double[5][2];
		
		return rootView;
	}
}
