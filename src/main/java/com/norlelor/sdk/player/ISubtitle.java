/*
 * Declares getSubtitleId for subtitle sources, with integer ids for single languages and language
 * pairs and an enum of subtitle file formats that carry their own codes.
 */
package com.norlelor.sdk.player;

public abstract interface ISubtitle
{
	public abstract int getSubtitleId();

	public static final class SubtitleId
	{
		public static final int Subtitle_NONE = 0;
		public static final int Subtitle_CN = 1;
		public static final int Subtitle_TW = 2;
		public static final int Subtitle_EN = 3;
		public static final int Subtitle_KR = 4;
		public static final int Subtitle_JP = 5;
		public static final int Subtitle_FR = 6;
		public static final int Subtitle_RU = 7;
		public static final int Subtitle_CN_EN = 8;
		public static final int Subtitle_CN_KR = 9;
		public static final int Subtitle_CN_JP = 10;
		public static final int Subtitle_CN_FR = 11;
		public static final int Subtitle_CN_RU = 12;
		public static final int Subtitle_TW_EN = 13;
		public static final int Subtitle_TW_KR = 14;
		public static final int Subtitle_TW_JP = 15;
		public static final int Subtitle_TW_FR = 16;
		public static final int Subtitle_TW_RU = 17;
		/**
		 * This is the only negative id, and it lies outside the 0 to 17 range used by the named
		 * ids.
		 */
		public static final int Subtitle_UNKNOWN = -1;
	}

	public static enum SubtitleType
	{
		SubtitleType_NONE(-1),
		SubtitleType_SRT(0),
		SubtitleType_VTT(1),
		SubtitleType_XML(2),
		SubtitleType_ASS(3);

		private int mValue;

		private SubtitleType(int value)
		{
			this.mValue = 0;

			this.mValue = value;
		}

		/**
		 * Returns the code given in the constant's declaration, not its ordinal: SubtitleType_NONE
		 * has ordinal 0 but value -1, and SubtitleType_SRT has ordinal 1 but value 0.
		 */
		public final int getValue()
		{
			return this.mValue;
		}
	}
}
