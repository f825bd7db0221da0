/*
 * Collects device, memory, screen, network and CPU information and reads manifest meta-data for
 * the app and its components, all through one cached instance that keeps the Context and
 * TelephonyManager it was built with. CPU usage is measured by sampling the kernel's /proc/stat
 * and /proc/<pid>/stat counters twice, 360 ms apart. The raw system counters go through the shared
 * static Status object, so the rate methods depend on reading it right after each total-time
 * sample. Meta-data lookups catch every exception and return an empty string instead.
 */
package com.bradanix.game.utils.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.bradanix.game.utils.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class PhoneUtil {

   
   
    private static final String TAG				= "PhoneUtil";
    
	private static PhoneUtil instance			= null;
	private Context context						= null;
	private TelephonyManager tm					= null;
	
	/**
	 * Any exception while fetching the telephony service is logged and swallowed, so tm and
	 * context can stay null and later calls that use them will fail.
	 */
	private PhoneUtil(Context c)
	{
	    try
	    {
            tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            context = c;
	    }
	    catch(Exception e)
	    {
	        LogHelper.e(TAG, "PhoneUtil", "初始化PhoneUtil异常" + e.getMessage());
	        e.printStackTrace();
	    }
		
	}
	
	/**
	 * Not synchronized. The cached instance is rebuilt whenever a different Context reference is
	 * passed (compared with !=, not equals). Repeated calls with the same Context reuse one
	 * instance.
	 */
	public static PhoneUtil getInstance(Context c) {
		
		if (instance == null) {
			instance = new PhoneUtil(c);
		} else {
			if(instance.context != c) {
				instance = new PhoneUtil(c);
			}
		}
		
		return instance;
	}
	
	public boolean isAirModeOpen() {
		boolean air = false;
		// The setting is read with a default of 0, so a missing value counts as off. Only the
		// exact value 1 gives true.
		int cnt = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		
		if (cnt == 1) {
			air = true;
		}
		
		return air;
	}

    public String getPhoneNumber()
    {
        return tm == null ? null : tm.getLine1Number();
    }

    public int getNetWorkType()
    {
        int type;
        if(tm == null)
        {
            // 0 is returned when there is no telephony service.
            type = 0;
        } else
        {
            type = tm.getNetworkType();
        }
        return type;
    }

    public String getIMSI() {
        return tm == null ? null : tm.getSubscriberId();
    }
    
    public String getIMEI() {
        if(tm == null) {
            return "";
        }
        
        String imei = "";
        
        try {
            // getImei is looked up by name and invoked reflectively. Any failure, such as a
            // missing method or a permission error, leaves the empty string.
            imei = (String)tm.getClass().getMethod("getImei").invoke(tm);
		} catch (Exception e) {
		}
        
        return imei;
    }

	public long getTotalMemory() {
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// totalMem is in bytes, and two divisions by 1024 give whole MiB, truncated. For example,
		// 4294967296 bytes gives 4096.
		return mi.totalMem / 1024 / 1024;
	}

	public long getAvailMemory() {
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		return mi.availMem / 1024 / 1024;
	}
	
	public long getRuntimeMem() {
						
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		long allocatedInKB = 0;
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		
		// Only the process whose name equals the package name is measured. If none matches, the
		// result stays 0.
		for (ActivityManager.RunningAppProcessInfo entry : list) {
			
		    if (getPackageName().equals(entry.processName)) {
		    	
		        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{entry.pid});

		        for (Debug.MemoryInfo info : memInfo) {
		            // getTotalPrivateDirty reports kB, so dividing by 1024 gives MB. For example,
		            // 51200 gives 50. With several entries, the last one wins.
		            allocatedInKB = info.getTotalPrivateDirty() / 1024;
		        }
		    }
		}
		
		return allocatedInKB;
	}

	public int getScreenWidth() {
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		return wm.getDefaultDisplay().getWidth();
	}

	public int getScreenHeight() {
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		return wm.getDefaultDisplay().getHeight();
	}
	
	public String getPackageName() {
		
		return context.getPackageName();
	}
	
	public ComponentName getComponentName(String pClassName) {
		
		return new ComponentName(context, pClassName);
	}
	
	
	
	public String getMacAddress() {
		
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    	
    	return wifiInfo.getMacAddress();
	}
	
	public String[] getCpuInfo(){
                
		String cpuInfoPath = "/proc/cpuinfo";  
        
        String[] arr = {"", ""};  
        
        String[] fields;  
          
        try
        {  
        	FileReader fr = new FileReader(cpuInfoPath);  
            
        	BufferedReader reader = new BufferedReader(fr, 8192);  
            
        	// The first line is split on runs of whitespace and the tokens from index 2 on are
        	// joined, each followed by a space. For example, "Processor : ARMv7 rev 0" gives
        	// "ARMv7 rev 0 ".
        	fields = reader.readLine().split("\\s+");
        	
        	for (int i = 2; i < fields.length; i++)
        	{  
        	  arr[0] = arr[0] + fields[i] + " ";  
        	}  
        	
        	fields = reader.readLine().split("\\s+");  
        	// Only the third token of the second line is kept. If an IOException occurs, whatever
        	// was built so far is returned.
        	arr[1] = arr[1] + fields[2];  
        	
        	reader.close();
        }
        catch (IOException e)  
        {  
        	LogHelper.e(TAG, "getCpuInfo", e.getMessage());
        	e.printStackTrace();
        }
        
        return arr;  
	}
	
	/**
	 * Holds the per-state jiffy counters of the aggregate cpu line of /proc/stat. getTotalTime
	 * sums the seven of them.
	 */
	static class Status {
	     public long usertime, nicetime, systemtime, idletime;
	     public long iowaittime, irqtime, softirqtime;
	     public long getTotalTime() {
	         return (usertime + nicetime + systemtime + idletime + iowaittime +
	                 irqtime + softirqtime);
	     }
	}

	/**
	 * Shared by every instance and overwritten by each getTotalCpuTime call, so values read from
	 * it belong to the most recent sample.
	 */
	static Status sStatus = new Status();
	
	public float getCurProcessCpuRate() {

		float totalCpuTime1 = getTotalCpuTime();
		float processCpuTime1 = getAppCpuTime();
		try {
			Thread.sleep(360);
		} catch (Exception e) {
		}
		float totalCpuTime2 = getTotalCpuTime();
		float processCpuTime2 = getAppCpuTime();
		// An unchanged total would divide by zero, so 0 is returned instead.
		if (totalCpuTime2 == totalCpuTime1) {
			return 0;
		}

		// This gives the percentage of all CPU time used by this process. For example, 9 process
		// jiffies out of 180 total jiffies gives 5.0.
		float cpuRate = 100 * (processCpuTime2 - processCpuTime1)
				/ (totalCpuTime2 - totalCpuTime1);

		return cpuRate;
	}
	
	public float getTotalCpuRate() {

		float totalCpuTime1 = getTotalCpuTime();
		// This must be read right after getTotalCpuTime, which refreshes sStatus. Total minus idle
		// is the busy time.
		float totalCpuIdleTime = totalCpuTime1 - sStatus.idletime;
		try {
			Thread.sleep(360);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		float totalCpuTime2 = getTotalCpuTime();
		float totalCpuIdleTime2 = totalCpuTime2 - sStatus.idletime;
		if (totalCpuTime2 == totalCpuTime1) {
			return 0;
		}

		// This is the busy share of the interval. For example, total 1000 → 1100 with idle 800 →
		// 870 gives busy 200 → 230, so 30 × 100 / 100 = 30.
		return (totalCpuIdleTime2 - totalCpuIdleTime) * 100 / (totalCpuTime2 - totalCpuTime1);
	}
	
	public long getTotalCpuTime() {
		if(new File("/proc/stat").exists()) {
			BufferedReader reader = null;
			try{
			    
		        reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
				String line = reader.readLine();
				reader.close();
				// The line starts with "cpu" and two spaces, so splitting on a single space leaves
				// an empty token at index 1 and the counters start at index 2.
				String[] cpuInfos = line.split(" ");
				sStatus.usertime = Long.parseLong(cpuInfos[2]);
				sStatus.nicetime = Long.parseLong(cpuInfos[3]);
				sStatus.systemtime = Long.parseLong(cpuInfos[4]);
				sStatus.idletime = Long.parseLong(cpuInfos[5]);
				sStatus.iowaittime = Long.parseLong(cpuInfos[6]);
				sStatus.irqtime = Long.parseLong(cpuInfos[7]);
				sStatus.softirqtime = Long.parseLong(cpuInfos[8]);		
				return sStatus.getTotalTime();
			}catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// A missing file or an IOException gives 0, which makes the rate methods see no change or
		// a negative delta.
		return 0;
	}
	
	public long getAppCpuTime() {
	
		try{
		
			int pid = android.os.Process.myPid();
			if(!new File("/proc/"+pid+"/stat").exists()) {
				return 0;
			}
			BufferedReader cpuInfoReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"+pid+"/stat")), 1000);
			String line = cpuInfoReader.readLine();
			cpuInfoReader.close();
			String[] cpuInfos = line.split(" ");
			// Indices 13–16 of the split stat line are utime, stime, cutime and cstime. The sum is
			// this process's CPU time in jiffies.
			long appCpuTime = Long.parseLong(cpuInfos[13])
		    + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
		    + Long.parseLong(cpuInfos[16]);
			return appCpuTime;
		}catch(IOException e) {
			e.printStackTrace();
		}	
		return 0;
	}
	
	public static String getModel() {
		return Build.MODEL;
	}
	
	public static String getBrand() {
		return Build.BRAND;
	}
	
	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getAppMetaData(String pKey) {

		String retVal;

		try {
		PackageItemInfo packageItem = context.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		// Any exception, such as an absent metaData bundle, yields "". A missing key in a present
		// bundle gives null from getString.
		retVal = packageItem.metaData.getString(pKey);

	} catch (Exception e) {
		LogHelper.e(TAG, "getAppMetaData", e.getMessage());
		e.printStackTrace();
		retVal = "";
	}

	return retVal;
	}
	
	public String getAppMetaData(String pKey, boolean isInt) {

		String retVal;

		try
		{
			PackageItemInfo packageItem = context.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// With isInt, the value is read as an int with default 0 and turned into text. For
			// example, 12 gives "12" and a missing key gives "0".
			retVal = isInt ? String.valueOf(packageItem.metaData.getInt(pKey, 0)) : packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getAppMetaDataEx", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}

		return retVal;
	}
	
	public String getActMetaData(String pKey, String pClassName) {
		
		String retVal;
		
		try {
			// The class name is resolved against this app's own package through getComponentName.
			PackageItemInfo packageItem = context.getPackageManager().getActivityInfo(getComponentName(pClassName), PackageManager.GET_META_DATA);
			retVal = packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getActMetaData", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}
		
		return retVal;
	}
	
	public String getActMetaData(String pKey, String pClassName, boolean isInt) {

		String retVal;

		try
		{
			PackageItemInfo packageItem = context.getPackageManager().getActivityInfo(getComponentName(pClassName), PackageManager.GET_META_DATA);
			retVal = isInt ? String.valueOf(packageItem.metaData.getInt(pKey, 0)) : packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getActMetaDataEx", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}

		return retVal;
	}
	
	public String getSerMetaData(String pKey, String pClassName) {
		
		String retVal;
		
		try {
			// Same as the activity lookup, but against a declared service.
			PackageItemInfo packageItem = context.getPackageManager().getServiceInfo(getComponentName(pClassName), PackageManager.GET_META_DATA);
			retVal = packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getSerMetaData", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}
		
		return retVal;
	}
	
	public String getSerMetaData(String pKey, String pClassName, boolean isInt) {

		String retVal;

		try
		{
			PackageItemInfo packageItem = context.getPackageManager().getServiceInfo(getComponentName(pClassName), PackageManager.GET_META_DATA);
			retVal = isInt ? String.valueOf(packageItem.metaData.getInt(pKey, 0)) : packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getSerMetaDataEx", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}

		return retVal;
	}

	public String getRecMetaData(String pKey, String pClassName) {

		String retVal;

		try {
			// Same lookup against a declared broadcast receiver. Failures are logged and give "".
			PackageItemInfo packageItem = context.getPackageManager().getReceiverInfo(getComponentName(pClassName), PackageManager.GET_META_DATA);
			retVal = packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getRecMetaData", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}

		return retVal;
	}
	
	public String getRecMetaData(String pKey, String pClassName, boolean isInt) {

		String retVal;

		try
		{
			PackageItemInfo packageItem = context.getPackageManager().getReceiverInfo(getComponentName(pClassName), PackageManager.GET_META_DATA);
			retVal = isInt ? String.valueOf(packageItem.metaData.getInt(pKey, 0)) : packageItem.metaData.getString(pKey);
		} catch (Exception e) {
			LogHelper.e(TAG, "getRecMetaData", e.getMessage());
			e.printStackTrace();
			retVal = "";
		}

		return retVal;
	}
}
