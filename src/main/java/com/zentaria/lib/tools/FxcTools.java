/*
 * Android helper that gathers device identity (MAC lookup and a UUID persisted in
 * SharedPreferences), date formatting in the Asia/Shanghai zone, URL query parsing, package
 * queries, HTTP and local port reachability checks, hashing and encoding. Instance methods rely on
 * the Context passed to the constructor or to getInstance, while the static ones need none. Shared
 * state ties calls together: the static stime offset shifts currentTimeMillis and so every "now"
 * date method, address() caches the MAC that UUID() hashes, getUserInfo caches the parsed user
 * JSON, and each setRequest call overwrites RequestString.
 */
package com.zentaria.lib.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FxcTools {

	private Context mContext;
	/**
	 * Lazily created singleton; getInstance keeps the context from its first call and ignores the
	 * contexts passed later.
	 */
	private static FxcTools Instance = null;
	public static int ConnectionTimeout = 25000;
	public static int SoTimeout = 25000;
	/**
	 * Millisecond offset added to the system clock by currentTimeMillis, so every formatting call
	 * that defaults to "now" follows it.
	 */
	public static long stime = 0;
	
	public static Map<String,String> setHeader = new HashMap<String,String>();
	/**
	 * Filled once by getUserInfo; later calls reuse it even if the stored "user_json" string
	 * changes.
	 */
	public static JSONObject userInfo = null;
	

	public FxcTools(Context base) {
		mContext = base;
	}

	public static FxcTools getInstance(Context ctx) {
		if (Instance == null) {
			Instance = new FxcTools(ctx);
		}
		return Instance;
	}

	/**
	 * Filled by address(); an empty value means the lookup has not run yet.
	 */
	public String MAC = "";
	public String TaitumAgent = "TaitumSDK2.0";
	public String aAgent = "Dalvik/2.1.0 (Linux; U; Android 5.0.2; X800 Build/BBXCNOP5500710271S)";
	public String uAgent = "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)";
	public String MediaAgent = "AppleCoreMedia/1.0.0.9A405 (iPad; U; CPU OS 5_0_1 like Mac OS X; zh_cn)";

	/**
	 * Opens the system uninstall screen for package pn; FLAG_ACTIVITY_NEW_TASK is required when
	 * starting an activity from a context that is not an Activity.
	 */
	public void delApp(String pn) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + pn));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Reads the package name from an APK file on disk without installing it; returns null if the
	 * archive can't be parsed.
	 */
	public String getArchivePackageName(String filePath) {
		String result = null;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				result = info.packageName;
			}
		} catch (Throwable e) {
		}
		return result;
	}

	public long date2TimeStamp(String date_str) {
		return date2TimeStamp(date_str, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Parses in the device's default time zone, unlike date(); any parse failure returns 0, which
	 * is the same value as the epoch itself.
	 */
	public long date2TimeStamp(String date_str, String format) {
		long time = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			time = sdf.parse(date_str).getTime();
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * A 13-digit string is read as milliseconds; any other length is read as seconds, which must
	 * fit in an int, otherwise Integer.parseInt throws NumberFormatException.
	 */
	public static Date timestamp2Date(String str_num) {
		Date date;
		if ((str_num.length()) == 13) {
			date = new Date(Long.parseLong(str_num));
		} else {
			date = new Date(Integer.parseInt(str_num) * 1000L);
		}
		return date;
	}

	public static boolean checkIP(String str) {
		// Each octet must be 0-255 with no leading zero, or a literal "*" acting as a wildcard, so
		// "192.168.*.1" matches.
		Pattern pattern = Pattern
				.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
		return pattern.matcher(str).matches();
	}

	public static String getIP() {
		String ipaddress = "127.0.0.1";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				if (intf.getName().toLowerCase().equals("eth0")
						|| intf.getName().toLowerCase().equals("wlan0")) {
					Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses();
					while (enumIpAddr.hasMoreElements()) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {

							String addr = inetAddress.getHostAddress()
									.toString();
							if (!checkIP(addr))
								continue;
							else {
								return addr;
							}
						}
					}
				}
			}
		} catch (Throwable e) {
		}
		return ipaddress;
	}


	/**
	 * Both no-argument overloads use currentTimeMillis, so they include the stime offset.
	 */
	public String getDate(int sType) {
		return getDate(sType, currentTimeMillis());
	}

	public String date(String format) {
		return date(format, currentTimeMillis());
	}
	// 日期格式化
	public static String date(String format, long tm){
		// Builds a new formatter on each call and always uses the Asia/Shanghai zone, whatever the
		// device zone is.
		SimpleDateFormat DateFormat = new SimpleDateFormat(format);
		DateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return DateFormat.format(new Date(tm));
	}
	public static String DateFormat(String format,long tm) {
		SimpleDateFormat DateFormat = new SimpleDateFormat(format,Locale.CHINA);
		DateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		// Unlike date(), tm here is in seconds and is scaled to milliseconds, with Locale.CHINA
		// for any localized fields.
		return DateFormat.format(new Date(tm*1000));
	}

	public static boolean checkSystemTimeRight(){
		long checkTime = 1546300800L; // 2019/1/1 0:0:0 UTC
		// Compares whole seconds, so it returns true only when the device clock is strictly past
		// the fixed cutoff.
		if(System.currentTimeMillis()/1000>checkTime){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * sType picks the pattern; 0 and any other unlisted value fall back to "yyyy/MM/dd HH:mm:ss",
	 * while for example 2 gives "yyyyMMdd".
	 */
	public String getDate(int sType,long times) {
		String Format = "yyyy/MM/dd HH:mm:ss";
		if (sType == 1) {
			Format = "HH:mm";
		} else if (sType == 2) {
			Format = "yyyyMMdd";
		} else if (sType == 3) {
			Format = "yyyy-MM-dd";
		} else if (sType == 4) {
			Format = "yyyy/MM/dd";
		} else if (sType == 5) {
			Format = "HH:mm:ss";
		} else if (sType == 6) {
			Format = "HHmmss";
		} else if (sType == 7) {
			Format = "HH";
		} else if (sType == 8) {
			Format = "yyyyMMddHHmmss";
		} else if (sType == 9) {
			Format = "yyyy-MM-dd-HH";
		} else if (sType == 10) {
			Format = "yyyy-MM-dd HH:mm:ss";
		} else if (sType == 11) {
			Format = "yyyyMMddHHmm";
		} else if (sType == 12) {
			Format = "yyyyMMddHH";
		}
		return date(Format, times);
	}

	/**
	 * Appends the hex value of each char without zero padding, so 'A' (65) gives "41" but '\n'
	 * (10) gives the single digit "a".
	 */
	public String toHexString(String s) {
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			int ch = (int) s.charAt(i);
			str += Integer.toHexString(ch);
		}
		return str;
	}

	/**
	 * Treats the port as open when a TCP connect to localhost succeeds; every failure yields
	 * false, and the connect blocks until the OS gives up.
	 */
	public boolean checkPort(int port) {
		boolean open = false;
		try {
			Socket socket = new Socket("127.0.0.1", port);
			open = true;
			socket.close();
		} catch (Throwable e) {
		}
		return open;
	}

	/**
	 * Returns -1 when the package is not installed or the lookup throws.
	 */
	public int getInstalledVersionCode(String pn) {
		int versionCode = -1;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(pn, 0).versionCode;
		} catch (Throwable e) {
		}
		return versionCode;
	}

	public static long currentTimeMillis() {
		return stime + System.currentTimeMillis();
	}
	
	/**
	 * Sizes the buffer from available() and decodes it as UTF-8; any error returns an empty
	 * string.
	 */
	public String getFile(File FilePath) {
		String s = "";
		try {
			FileInputStream in = new FileInputStream(FilePath);
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();
			s = new String(buffer, "UTF-8");
		} catch (Throwable e) {
		}
		return s;
	}

	/**
	 * With matches(), "[0-9]*" requires every character to be an ASCII digit; null and empty
	 * strings are rejected before the regex runs.
	 */
	public boolean isNumeric(String str) {
		boolean numeric = false;
		if (!TextUtils.isEmpty(str)) {
			Pattern pattern = Pattern.compile("[0-9]*");
			numeric = pattern.matcher(str).matches();
		}
		return numeric;
	}

	/**
	 * Stored under preferences "soManager", key "FXC_UUID", and generated only when that value is
	 * absent; its high bits come from the ANDROID_ID hash and its low bits from the hash of an MD5
	 * over the MAC from address() plus a fixed suffix.
	 */
	public String UUID() {
		String vstUUid = getString("soManager", "FXC_UUID");
		if (TextUtils.isEmpty(vstUUid)){
			String device = md5(String.format("%s_%s",address(), "CIBN-VST"));
			String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(),
					device.hashCode() << 32);
			vstUUid = deviceUuid.toString();
			putString("soManager", "FXC_UUID",vstUUid);
		}
		return vstUUid;
	}

	/**
	 * Writes each byte as two lowercase hex digits joined by colons, and negative bytes get 256
	 * added, so -1 becomes "ff" and 5 becomes "05"; a null array returns "".
	 */
	private String convertToMac(byte[] mac) {
		StringBuilder sb = new StringBuilder();
		String s = "";
		if (mac != null){
			for (int i = 0; i < mac.length; i++) {
				if (mac[i] >= 0 && mac[i] < 16) {
					sb.append("0" + (Integer.toHexString(mac[i])));
				} else if (mac[i] >= 16) {
					sb.append(Integer.toHexString(mac[i]));
				} else {
					sb.append(Integer.toHexString(mac[i] + 256));
				}
				if (i != (mac.length - 1)) {
					sb.append(":");
				}
			}
			s = sb.toString();
		}
		return s;
	}

	@SuppressLint("NewApi")
	public String getMac(String eth) {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				String rtName = intf.getName().toLowerCase();
				if (eth.equals(rtName)) {
					byte[] mac = intf.getHardwareAddress();
					return convertToMac(mac);
				}
			}
		} catch (Throwable e) {
		}
		return "";
	}

	public String wlan_address() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		// Returns the MAC reported by WifiManager, trimmed, or "" when there is no connection info
		// or no address.
		WifiInfo info = wifi.getConnectionInfo();
		if (info != null) {
			String addr = info.getMacAddress();
			if (!TextUtils.isEmpty(addr)) {
				return addr.trim();
			}
		}
		return "";
	}

	/**
	 * Tries eth0, then wlan0, then WifiManager, and turns dashes into colons; the all-zero
	 * fallback is cached too, so later calls never retry the lookup.
	 */
	public String address() {
		if (TextUtils.isEmpty(MAC)) {
			MAC = getMac("eth0");
			if (TextUtils.isEmpty(MAC)) {
				MAC = getMac("wlan0");
			}
			if (TextUtils.isEmpty(MAC)) {
				MAC = wlan_address();
			}

			if (!TextUtils.isEmpty(MAC)) {
				MAC = MAC.replace("-", ":");
			} else {
				MAC = "00:00:00:00:00:00";
			}
		}
		return MAC;
	}

	/**
	 * Returns 32 lowercase hex characters, or "" on failure; the input bytes use the platform
	 * default charset.
	 */
	public String md5(String s) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String hex = "";
		try {
			byte[] btInput = s.getBytes();//get binary value
			java.security.MessageDigest mdInst = java.security.MessageDigest
					.getInstance("MD5");//select MD5
			mdInst.update(btInput);//update the mdInst binary content
			byte[] md = mdInst.digest();//digest the calc result
			int j = md.length;// change from binary to Hex
			char[] str = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// The mask is needed because b is sign-extended before the shift: byte -85 (0xAB)
				// >>> 4 gives a large int, and & 0xf reduces it to 10, which is 'a'.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			hex = new String(str);
		} catch (Throwable e) {
		}
		return hex;
	}

	public String base64_encode(String str) {
		// NO_WRAP keeps the encoded text on one line, while decoding with DEFAULT also accepts
		// wrapped input; both directions use the default charset.
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}
	public String base64_decode(String str) {
		return new String(Base64.decode(str, Base64.DEFAULT));
	}

	/**
	 * Holds the parameters from the most recent setRequest call.
	 */
	public Map<String, String> RequestString = new HashMap<String, String>();

	/**
	 * Drops any '#' fragment, takes the text after '?' or else the whole string, splits it on '&',
	 * skips pairs without '=', keeps any later '=' inside the value, and lets a repeated key keep
	 * its last value; for example "a.php?x=1&y=b=c#top" gives {x=1, y=b=c}, and the method always
	 * returns null.
	 */
	public String setRequest(String str) {
		RequestString.clear();
		if (str.contains("#")) {
			str = str.split("#", 2)[0];
		}
		if (str.contains("?")) {
			String[] w = str.split("\\?", 2);
			if (w[1].contains("&")) {
				String[] re = w[1].split("&");
				for (int i = 0; i < re.length; i++) {
					if (re[i].indexOf("=") > -1) {
						String[] reName = re[i].split("=", 2);
						RequestString.put(reName[0].trim(), reName[1].trim());
					}
				}
			} else if (w[1].indexOf("=") > -1) {
				String[] reName = w[1].split("=", 2);
				RequestString.put(reName[0].trim(), reName[1].trim());
			}
		} else if (str.contains("&")) {
			String[] re = str.split("&");
			for (int i = 0; i < re.length; i++) {
				if (re[i].indexOf("=") > -1) {
					String[] reName = re[i].split("=", 2);
					RequestString.put(reName[0].trim(), reName[1].trim());
				}
			}
		} else if (str.indexOf("=") > -1) {
			String[] reName = str.split("=", 2);
			RequestString.put(reName[0].trim(), reName[1].trim());
		}
		return null;
	}

	/**
	 * True only for HTTP 200 within the 3-second connect and read timeouts; the connection is
	 * disconnected on every path.
	 */
	public boolean Connection(String strurl) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(strurl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", uAgent);
			connection.setReadTimeout(3000);
			connection.setConnectTimeout(3000);
			connection.connect();
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				if (connection != null) {
					connection.disconnect();
				}
				return true;
			} else {
				if (connection != null) {
					connection.disconnect();
				}
				return false;
			}
		} catch (Throwable e) {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}

	private static SharedPreferences getShare(String name, Context ctx) {
		if (ctx == null){
			LogUtil.v("context is null");
		}
		// MODE_MULTI_PROCESS makes the file reload on access so writes from other processes are
		// seen.
		return ctx.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
	}

	public void putInt(String name, String key, int value) {
		SharedPreferences.Editor editor = getShare(name, mContext).edit();
		editor.putInt(key, value);
		// commit() writes synchronously and blocks until the value is stored.
		editor.commit();
	}

	public void putBoolean(String name, String key, boolean value) {
		SharedPreferences.Editor editor = getShare(name, mContext).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putString(String name, String key, String value) {
		SharedPreferences.Editor editor = getShare(name, mContext).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public int getInt(String name, String key) {
		// Missing keys read as 0 here and as null in getString.
		return getShare(name, mContext).getInt(key, 0);
	}

	public boolean getBoolean(String name, String key, boolean d) {
		return getShare(name, mContext).getBoolean(key, d);
	}

	public String getString(String name, String key) {
		return getShare(name, mContext).getString(key, null);
	}
	
	public String getUID(){
		String UID =  getUserInfo("uid");
		if (UID == null){
			UID = null;
		}
		return UID;
	}
	/**
	 * Reads "user_json" from the "userInfo" preferences and looks in its nested "data" object when
	 * one exists, otherwise at the top level; for example {"data":{"uid":"7"}} gives "7" for
	 * "uid", and once "data" is present, top-level keys are never consulted.
	 */
	public String getUserInfo(String key){
		String s= null;
		String UserInfo = getShare("userInfo", mContext).getString("user_json", null);
		if(!TextUtils.isEmpty(UserInfo)){
			try {
				if(userInfo==null){
					userInfo = new JSONObject(UserInfo);
				}
				if(userInfo.has("data")){
					JSONObject data = userInfo.optJSONObject("data");
					if(data.has(key)){
						s = data.optString(key);
					}
				}else if(userInfo.has(key)){
					s = userInfo.optString(key);
				}
			} catch (JSONException e) {
			}
		}
		return s;
	}
	/**
	 * Null or empty input returns an empty stream with no gzip header; close() is needed to write
	 * the gzip trailer before the bytes are read.
	 */
	public ByteArrayOutputStream compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (str == null || str.length() <= 0) {
			return out;
		}
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes());
		gzip.close();
		return out;
	}

	public boolean isIP(String addr){
		// The length check allows only 7 to 15 characters, the shortest and longest dotted IPv4
		// forms.
		if(TextUtils.isEmpty(addr)||addr.length() < 7 || addr.length() > 15|| "".equals(addr)){
			return false;
		}
		// The first octet must be 1-255, and find() accepts the pattern anywhere in the string
		// rather than requiring a full match.
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(addr);
		return mat.find();
	}

	/**
	 * Detaches every background drawable's callback, visiting children before their parent
	 * ViewGroup removes them.
	 */
	public static void unbindDrawables(View view) {
		if (view != null ) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup ) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 *
	 * @param context context used to query the package manager
	 * @return a list of the SHA1 fingerprints of the signatures of the com.welrirel.fxc.upgrade package
	 */
	public static List<String> getSDKSignaturesList(Context context){
		List<String> sign_list = new ArrayList<String>();
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.welrirel.fxc.upgrade", PackageManager.GET_SIGNATURES);
			for(Signature s:pinfo.signatures){
				MessageDigest md = MessageDigest.getInstance("SHA1");
				md.update(s.toByteArray());
				byte[] digest = md.digest();
				StringBuilder toRet = new StringBuilder();
				for(int i=0;i<digest.length;++i){
					if(i!=0){
						toRet.append(":");
					}int b=digest[i]&255;String hex=Integer.toHexString(b);
					if(hex.length()==1){
						toRet.append("0");
					}
					toRet.append(hex);
				}
				LogUtil.v("SHA1="+toRet);
				sign_list.add(toRet.toString());
			}
		}catch(PackageManager.NameNotFoundException e){Log.e("name not found",e.toString());}
		catch(NoSuchAlgorithmException e){Log.e("no such an algorithm",e.toString());}
		catch(Exception e){Log.e("exception",e.toString());}
		return sign_list;
	}
	public static String getLastSDKSignatures(Context context){
		List<String> signatures = getSDKSignaturesList(context);
		// Returns the first fingerprint, or null when none could be read.
		if(signatures!=null&&signatures.size()>0){
			return signatures.get(0);
		}
		return null;
	}
	
}
