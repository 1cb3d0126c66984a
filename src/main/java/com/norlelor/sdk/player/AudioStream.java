/*
 * Describes one audio track by type, channel layout, language, benefit and control codes, default
 * flag and preview time, all filled in through setters. Two tracks count as the same when equal
 * finds a matching language id and audio type, and clone gives a field-by-field copy.
 */
package com.norlelor.sdk.player;

import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class AudioStream
		implements Cloneable
{
	private int mAudioType;
	private int mChannelType;

	private String mLanguageId;
	private String mLanguageName;
	/**
	 * Starts at 0 until setBenefitType is called, as does mCtrlType below.
	 */
	private int mBenefitType = 0;
	private int mCtrlType = 0;
	private boolean mIsDefault;
	private int mDolbyPreviewTime;

	public int getPreviewTime() { return this.mDolbyPreviewTime; }

	public int getAudioType()
	{
		return this.mAudioType;
	}

	public int getChannelType()
	{
		return this.mChannelType;
	}

	public int getBenefitType()
	{
		return this.mBenefitType;
	}

	public int getCtrlType()
	{
		return this.mCtrlType;
	}

	public boolean isDefault()
	{
		return this.mIsDefault;
	}

	public String getLanguageId()
	{
		return this.mLanguageId;
	}

	public String getLanguageName()
	{
		return this.mLanguageName;
	}

	public void setDolbyPreviewTime(int previewTime)
	{
		this.mDolbyPreviewTime = previewTime;
	}

	public void setAudioType(int audioType)
	{
		this.mAudioType = audioType;
	}

	public void setChannelType(int channelType)
	{
		this.mChannelType = channelType;
	}

	public void setLanguageName(String language)
	{
		this.mLanguageName = language;
	}

	public void setLanguageId(String languageId)
	{
		this.mLanguageId = languageId;
	}

	public void setBenefitType(int playType)
	{
		this.mBenefitType = playType;
	}

	public void setCtrlType(int ctrlType)
	{
		this.mCtrlType = ctrlType;
	}

	public void setIsDefault(boolean isDefault)
	{
		this.mIsDefault = isDefault;
	}

	/**
	 * Compares only language id and audio type, so channel layout, benefit, control, default flag
	 * and preview time are ignored: a stereo track and a 5.1 track with the same language and type
	 * count as equal. A null other gives false.
	 */
	public boolean equal(AudioStream other)
	{
		return (other != null) && (StringUtils.equals(this.mLanguageId, other.getLanguageId()) && this.mAudioType == other.getAudioType());
	}

	public Object clone()
			throws CloneNotSupportedException
	{
		// Object.clone copies each field, and the fields are ints, a boolean and immutable
		// Strings, so the copy shares no state that either object can change.
		return super.clone();
	}

	public String toString()
	{
		StringBuilder b = new StringBuilder();
		b.append("AudioStream[");
		b.append(", audioType:").append(this.mAudioType);
		b.append(", languageId:").append(this.mLanguageId);
		b.append(", languageName:").append(this.mLanguageName);
		b.append("]");
		return b.toString();
	}

	public static final class AudioType
	{
		public static final int NORMAL = 0;
		public static final int DOLBY = 1;
	}

	public static final class AudioChannelType
	{
		public static final int AUDIOCHANNEL_STEREO = 1;
		public static final int AUDIOCHANNEL_5_1 = 2;
		public static final int AUDIOCHANNEL_7_1 = 3;
		public static final int AUDIOCHANNEL_ATOMS = 4;
	}
}
