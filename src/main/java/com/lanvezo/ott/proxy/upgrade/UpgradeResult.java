/*
 * Plain holder for the state of one upgrade: fourteen private fields, each with a one-line getter
 * and setter, and no logic or checks, so every value is whatever a caller last set.
 */
package com.lanvezo.ott.proxy.upgrade;

/**
 * State of an upgrade as the upgrade providers report it.
 */
public class UpgradeResult {
	/**
	 * Bare int, as is upgradeStatus; this class defines no named values for either.
	 */
	private int upgradeMode;
	private int upgradeStatus;
	/**
	 * The only boolean field; false until setInitUpgraded(true) is called.
	 */
	private boolean initUpgraded;
	private String softName;
	/**
	 * Held as an int, so it ranges up to 2147483647.
	 */
	private int softSize;
	private String softCode;
	/**
	 * Versions are plain strings, as are beansLastedVersion and insideLastedVersion; nothing here
	 * parses or compares them.
	 */
	private String lastedVersion;
	/**
	 * localTempFile, localFile and localDescFile hold strings only; no file is opened or checked
	 * here.
	 */
	private String localTempFile;
	private String localFile;
	private String desc;
	private String localDescFile;
	/**
	 * Bare int with no named values defined here.
	 */
	private int descFileType;
	private String beansLastedVersion;
	private String insideLastedVersion;

	public int getUpgradeMode() { return upgradeMode; }
	public void setUpgradeMode(int upgradeMode) { this.upgradeMode = upgradeMode; }
	public int getUpgradeStatus() { return upgradeStatus; }
	public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }
	public boolean isInitUpgraded() { return initUpgraded; }
	public void setInitUpgraded(boolean initUpgraded) { this.initUpgraded = initUpgraded; }
	public String getSoftName() { return softName; }
	public void setSoftName(String softName) { this.softName = softName; }
	public int getSoftSize() { return softSize; }
	public void setSoftSize(int softSize) { this.softSize = softSize; }
	public String getSoftCode() { return softCode; }
	public void setSoftCode(String softCode) { this.softCode = softCode; }
	public String getLastedVersion() { return lastedVersion; }
	public void setLastedVersion(String lastedVersion) { this.lastedVersion = lastedVersion; }
	public String getLocalTempFile() { return localTempFile; }
	public void setLocalTempFile(String localTempFile) { this.localTempFile = localTempFile; }
	public String getLocalFile() { return localFile; }
	public void setLocalFile(String localFile) { this.localFile = localFile; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getLocalDescFile() { return localDescFile; }
	public void setLocalDescFile(String localDescFile) { this.localDescFile = localDescFile; }
	public int getDescFileType() { return descFileType; }
	public void setDescFileType(int descFileType) { this.descFileType = descFileType; }
	public String getBeansLastedVersion() { return beansLastedVersion; }
	public void setBeansLastedVersion(String beansLastedVersion) { this.beansLastedVersion = beansLastedVersion; }
	public String getInsideLastedVersion() { return insideLastedVersion; }
	public void setInsideLastedVersion(String insideLastedVersion) { this.insideLastedVersion = insideLastedVersion; }
}
