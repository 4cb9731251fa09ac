/*
 * Typed get and set wrappers over one private SharedPreferences file, "personal_information",
 * which is opened once in the constructor. Setters save with commit, which writes to disk
 * synchronously before returning. Getters fall back to 0, false or an empty string when a key is
 * absent. Values are grouped under fixed keys: a token with a built-in default, a switch flag,
 * traffic usage, a JSON popup and week settings. The getter and setter for each value must use the
 * same key string.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zendenia.traffic.bin.MyActivityPopup;
import cn.zendenia.traffic.bin.MyTrafficPrafficBin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 将一些常用数据保存到SharedPreferences文件中去
 */
public class PersonalPreferences
{
    private static final ArrayList<Object> unusedList = null;
    private SharedPreferences preferences;

    public PersonalPreferences(Context context)
    {
        preferences = context.getSharedPreferences("personal_information", Context.MODE_PRIVATE);
    }

   //是否填写了Code
    public String getTimeToken(){
    	// When no token is stored, the built-in default string is returned; null comes back only
    	// when an empty token was stored.
    	String code = preferences.getString("TimeToken", "4d96b83e9fc9af98cf68672a2953ad84");
    	if(TextUtils.isEmpty(code)){
    		return null;
    	}
    	return code;
    }
    //设置code
    public void setTimeToken(String code){
    	 SharedPreferences.Editor editor = preferences.edit();
         editor.putString("TimeToken", code);
         editor.commit();
    }
    
    /**
     * 设置int
     * @param key
     * @param value
     */
    public void setInt(String key, int value)
    {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 设置long
     * @param key
     * @param value
     */
    public void setLong(String key, long value)
    {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }
    /**
     * 设置Boolean
     * @param key
     * @param value
     */
    public void setBoolean(String key , Boolean value)
    {
      SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();  
    }

    /**
     * 设置String
     * @param key
     * @param value
     */
    public void setString(String key, String value)
    {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 开关
     * @param offOn
     */
    public void setSwitch(boolean offOn)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("switch", offOn);
        editor.commit();
    }
    
    /**
     * 保存流量详情
     * @param details
     */
    public void setTrafficDetails(String details)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("TrafficDetails", details);
        editor.commit();
    }
    
    /**
     * 设置网址流量状态
     * @param webTrafficEnabled
     */
    public void setWebTrafficEnabled(boolean webTrafficEnabled){
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putBoolean("webtafficb", webTrafficEnabled);
    	editor.commit();
    }
    
    
    public boolean hasValidToken(){
    	String token = preferences.getString("TimeToken", "4d96b83e9fc9af98cf68672a2953ad84");
    	// Returns false when no token is stored (the default is read), when the token is empty, or
    	// when it equals that same default. Only a different token saved through setTimeToken
    	// counts as valid.
    	if(TextUtils.isEmpty(token) || token.equals("4d96b83e9fc9af98cf68672a2953ad84")){
    		return false;
    	}
    	return true;
    }
    
    public long getInt(String key)
    {
        // The value is stored as an int and widened to long; a missing key reads as 0.
        return preferences.getInt(key, 0);
    }
    public boolean isSwitchOn()
    {
        return preferences.getBoolean("switch", false);
    }
    /**
     * 通过key获取long值，默认值为0
     * @param key
     * @return
     */
    public long getLong(String key)
    {
        return preferences.getLong(key, 0);
    }
    
    public MyTrafficPrafficBin getTrafficInfo(){
    	String json = preferences.getString("traffic_data", "");
    	// Reads the three keys that setTrafficData writes together; before any write, the object
    	// gets an empty JSON string and zero for both used and total.
    	long traffic = preferences.getLong("traffic_beenused", 0);
    	long total =preferences.getLong("traffic_total", 0);
    	MyTrafficPrafficBin bin = new MyTrafficPrafficBin(json, traffic, total);
    	return bin;
    }
    public String getTrafficDetails(){
    	return preferences.getString("TrafficDetails", "");
    }
    
    public boolean getBoolean(String key){
    	return preferences.getBoolean(key, false);
    }

    /**
     * 通过key获取String值，默认为空字符串
     * @param key
     * @return
     */
    public String getString(String key){
        return preferences.getString(key, "");
    }
	
	
	public boolean isWebTrafficEnabled(){
		// Uses the same "webtafficb" key as setWebTrafficEnabled and returns false until that
		// method is called.
		return preferences.getBoolean("webtafficb", false);
	}
	
	/**
	 * 代表时间
	 * 0 表示没有时间
	 * @return
	 */
	public long getTrafficActivityTime()
	{
		return preferences.getLong("setTrafficactivity", 0);
	}
	
	public void setTrafficActivityTime(long value){
	  SharedPreferences.Editor editor = preferences.edit();
	  editor.putLong("setTrafficactivity", value);
	  editor.commit();
	}
	
	
	public boolean isTrafficQiBetween(){
		// Defaults to true; the value changes only if setBoolean is called with the
		// "setTrafficQiBetween" key.
		return preferences.getBoolean("setTrafficQiBetween", true);
	}
	
	public void setPopup(MyActivityPopup value){
		SharedPreferences.Editor editor = preferences.edit();
		if(value != null){
			Gson gson = new Gson();
			// The popup is stored as Gson JSON, and null is stored as an empty string, which
			// getPopup reads back as null.
			editor.putString("setPopup", gson.toJson(value));
		}else{
			editor.putString("setPopup", "");
		}
		editor.commit();
	}
	
	
	public MyActivityPopup getPopup(){
		Gson gson = new Gson();
		String json =  preferences.getString("setPopup", "");
		if(!TextUtils.isEmpty((json))){
             return gson.fromJson(json, MyActivityPopup.class);
		}
		return null;
	}

	public Map<String,Object> getWeekMap(){
		Map<String,Object> tempMap = new HashMap<String, Object>();
		// "week" defaults to 0 and "weekbool" to true when unset; "number" is always 0 and is
		// never read from storage.
		tempMap.put("week", preferences.getInt("week", 0));
		tempMap.put("weekbool", preferences.getBoolean("weekbool", true));
		tempMap.put("number", 0);
		return tempMap;
	}
	
	
	/**
	 * 保存流量
	 * @param used
	 * @param total
	 * @param json
	 */
    public void setTrafficData(Long used,Long total,String json){
    	// used and total are unboxed for putLong, so a null argument throws NullPointerException.
    	// All three values are applied together in one commit.
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putLong("traffic_beenused", used);
    	editor.putLong("traffic_total", total);
    	editor.putString("traffic_data", json);
    	editor.commit();
    }
}
