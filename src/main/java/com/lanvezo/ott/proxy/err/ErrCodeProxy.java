/*
 * Stores an error-code mapping JSON in the configured config directory and looks up the details
 * for one code. Reads use the written mapping file and fall back to the default mapping file when
 * it is absent. A lookup parses Response.Body and turns the entry keyed by the code into an
 * ErrMappingInfo. Failures are printed and yield an empty string or null instead of being thrown.
 */
package com.lanvezo.ott.proxy.err;

import com.lanvezo.ott.proxy.config.ConfigProxy;
import com.lanvezo.ott.utils.FileUtils;
import com.lanvezo.ott.utils.JsonUtils;
import com.lanvezo.ott.utils.utils;

import org.json.JSONObject;

public class ErrCodeProxy {
	private static ErrCodeProxy mInstance = null;
	private static final String ERR_MAPPING_FILE = "ErrorCodeMapping.json";
	private static final String DEF_ERR_MAPPING_FILE = "DefErrorCodeMapping.json";
	private static final String TAG = "ErrCodeProxy";
	
	public static ErrCodeProxy getInstance(){
		if(null == mInstance){
			mInstance = new ErrCodeProxy();
		}
		return mInstance;
	}
	
	private ErrCodeProxy(){
		
	}
	
	/**
	 * 将错误字符串写入到映射文件中
	 * */
	public void writeToErrMappingFile(String content) {
		try {
			String fileName = ConfigProxy.getInstance().getSysConfig().getConfigPath() + "/" + ERR_MAPPING_FILE;
			utils.LOGD(TAG,
					"writeToErrMappingFile : " + fileName + ", size = " + content.length());

			// Only content that passes isNotNull is written; otherwise the existing file stays as
			// it was, and lookups keep reading it or the default.
			if (utils.isNotNull(content)) {
				FileUtils.writeFile(content, fileName, false);
				
				// The file is made readable by others only outside lite mode.
				if(!ConfigProxy.getInstance().isInsideLiteMode()){
					new java.io.File(fileName).setReadable(true, false);
				}
				
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取错误字符串
	 * */
	protected String getErrMappingContent(){
		// Stays empty if reading fails, so getErrMappingInfo's isNotNull check skips parsing and
		// returns null.
		String ret = "";
		try {
			String fileName = ConfigProxy.getInstance().getSysConfig().getConfigPath() + "/" + ERR_MAPPING_FILE;
			// Until writeToErrMappingFile has stored a mapping, lookups read the default file.
			if (!FileUtils.fileExisted(fileName, true)) {
				fileName = ConfigProxy.getInstance().getSysConfig().getConfigPath() + "/" + DEF_ERR_MAPPING_FILE;
			}
			utils.LOGD(TAG, "getErrMappingContent from " + fileName);
			ret = FileUtils.readFile(fileName);
			utils.LOGD(TAG, "getErrMappingContent return length "+ ret.length());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 根据错误码，返回该错误码对应的详细信息
	 * */
	public ErrMappingInfo getErrMappingInfo(String errCode){
		String mapping = getErrMappingContent();
		ErrMappingInfo ret = null;
		if(utils.isNotNull(mapping)){
			try{
				// Expects {"Response":{"Body":{"E01":"{...}"}}}; for errCode "E01" the Body value
				// is read as a string and deserialized. A missing Response throws and is caught,
				// leaving ret null.
				JSONObject jObjResponse = new JSONObject(mapping).getJSONObject("Response");
				JSONObject jObjBody = JsonUtils.getJSONObjectSafty(jObjResponse, "Body");
				String result = JsonUtils.getJsonString(jObjBody, errCode, null);
				ret = JsonUtils.ObjFromJson(result, ErrMappingInfo.class);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		
		if(ret != null){
			utils.LOGD(TAG, "getErrMappingInfo("+ errCode +") return "+ ret.MappingCode);
		}else{
			utils.LOGD(TAG, "getErrMappingInfo("+ errCode +") return null.");
		}
		
		return ret;
	}

}
