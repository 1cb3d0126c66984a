/*
 * Holds per-cell display settings parsed by Gson: two image addresses, two snap ints, a timeline
 * title and five nested objects (countdown, account, hints, function check, video player), each
 * parsed with its own class's annotations. It only stores values; nothing here checks or combines
 * them.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class CellPic {

    // 点击了元素 比如首页 影视音乐点击某各元素后进引用对象
	@SerializedName("selectImg")
	private String selectImg;

	// 解析倒计时引用
	@SerializedName("countDownTimePicker")
	private CountDownTimePicker countDownTimePicker;

	/**
	 * No initializer, so a missing key leaves 0, unlike snapType, which keeps -1.
	 */
	@SerializedName("snapOffset")
	private int snapOffset;

	// 解析我的数据引用
	@SerializedName("myDataAccount")
	private MyDataAccount myDataAccount;

	// 解析hints配置view引用
	@SerializedName("hintsView")
	private HintsView hintsView;

	// 解析功能check引用
	@SerializedName("functionCheck")
	private FunctionCheck functionCheck;

	// 吸附类型引用 默认-1
	@SerializedName("snapType")
	private int snapType = -1;

    // 声明获取焦点的大图地址
    @SerializedName("focusImg")
	private String focusImg;

	// 视频播放器信息引用
	@SerializedName("videoPlayerInfo")
	private VideoPlayerInfo videoPlayerInfo;

	// 时间轴标题介绍引用
	@SerializedName("timeLineTitle")
	private String timeLineTitle;

	public void setSelectImg(String selectImg){
		this.selectImg = selectImg;
	}

	public String getSelectImg(){
		return selectImg;
	}

	public void setCountDownTimePicker(CountDownTimePicker countDownTimePicker){
		this.countDownTimePicker = countDownTimePicker;
	}

	/**
	 * Null when the JSON omits countDownTimePicker; the same holds for every other nested getter,
	 * so callers check before dereferencing.
	 */
	public CountDownTimePicker getCountDownTimePicker(){
		return countDownTimePicker;
	}

	public void setSnapOffset(int snapOffset) {
		this.snapOffset = snapOffset;
	}

	public int getSnapOffset() {
		return snapOffset;
	}

	public void setMyDataAccount(MyDataAccount myDataAccount) {
		this.myDataAccount = myDataAccount;
	}

	public MyDataAccount getMyDataAccount() {
		return myDataAccount;
	}

	public void setHintsView(HintsView hintsView) {
		this.hintsView = hintsView;
	}

	public HintsView getHintsView() {
		return hintsView;
	}

	public void setFunctionCheck(FunctionCheck functionCheck) {
		this.functionCheck = functionCheck;
	}

	public FunctionCheck getFunctionCheck() {
		return functionCheck;
	}
	public void setSnapType(int snapType) {
		this.snapType = snapType;
	}

	/**
	 * Returns -1 when the JSON has no snapType key, because Gson builds the object through the
	 * implicit no-argument constructor and the field initializer runs.
	 */
	public int getSnapType() {
		return snapType;
	}

	public void setFocusImg(String focusImg) {
		this.focusImg = focusImg;
	}

	public String getFocusImg() {
		return focusImg;
	}

	public void setVideoPlayerInfo(VideoPlayerInfo videoPlayerInfo) {
		this.videoPlayerInfo = videoPlayerInfo;
	}

	public VideoPlayerInfo getVideoPlayerInfo() {
		return videoPlayerInfo;
	}

	public void setTimeLineTitle(String timeLineTitle) {
		this.timeLineTitle = timeLineTitle;
	}

	public String getTimeLineTitle() {
		return timeLineTitle;
	}

	@Override
	public String toString() {
		// Each nested object contributes its own toString inside quotes, e.g. hintsView =
		// 'HintsView{hintsTitle = ...}', and an absent one prints 'null'.
		return "CellPic{" +
				"selectImg = '" + selectImg + '\'' +
				",countDownTimePicker = '" + countDownTimePicker + '\'' +
				",snapOffset = '" + snapOffset + '\'' +
				",myDataAccount = '" + myDataAccount + '\'' +
				",hintsView = '" + hintsView + '\'' +
				",functionCheck = '" + functionCheck + '\'' +
                ",snapType = '" + snapType + '\'' +
                ",focusImg = '" + focusImg + '\'' +
                ",videoPlayerInfo = '" + videoPlayerInfo + '\'' +
				",timeLineTitle = '" + timeLineTitle + '\'' +
				'}';
	}
}
