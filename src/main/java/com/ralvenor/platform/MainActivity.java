/*
 * Hosts the Unity player as a game activity and connects it to the TZGamePlatform singleton, which
 * receives every lifecycle callback, login, pay, logout and role-report call from here. Entry
 * points such as Login, Pay, GameCallSDK and GameGetSDKData take plain or JSON strings and route
 * them to platform calls, device queries or brightness, frame-rate and clipboard helpers. Results
 * coming back from the platform listener registered in init, and from the notch and
 * picture-quality queries, are wrapped in Message objects and passed through mHandler, which
 * forwards each code to a named receiver via Util.UnitySendMsg. The uid stored at login is
 * attached to each of the three role reports, so reports sent before a successful login carry an
 * empty uid.
 */
package com.ralvenor.platform;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralvenor.common.callback.TZGameGlobalListener;
import com.ralvenor.platform.http.utils.GetConfig;
import com.ralvenor.platform.lasts.Global;
import com.ralvenor.platform.utils.BrightnessUtil;
import com.ralvenor.platform.utils.Common;
import com.ralvenor.platform.utils.NotchScreenUtil;
import com.ralvenor.platform.utils.OtherUtils;
import com.ralvenor.platform.utils.PlatformLogHelper;
import com.ralvenor.platform.utils.SystemFrameRate;
import com.ralvenor.platform.utils.ToastUtil;
import com.ralvenor.platform.utils.appu.Checkv;
import com.bradanix.game.utils.sdk.Util;
import com.bradanix.game.utils.sdk.unityActivity;
import com.bradanix.game.utils.utils.ISBangs;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏启动类
 */
public class MainActivity extends unityActivity {
	/**
	 * Passed to the device feature query in hasNotchInScreenAtVoio as the feature id to test.
	 */
	public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//有凹槽
	public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//有圆角
	/**
	 * Filled by onLoginResult on a successful login and copied into the "uid" key of each role
	 * report; stays "" until then.
	 */
	private String uid = "";
	/**
	 * Overwritten in onCreate with the brightness read at startup (unless the "ia" extra
	 * short-circuits startup); ResetLight clamps and restores this value.
	 */
	private int defaultLigt = 150;//默认屏幕亮度
	/**
	 * Last value given to SetLight; the posted runnable reads this field when it runs, not the
	 * argument.
	 */
	private int settingLigt = 30;
	/**
	 * Handoff from CopyContent to its UI-thread runnable; a second call before the runnable runs
	 * replaces the text both runnables will copy.
	 */
	private String eyouCopyContent;
	/**
	 * Handoff from RunDownloadApk to its UI-thread runnable, read when the runnable runs.
	 */
	private String apkPath = null;
	/**
	 * Cache for getActivity; stays null while the reflective lookup fails, so each call retries
	 * it.
	 */
	private Activity _unityActivity;
	/**
	 * Set to this activity in onCreate; the login callback and GetEquipment read it to fetch the
	 * channel id, so both depend on onCreate having run.
	 */
	private Context context;

