package com.lanvezo.ott.proxy.config;

/**
 * The OTT system configuration: where the configuration files (error mapping, voice commands,
 * app forwarding) live.
 */
public class SysConfig {
	private String configPath;

	public SysConfig(String configPath) {
		this.configPath = configPath;
	}

	public String getConfigPath() {
		return configPath;
	}
}