	/**
	 * Created with the no-argument Handler constructor while the activity is constructed, so it is
	 * bound to that thread's looper; callbacks and worker threads post here so that
	 * Util.UnitySendMsg runs on that one thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatch by message code: 0 init, 1 login, 3 exit, 4 notch height, 5 pay, 11 logout,
			// 13 picture quality, 14 config, 15 account switch; any other code is dropped. Every
			// case calls msg.obj.toString(), so a message posted with a null obj would throw here.
			switch (msg.what) {
				case 0:
					Util.UnitySendMsg("DoInitBack", msg.obj.toString());
					break;
				case 1:
					Util.UnitySendMsg("DoLoginBack", msg.obj.toString());
					break;
				case 5:
					Util.UnitySendMsg("DoPayBack", msg.obj.toString());
					break;
				// Code 3 both informs the game and finishes the activity; onDestroy then ends the
				// whole process.
				case 3:
					Util.UnitySendMsg("DoExitGame", msg.obj.toString());
					finish();
					break;
				case 4:
					Util.UnitySendMsg("DoLiuHaiping", msg.obj.toString());
					break;
				case 11:
					Util.UnitySendMsg("DoLogOutBack", msg.obj.toString());
					break;
				// For code 13 obj holds the boxed value from getPqm(), so the game receives its
				// decimal text, e.g. 2 becomes "2".
				case 13:
					Util.UnitySendMsg("PhoNetInfo", msg.obj.toString());
					break;
				case 14:
					PlatformLogHelper.v("发送DoYxCfg" + msg.obj.toString());
					Util.UnitySendMsg("DoYxCfg", msg.obj.toString());
					break;
				case 15:
					PlatformLogHelper.v("通知游戏切换账号："+msg.obj.toString());
					Util.UnitySendMsg("OnSDKCallGame", msg.obj.toString());
					break;
			}
		}
	};

	/**
	 * Runs the platform's onCreate before anything else, then sets keep-screen-on and hardware
	 * acceleration, adjusts cutout and fullscreen flags, reads the online flag and the startup
	 * brightness, and finally calls init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformLogHelper.v("进入onCreate");
		TZGamePlatform.getInstance().onCreate(this,savedInstanceState);
		context = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		//安卓9适配刘海屏幕
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// The secure setting is read with default 0, so a device that lacks it is treated the
			// same as one reporting 0 and gets fullscreen with short-edge cutout layout.
			int display_notch_status = Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0);
			if (display_notch_status == 0) {
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				getWindow().setAttributes(lp);
			}
		}
		// When the "ia" extra is 1, startup stops after Checkv.checkUpdate. Fullscreen setup, the online
		// flag, brightness capture and init() are then all skipped.
		int ia = getIntent().getIntExtra("ia", 0);
		if (ia == 1) {
			Checkv.checkUpdate(this);
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);

		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// The online flag comes from a string resource looked up by name; Integer.parseInt throws
		// NumberFormatException if its text is not an integer, which aborts onCreate before init.
		String string = getResources().getString(PlatformLogHelper.getResIdFromFileName(this, "string", "tz_app_online"));
		int i = Integer.parseInt(string);
		// Only the exact value -1 switches Common into online mode and shows the long toast; every
		// other integer sets it false.
		if (i == -1) {
			Common.setOnline(true);
			ToastUtil.toastLongMessage(this, "当前是测试环境 ，只对测试人员使用");
		} else {
			Common.setOnline(false);
		}
		// Captured before any in-game brightness change, so ResetLight later restores the device's
		// starting level rather than a value set by SetLight.
		defaultLigt = BrightnessUtil.getScreenBrightness(this);
		OtherUtils.getMaximumScreenBrightnessSetting(this);//获取屏幕最大亮度
		init();
	}


	/**
	 * Registers the single platform listener and returns a fixed success text immediately, before
	 * onInitResult has fired; the real outcome arrives later through mHandler code 0.
	 */
	public String init() {
		HashMap<String, Object> hashMap = new HashMap<>();
		PlatformLogHelper.v("调用sdk初始化");
		TZGamePlatform.getInstance().init(this, hashMap, new TZGameGlobalListener() {
			@Override
			public void onInitResult(int i, String s) {
				// Success and failure both post code 0, so the game always receives DoInitBack and
				// must tell the two apart by the text; only success marks Global's init state.
				if(i==1){
					Global.getInstance().setInitState(true);
					PlatformLogHelper.v("初始化完成啦");
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "初始化完成";
					mHandler.sendMessage(msg);

				}else{
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "初始化失败";
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onLoginResult(int code, String data) {
				// Code 1 builds {"status":200,"msg":...,"data":{"user_id":...,"token":...}} from
				// the platform data, e.g. {"user_id":"77","token":"t"} gives data
				// {"user_id":"77","token":"t"}. If data is not valid JSON the exception is only
				// printed and the object is still sent with status and msg but no "data" key.
				if (code == 1) {
					JSONObject dataJSONobject = new JSONObject();
					try {
						dataJSONobject.put("status", 200);
						dataJSONobject.put("msg", "登陆成功");
						JSONObject jsonObject = new JSONObject(data);
						String userId = jsonObject.optString("user_id");
						String token = jsonObject.optString("token");
						// Remembered for the role reports; optString yields "" when user_id is
						// absent, so uid can be empty even after a successful login.
						uid = userId;
						JSONObject jsonObject1 = new JSONObject();
						jsonObject1.put("user_id", userId);
						jsonObject1.put("token", token);
						dataJSONobject.put("data", jsonObject1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = Util.GetLoginSuccessStr(dataJSONobject.toString(), Global.getInstance().getChannelId(context));
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					// Any non-1 code is treated as failure, and the raw data string is wrapped by
					// Util.GetFailStr.
					msg.obj = Util.GetFailStr(data);
					mHandler.sendMessage(msg);
				}

			}


			@Override
			public void onLogOut() {
				// Posts code 15 from a short-lived worker thread; the handler still delivers it on
				// its own looper, so the game sees OnSDKCallGame with the fixed qiehuan_callback
				// JSON.
				Thread myThread=new Thread(){//创建子线程
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 15;
						msg.obj = "{\"do_type\":\"qiehuan_callback\",\"resp_data\":{}}";
						mHandler.sendMessage(msg);
					}
				};
				myThread.start();
			}

			@Override
			public void doExitGame() {
				// Unlike the other callbacks this calls UnitySendMsg directly on whichever thread
				// the platform uses, then finishes the activity.
				Util.UnitySendMsg("DoExitGame", "关闭游戏");
				finish();
			}

			@Override
			public void onPayResult(int i, String s) {
			}
		});

		return "初始化成功";
	}


	/**
	 * The Unity player is resumed and given window focus before the platform and the framework
	 * resume.
	 */
	@Override
	protected void onResume() {
		mUnityPlayer.resume();
		mUnityPlayer.windowFocusChanged(true);
		TZGamePlatform.getInstance().onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		TZGamePlatform.getInstance().onPause(this);
		super.onPause();
	}

	/**
	 * After notifying the platform and the framework, System.exit ends the process, so destroying
	 * this activity always terminates the app rather than leaving it cached.
	 */
	@Override
	protected void onDestroy() {
		TZGamePlatform.getInstance().onDestroy(this);
		super.onDestroy();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onRestart() {
		TZGamePlatform.getInstance().onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onStart() {
		TZGamePlatform.getInstance().onStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		TZGamePlatform.getInstance().onStop(this);
		super.onStop();
	}

	/**
	 * Only on API level 23 exactly is immersive sticky fullscreen re-applied each time focus is
	 * regained; other levels keep the flags set in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M && hasFocus) {
			final View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the platform's own exit dialog when it reports one, otherwise a local
		// confirm dialog whose positive button sends DoExitGame and finishes; the negative button
		// does nothing. Every key, back included, returns false here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TZGamePlatform.getInstance().hasExitGameDialog()) {
				TZGamePlatform.getInstance().showExitGameDialog(MainActivity.this);
			} else {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出游戏？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Util.UnitySendMsg("DoExitGame", "关闭游戏");
								finish();
							}
						}).create().show();
			}
		}
		return false;
	}


	public void showToast(String s) {
		ToastUtil.toastLongMessage(this, s);
	}


	/**
	 * 登录
	 */
	public String Login() {
		// Only starts the platform login; the result comes back through onLoginResult and mHandler
		// code 1, while the returned text is fixed.
		TZGamePlatform.getInstance().login(this);
		return "登录调用成功";
	}


	/**
	 * SDK游戏对外接口，切换账号跟退出游戏，凹槽，圆点-------------------------
	 *
	 * @param str
	 */
	public void GameCallSDK(String str) {

		// Expects {"do_type":..., "resp_data":{...}}; a missing do_type or required resp_data
		// field throws JSONException, which is printed and the command is ignored, and an unknown
		// do_type is silently ignored.
		try {
			JSONObject jsonObject = new JSONObject(str);
			String do_type = jsonObject.getString("do_type");

			if (do_type.equals("logout")) {
				//调用切换账号
				switchLogin();

			} else if (do_type.equals("submitextra")) {

				// type and data are read as strings; type is parsed with Integer.parseInt, whose
				// NumberFormatException is not caught here, e.g. {"type":"2","data":"{...}"}
				// reaches CreatGameReport.
				JSONObject resp_data = jsonObject.getJSONObject("resp_data");
				String type = resp_data.getString("type");
				String data = resp_data.getString("data");
				submitExtra(Integer.parseInt(type), data);

			} else if (do_type.equals("get_image_quality")) {
				//询问画质
				GetPhoNetInfo();

			} else if (do_type.equals("open_weab")) {
				//打开网页
				JSONObject resp_data = jsonObject.getJSONObject("resp_data");
				// url uses optString and defaults to "", but direction uses getString and must
				// parse as an integer.
				String url = resp_data.optString("url");
				String direction = resp_data.getString("direction");
				OpenWeab(url, Integer.parseInt(direction));


			} else if (do_type.equals("exitgame")) {
				//直接退出，结束游戏.
				ExitGame();

			} else if (do_type.equals("stop_restart")) {
				//不做处理
			} else if (do_type.equals("restart")) {
				//重启APP
				AppRestart();
			} else if (do_type.equals("exit_dialog")) {
				//通知SDK关闭Dialog
				ExitDialog();
			} else if (do_type.equals("set_screen_brightness")) {
				//调整手机亮度
				JSONObject resp_data = jsonObject.getJSONObject("resp_data");
				String value = resp_data.getString("value");
				setScreenBrightness(value);
			} else if (do_type.equals("login_state")) {
				//修改登录状态
				JSONObject resp_data = jsonObject.getJSONObject("resp_data");
				// getBoolean accepts a JSON boolean or the strings "true"/"false"; anything else
				// throws and is caught above.
				Boolean state = resp_data.getBoolean("state");
				LoginState(state);
			} else if (do_type.equals("get_liuhaiping")) {
				GetLiuHaiping();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  SDK游戏对外接口，获取手机参数等信息-------------------------
	 *
	 * @param str
	 * @return
	 */

	public String GameGetSDKData(String str) {
		// Answers synchronously with {"do_type": <same>, "resp_data": {...}}, the nested map
		// becoming a nested JSON object; an unknown do_type or malformed input returns "".
		// Example: if GetAPNType returns 2, the reply is
		// {"do_type":"get_apn_type","resp_data":{"network_state":"2"}}.
		try {
			JSONObject jsonObject = new JSONObject(str);
			String do_type = jsonObject.getString("do_type");
			//获取网络类型
			if (do_type.equals("get_apn_type")) {
				int apnType = GetAPNType();
				Map<String, Object> map = new HashMap<>();
				map.put("do_type", "get_apn_type");
				Map<String, String> resp_data = new HashMap<>();
				resp_data.put("network_state", String.valueOf(apnType));
				map.put("resp_data", resp_data);
				return new JSONObject(map).toString();
				//获取手机参数
			} else if (do_type.equals("get_equipment")) {

				// GetEquipment must return JSON text; otherwise the JSONObject constructor throws
				// and the whole call returns "".
				String equipmentString = GetEquipment();
				Map<String, Object> map = new HashMap<>();
				map.put("do_type", "get_equipment");
				map.put("resp_data", new JSONObject(equipmentString));
				return new JSONObject(map).toString();
				//获取最大亮度
			}if(do_type.equals("get_maximum_screen_brightness")){
				Map<String, Object> map = new HashMap<>();
				map.put("do_type", "get_maximum_screen_brightness");
				Map<String, String> resp_data = new HashMap<>();
				String max_brightness = getMaximumScreenBrightness();
				resp_data.put("max_brightness", max_brightness);
				map.put("resp_data", resp_data);
				return new JSONObject(map).toString();

				//获取手机亮度
			}if(do_type.equals("get_system_brightness")){
				Map<String, Object> map = new HashMap<>();
				map.put("do_type", "get_system_brightness");
				Map<String, String> resp_data = new HashMap<>();
				String system_brightness = getSystemBrightness();
				resp_data.put("system_brightness", system_brightness);
				map.put("resp_data", resp_data);
				return new JSONObject(map).toString();
			}if(do_type.equals("get_screenstem_brightness")){
				Map<String, Object> map = new HashMap<>();
				map.put("do_type", "get_screenstem_brightness");
				Map<String, String> resp_data = new HashMap<>();
				String screenstem_brightness = getScreenBrightness();
				resp_data.put("screenstem_brightness", screenstem_brightness);
				map.put("resp_data", resp_data);
				return new JSONObject(map).toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 打开网页
	 *
	 * @param
	 */
	public String OpenWeab(String url, int direction) {
		// Hands url and direction to GamesWebActivity through extras under those exact keys; the
		// returned text is produced as soon as the activity is requested.
		Intent intent = new Intent(MainActivity.this, GamesWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("direction", direction);
		intent.putExtras(bundle);
		startActivity(intent);
		return "OpenWeab调用成功,调用" + url;

	}


	/**
	 * 切换账号
	 */
	public String switchLogin() {
		// Starts the platform logout; the game is told of the account switch only when the
		// listener's onLogOut posts code 15.
		TZGamePlatform.getInstance().logout(this);
		return "switchLogin调用成功";
	}


	/**
	 * 支付
	 */
	public String Pay(String str) {
		TZGamePlatform.getInstance().pay(this, str);
		return "pay调用成功";
	}


	/**
	 * 数据上报
	 */
	public String submitExtra(int type, String str) {
		// 1 is level-up, 2 is role creation, 3 is entering the game; any other type sends nothing
		// but still returns the success text.
		switch (type) {
			case 1:
				UpGradeGameReport(str);
				break;
			case 2:
				CreatGameReport(str);
				break;
			case 3:
				EnterGameReport(str);
				break;
		}
		return "submitExtra调用成功:" + str;
	}


	/**
	 * 进入游戏上报
	 */
	public void EnterGameReport(String str) {
		// Copies 13 role fields plus the stored uid into a map for the platform; absent fields
		// become "" and numbers become text via optString, e.g. role_level 12 becomes "12". If str
		// is not valid JSON the exception is printed and no report is sent.
		JSONObject jsonObject = null;
		Map<String,Object> map = new HashMap<>();
		try {
			jsonObject = new JSONObject(str);
			map.put("uid", uid);
			map.put("server_id", jsonObject.optString("server_id", ""));
			map.put("server_name", jsonObject.optString("server_name", ""));
			map.put("role_id", jsonObject.optString("role_id", ""));
			map.put("role_name", jsonObject.optString("role_name", ""));
			map.put("role_level", jsonObject.optString("role_level", ""));
			map.put("party_name", jsonObject.optString("party_name", ""));
			map.put("game_name", jsonObject.optString("game_name", ""));
			map.put("role_type", jsonObject.optString("role_type", ""));
			map.put("vip_level", jsonObject.optString("vip_level", ""));
			map.put("game_money", jsonObject.optString("game_money", ""));
			map.put("create_role_time", jsonObject.optString("create_role_time", ""));
			map.put("level_up_role_time", jsonObject.optString("level_up_role_time", ""));
			map.put("has_gold", jsonObject.optString("has_gold", ""));
			TZGamePlatform.getInstance().enterGame(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 创建角色上报
	 */
	public void CreatGameReport(String str) {
		// Same 14-key map as EnterGameReport, sent to the platform's createRole instead.
		JSONObject jsonObject = null;
		Map<String,Object> map = new HashMap<>();
		try {
			jsonObject = new JSONObject(str);
			map.put("uid", uid);
			map.put("server_id", jsonObject.optString("server_id", ""));
			map.put("server_name", jsonObject.optString("server_name", ""));
			map.put("role_id", jsonObject.optString("role_id", ""));
			map.put("role_name", jsonObject.optString("role_name", ""));
			map.put("role_level", jsonObject.optString("role_level", ""));
			map.put("party_name", jsonObject.optString("party_name", ""));
			map.put("game_name", jsonObject.optString("game_name", ""));
			map.put("role_type", jsonObject.optString("role_type", ""));
			map.put("vip_level", jsonObject.optString("vip_level", ""));
			map.put("game_money", jsonObject.optString("game_money", ""));
			map.put("create_role_time", jsonObject.optString("create_role_time", ""));
			map.put("level_up_role_time", jsonObject.optString("level_up_role_time", ""));
			map.put("has_gold", jsonObject.optString("has_gold", ""));
			TZGamePlatform.getInstance().createRole(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 角色升级上报
	 */
	public void UpGradeGameReport(String str) {
		// Same 14-key map as EnterGameReport, sent to the platform's roleUpGrade instead.
		JSONObject jsonObject = null;
		Map<String,Object> map = new HashMap<>();
		try {
			jsonObject = new JSONObject(str);
			map.put("uid", uid);
			map.put("server_id", jsonObject.optString("server_id", ""));
			map.put("server_name", jsonObject.optString("server_name", ""));
			map.put("role_id", jsonObject.optString("role_id", ""));
			map.put("role_name", jsonObject.optString("role_name", ""));
			map.put("role_level", jsonObject.optString("role_level", ""));
			map.put("party_name", jsonObject.optString("party_name", ""));
			map.put("game_name", jsonObject.optString("game_name", ""));
			map.put("role_type", jsonObject.optString("role_type", ""));
			map.put("vip_level", jsonObject.optString("vip_level", ""));
			map.put("game_money", jsonObject.optString("game_money", ""));
			map.put("create_role_time", jsonObject.optString("create_role_time", ""));
			map.put("level_up_role_time", jsonObject.optString("level_up_role_time", ""));
			map.put("has_gold", jsonObject.optString("has_gold", ""));
			TZGamePlatform.getInstance().roleUpGrade(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * 退出游戏
	 */
	public void Exit() {
		// Finishes the activity, which through onDestroy also exits the process; ExitGame below
		// exits at once without lifecycle callbacks.
		finish();
	}


	/**
	 * 直接结束进程
	 */
	public void ExitGame() {
		System.exit(0);
	}


	/**
	 * 修改登录状态
	 */
	public String LoginState(boolean str) {
		TZGamePlatform.getInstance().setLoginState(str);
		return "LoginState输入成功，参数为：" + str;
	}

	/**
	 * 根据key获取配置值
	 */
	public String getValueFromKey(String key) {
		return TZGamePlatform.getInstance().getValue(key);
	}


	/**
	 * 调整游戏帧率之------------------------------------------------
	 *
	 * @return
	 */

	//获取设备刷新率
	public String getFrameRate() {

		return SystemFrameRate.getInstance().getFrameRate(this);
	}

	//设置游戏帧率
	public String setFrameRate(final String str) {

		// Null or empty input returns "false" at once; otherwise "true" is returned before the
		// value is parsed, so a non-numeric string throws later on the UI thread.
		if (TextUtils.isEmpty(str)) {
			return "false";
		}
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int val = Integer.parseInt(str);
				SystemFrameRate.getInstance().setFrameRate(mUnityPlayer, MainActivity.this, val);
			}
		});

		return "true";
	}

	/**
	 * SDK回调之-------------------------------------------------
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TZGamePlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * SDK跳转回调之--------------------------------------------------
	 *
	 * @param intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TZGamePlatform.getInstance().onNewIntent(intent);
	}


	/**
	 * 动态权限申请之------------------------------------------------
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go only to the platform.
		TZGamePlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	/**
	 * 询问画质之---------------------------------------------------
	 * 包含了画质处理
	 *
	 * @return
	 */
	public String GetPhoNetInfo() {
		PlatformLogHelper.v("发起画质请求");
		//处理画质
		final boolean judge = true;

		// A pqm of -1 makes the value be fetched from the remote config first and reported once it
		// arrives; any other value is reported straight away via code 13 from a worker thread.
		if ((TZGamePlatform.getInstance().getPqm()) == -1) {
			getPhoneInfo(judge);
		} else {

			Map<String ,Object> params = new HashMap<>();
			params.put("do_type", "get_image_quality");

			Map<String ,String > resp_data = new HashMap<>();
			resp_data.put("pqm",String.valueOf(TZGamePlatform.getInstance().getPqm()));
			params.put("resp_data",resp_data);
			new JSONObject(params);
			//通知游戏layer层 //画质返回

			Thread myThread = new Thread() {//创建子线程
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 13;
					msg.obj = TZGamePlatform.getInstance().getPqm();
					mHandler.sendMessage(msg);
				}
			};
			myThread.start();

		}
		return "询问画质";
	}


	/**
	 * 获取网络类型之------------------------------------------------
	 *
	 * @return
	 */
	public int GetAPNType() {
		return OtherUtils.getAPNType(this);

	}


	/**
	 * 询问刘海屏之------------------------------------------------
	 *
	 * @return
	 */
	public String GetLiuHaiping() {
		PlatformLogHelper.v("发起刘海屏请求");
		// Answers through code 4: a measured height above 0 is sent as is; otherwise screens
		// larger than 5.4 inches get 50 and smaller ones 0, e.g. height 0 on a 6.1-inch screen
		// sends 50.
		ISBangs.nochHeight(MainActivity.this, new ISBangs.INochHeightListener() {
			@Override
			public void Height(int height) {
				if (height > 0) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = Util.GetLiuHaipingStr(height);
					mHandler.sendMessage(msg);
				} else {
					if (NotchScreenUtil.getScreenInch(MainActivity.this) > 5.4) {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = Util.GetLiuHaipingStr(50);
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = Util.GetLiuHaipingStr(0);
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		return "询问刘海屏";
	}


	/**
	 * 处理画质之-------------------------------------------------
	 *
	 * @param judge
	 */
	public void getPhoneInfo(final boolean judge) {

		// On success with a phone_info object, pqm is stored (optInt gives 0 when the key is
		// absent) and, when judge is set, reported via code 13; a missing phone_info or a failed
		// fetch sends nothing to the game.
		GetConfig.getConfig(this, new GetConfig.IGetConfigListener() {
			@Override
			public void success(JSONObject data) {
				JSONObject phone_info = data.optJSONObject("phone_info");
				if (phone_info != null) {
					int pqm = phone_info.optInt("pqm");
					TZGamePlatform.getInstance().setPqm(pqm);

					if (judge) {
						//通知游戏layer层 //画质返回
						Thread myThread = new Thread() {//创建子线程
							@Override
							public void run() {
								Message msg = new Message();
								msg.what = 13;
								msg.obj = TZGamePlatform.getInstance().getPqm();
								mHandler.sendMessage(msg);
							}
						};
						myThread.start();

					}
				}
			}

			@Override
			public void fail() {
			}
		});
	}


	/**
	 * 手机参数获取--------------------------------------------------
	 *
	 * @return
	 */

	public String GetEquipment() {
		// Returns the platform's equipment text for this channel; GameGetSDKData parses it as
		// JSON.
		return TZGamePlatform.getInstance().getEquipment(context,Global.getInstance().getChannelId(context));
	}


	/**
	 * GetYxCfg之----------------------------------------------------
	 *
	 * @return
	 */
	public String GetYxCfg() {
		// Only logs and returns "".
		PlatformLogHelper.v("发起GetYxCfg请求");
		return "";
	}


	/**
	 * GetAllCfg之--------------------------------------------------
	 *
	 * @return
	 */
	public String GetAllCfg() {
		PlatformLogHelper.v("发起GetAllCfg请求");
		return "";

	}


	/**
	 * 重启游戏之-----------------------------------------------------
	 *
	 * @return
	 */
	public String AppRestart() {
		// Delegates the restart to AppRestart.restartApplicationTwo with 5 as its second argument.
		AppRestart appRestart = new AppRestart();
		appRestart.restartApplicationTwo(this, 5);
		return "请求APP重启";
	}


	/**
	 * 关闭dialog框-----------------------------------------------
	 *
	 * @return
	 */
	public String ExitDialog() {
		// Only logs; no dialog is touched here.
		PlatformLogHelper.v("关闭dialog");
		return "请求ExitDialog";
	}


	/**
	 * 停止倒计时--------------------------------------------------
	 *
	 * @return
	 */
	public String StopCountdown() {
		PlatformLogHelper.v("StopCountdown");
		return "请求StopCountdown";
	}


	/**
	 * 刘海屏屏幕
	 */
	public int[] getNotchInScreenHeight() {
		return NotchScreenUtil.getNotchInScreenHeight(this);
	}


	/**
	 * 重启项目
	 */
	public void restartApplication(int delayMillis){

		Log.d("Unity", "========restart "+delayMillis);
		// Schedules the app's launch intent with AlarmManager at now plus delayMillis, then
		// finishes and kills the process so the alarm starts a fresh one; every step goes through
		// getActivity, so a failed lookup there makes these calls throw.
		Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
		PendingIntent restartIntent = PendingIntent.getActivity(getActivity(), 0, i,0);
		AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis()+ delayMillis, restartIntent);
		getActivity().finish();
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * Reads the static currentActivity field of com.unity3d.player.UnityPlayer by reflection and
	 * caches it; any of the three lookup errors is printed and null is returned.
	 */
	Activity getActivity()
	{
		if (this._unityActivity == null)
		{
			try
			{
				Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
				this._unityActivity =(Activity) classtype.getDeclaredField("currentActivity").get(classtype);
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
		}
		return _unityActivity;
	}
	/**
	 * 获取屏幕刷新率
	 */
	public String refreshRate() {
		// Any failure while reading the display's refresh rate yields "" instead of a number, e.g.
		// 60.0 becomes "60.0".
		String refreshRate = "";
		try {
			float mRefreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
			PlatformLogHelper.v(mRefreshRate + "");
			refreshRate = String.valueOf(mRefreshRate);
		} catch (Exception e) {

		}
		return refreshRate;
	}


	/**
	 * 设置屏幕亮度
	 */
	public String setScreenBrightness(final String value) {
		// Returns its text immediately; value is parsed on the UI thread, so non-numeric input
		// throws there.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OtherUtils.setScreenBrightness(MainActivity.this, Integer.parseInt(value));
			}
		});
		return "setScreenBrightness调用成功,设置值为:" + value;
	}


	/**
	 * 当前屏幕的亮度
	 */
	public String getScreenBrightness(){
		return OtherUtils.getScreenBrightness(this) + "";
	}

	/**
	 * 当前系统的亮度
	 */
	public String getSystemBrightness(){
		return OtherUtils.getSystemBrightness(this) + "";
	}

	/**
	 * 获取最大亮度的值
	 */
	public String getMaximumScreenBrightness(){
		return OtherUtils.getMaximumScreenBrightnessSetting(this) + "";
	}

	/**
	 * 当前系统是开启动态调节
	 */
	public String isAutoBrightness(){
		boolean automicBrightness;
		try {
			// Returns "true" only in automatic brightness mode; a missing setting is reported as
			// "false".
			automicBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			automicBrightness = false;
			e.printStackTrace();
		}
		return automicBrightness + "";
	}

	/**
	 * 获取手机系统型号-品牌-机型
	 */
	public String getSystemModel(){
		return Build.MODEL;
	}

	/**
	 * 获取手机cup型号
	 */
	public String getCupModel(){
		// Null or empty hardware names are normalised to "".
		String cpudModel = Build.HARDWARE;
		if (!TextUtils.isEmpty(cpudModel)) {
			return cpudModel;
		} else {
			return "";
		}
	}

	/**
	 * 手机的cpu的abi等信息
	 */
	public String getCupAbi(){
		String CPU_ABI = Build.CPU_ABI;
		if (!TextUtils.isEmpty(CPU_ABI)) {
			return CPU_ABI;
		} else {
			return "";
		}
	}

	/**
	 * 是否是模拟器
	 */
	public String isEmulator(){
		return OtherUtils.isEmulator();
	}


	/**
	 * 游戏内设置亮度-----------------------------------------
	 *
	 * @param lightGame
	 */
	public void SetLight(int lightGame) {
		// The field is written first and the runnable reads it when it runs, so back-to-back calls
		// may both apply the latest value.
		this.settingLigt = lightGame;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BrightnessUtil.setBrightness(MainActivity.this, settingLigt);
			}
		});
	}

	/**
	 * 获取手机最大内存
	 */
	public long getTotalInternalMemorySize() {

		//系统文件的位置 保存内存大小
		String path = "/proc/meminfo";
		//内存大小单位K
		String firstLine = null;
		// Reads only the first line of /proc/meminfo through an 8-character buffer, closing the
		// reader in finally whatever happens.
		BufferedReader reader = null;
		try {
			FileReader fileReader = new FileReader(path);
			reader = new BufferedReader(
					fileReader, 8);
			//第一行获取全部内存
			firstLine = reader.readLine();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		//形如 MemTotal: 47440 kB
		int start = firstLine.indexOf(':');
		int end = firstLine.indexOf('k');
		firstLine = firstLine.substring(start + 1, end).trim();
		return Integer.parseInt(firstLine);
	}

	/**
	 * 复制粘贴-------------------------------
	 */

	public void CopyContent(String str) {
		// The argument must be JSON with a "content" key; only that string is placed on the
		// clipboard, and malformed input is printed and ignored.
		this.eyouCopyContent = str;
		//这里需要回到主线程操作
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(eyouCopyContent);
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(null, jsonObject.getString("content"));
					clipboard.setPrimaryClip(clip);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}


	/**
	 * 重置屏幕亮度
	 */
	public void ResetLight() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clamps the startup brightness into 50..200: 30 becomes 50, 255 becomes 200, 120
				// stays 120.
				int light = defaultLigt < 50 ? 50 : defaultLigt;
				light = light > 200 ? 200 : light;
				BrightnessUtil.setBrightness(MainActivity.this, light);
			}
		});
	}


	/**
	 * 获取网络类型--------------------------------
	 */
	public String GetNetworkType() {
		// Returns "" when there is no connected network or the type is neither Wi-Fi nor mobile.
		String netWorkType = "";
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				netWorkType = "WIFI";
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				int subType = networkInfo.getSubtype();
				String typeName = networkInfo.getSubtypeName();
				switch (subType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:     //联通2g
					case TelephonyManager.NETWORK_TYPE_CDMA:     //电信2g
					case TelephonyManager.NETWORK_TYPE_EDGE:     //移动2g
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netWorkType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:   //电信3g
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:    //电信的2g和3g之间的3g
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						netWorkType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:       //电信4g,联通4g,移动4g
						netWorkType = "4G";
						break;
					// Unlisted subtypes are named by their subtype name: three known 3G names map
					// to "3G", any other name is returned as is.
					default:
						if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000")) {
							netWorkType = "3G";
						} else {
							netWorkType = typeName;
						}
				}
			}
		}
		return netWorkType;
	}


	/**
	 * 安装APP-----------------------------
	 */
	public void RunDownloadApk(String str) {
		this.apkPath = str;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file:///" + apkPath), "application/vnd.android.package-archive");
				startActivity(intent);
			}
		});
	}


	/**
	 * 获取系统语言
	 */
	public String getSystemLanguage() {
		return Locale.getDefault().getLanguage() ;
	}

	/**
	 * 获取系统可用语言列表
	 */
	public Locale[] getSystemLanguageList() {
		return Locale.getAvailableLocales();
	}

	/**
	 * 获取安卓版本
	 */
	public String getSystemVersion() {
		return Build.VERSION.RELEASE ;
	}

	/**
	 * 获取手机品牌
	 */
	public String getDeviceBrand() {
		return Build.BRAND ;
	}

	/**
	 * 电池信息
	 *
	 * @return
	 */
	private int[] getBattery() {
		// Registering with a null receiver returns the last battery broadcast without subscribing;
		// the result is {percent, charging ? 1 : 0}, where full counts as charging, e.g. level 45
		// of scale 50 gives {90, 1} while charging.
		Intent batteryInfoIntent = registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = 0; // 电池剩余电量
		boolean isCharging = false; // 是否在充电
		if (batteryInfoIntent != null && batteryInfoIntent.getExtras() != null) {
			int status = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			level = batteryInfoIntent.getIntExtra("level", 0); // 获得当前电量
			int scale = batteryInfoIntent.getIntExtra("scale", 100); // 获得手机总电量
			level = level * 100 / scale; // 转化成百分比
		}

		return new int[]{level, isCharging ? 1 : 0};
	}


	/**
	 * 判断是否Oppo
	 **/
	public boolean hasNotchInScreenAtOppo(Context context) {
		// Decided purely by a system feature flag, with no reflection.
		boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		PlatformLogHelper.v("------Oppo-----ret-----" + ret);
		return ret;
	}

	/**
	 * 判断是否Voio
	 **/
	public boolean hasNotchInScreenAtVoio(Context context) {
		// Calls the static isFeatureSupport(int) by reflection with NOTCH_IN_SCREEN_VOIO; any
		// failure, including a missing class on other devices, returns false.
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class ftFeature = cl.loadClass("com.util.FtFeature");
			Method get = ftFeature.getMethod("isFeatureSupport", int.class);
			ret = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
			PlatformLogHelper.v("--result----Voio-----ret-----" + ret);
		} catch (ClassNotFoundException e) {
			PlatformLogHelper.v("Voio hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			PlatformLogHelper.v("Voio hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			PlatformLogHelper.v("Voio hasNotchInScreen Exception");
		} catch (Throwable e) {
		}
		return ret;
	}


	/**
	 * 判断是否华为
	 **/
	public boolean hasNotchInScreenAtHuawei(Context context) {
		// Calls the static no-argument hasNotchInScreen by reflection; any failure returns false.
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
			PlatformLogHelper.v("--result----Huawei-----ret-----" + ret);
		} catch (ClassNotFoundException e) {
			PlatformLogHelper.v("Huawei hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			PlatformLogHelper.v("Huawei hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			PlatformLogHelper.v("Huawei hasNotchInScreen Exception");
		} catch (Throwable e) {
		}
		return ret;
	}


	/**
	 * 自定义事件统计
	 * @param str
	 *
	 */
	public String tzEvent(String str) {
		// Forwards the raw event string to the platform and always returns "".
		TZGamePlatform.getInstance().tzEvent(str);
		return "";
	}
	/**
	 * Ignores both arguments and returns "".
	 */
	public String GetEquipment(boolean str,boolean str2) {
		return "";
	}

	/**
	 * 设置圆角
	 */
	public String setRoundView( int str,int str2) {
		return "设置setRoundView成功";
	}

}
