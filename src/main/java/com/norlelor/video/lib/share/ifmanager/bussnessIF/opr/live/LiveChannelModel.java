/*
 * Models a live channel that can be passed by Java serialization or by Android Parcel. Its replay
 * and delay flags have three states: supported, unsupported, or "-1"/-1. The "-1" state makes
 * isCanPlayBack and isHasDelay ask the live data provider, fetched through GetInterfaceTools at
 * call time. isFreeChannel always defers to that provider. Equality and hashing depend on the id
 * alone.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.io.Serializable;

/**
 * Two models with the same id but different names or flags are equal, so sets and maps treat them
 * as one channel.
 */
public class LiveChannelModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 6164873662693494065L;
    private final String TAG = "Live/LiveChannelModel";
    private String name;
    private String number;
    private String id;
    /**
     * Starts at the app-judge code "-1", so until a setter runs, isCanPlayBack asks the provider.
     */
    private String isCanPlayBack = ChannelConstant.REPLAY_APP_JUDGE;
    /**
     * Starts at the app-judge code -1, so by default isHasDelay defers to the provider.
     */
    private int hasDelay = ChannelConstant.DELAY_APP_JUDGE;
    private int channelType = ChannelConstant.CHANNEL_TYPE_PAY;
    private String chargeType = "";
    private String logoUrl;

    public LiveChannelModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other puts values into the wrong fields.
     */
    protected LiveChannelModel(Parcel in) {
        name = in.readString();
        number = in.readString();
        id = in.readString();
        isCanPlayBack = in.readString();
        hasDelay = in.readInt();
        channelType = in.readInt();
        chargeType = in.readString();
        logoUrl = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR, which it uses to rebuild
     * single instances and arrays from a Parcel.
     */
    public static final Creator<LiveChannelModel> CREATOR = new Creator<LiveChannelModel>() {
        @Override
        public LiveChannelModel createFromParcel(Parcel in) {
            return new LiveChannelModel(in);
        }

        @Override
        public LiveChannelModel[] newArray(int size) {
            return new LiveChannelModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Maps the string code: "1" gives true, "0" gives false, and "-1" returns the provider's
     * isChannelCanPlayBack answer. Anything else, null included, is logged and gives false. For
     * example, setCanPlayBack("2") makes this return false.
     */
    public boolean isCanPlayBack() {
        if (TextUtils.equals(ChannelConstant.REPLAY_SUPPORT, isCanPlayBack)) {
            return true;
        } else if (TextUtils.equals(ChannelConstant.REPLAY_APP_JUDGE, isCanPlayBack)) {
            return GetInterfaceTools.getLiveDataProvider().isChannelCanPlayBack(this);
        } else if (TextUtils.equals(ChannelConstant.REPLAY_NOT_SUPPORT, isCanPlayBack)) {
            return false;
        } else {
            LogUtils.e(TAG, "isCanPlayBack: Invalid data. isCanReplay=", isCanPlayBack);
            return false;
        }
    }

    public void setCanPlayBack(String canPlayBack) {
        isCanPlayBack = canPlayBack;
    }

    /**
     * Stores "1" or "0", so a flag set this way no longer defers to the provider.
     */
    public void setCanPlayBack(boolean isCanPlayBack) {
        this.isCanPlayBack = isCanPlayBack ? "1" : "0";
    }

    /**
     * result starts true, so code 1 just keeps it. Code -1 takes the provider's
     * isChannelCanPlayBack answer. Code 0 gives false, and any other value, such as 5, is logged
     * and also gives false.
     */
    public boolean isHasDelay() {
        boolean result = true;
        switch (hasDelay) {
            case ChannelConstant.DELAY_APP_JUDGE:
                result =  GetInterfaceTools.getLiveDataProvider().isChannelCanPlayBack(this);
                break;
            case ChannelConstant.DELAY_NOT_SUPPORT:
                result = false;
                break;
            case ChannelConstant.DELAY_SUPPORT:
                break;
            default:
                LogUtils.e(TAG, "isHasDelay: Invalid data. isHasDelay=", hasDelay);
                result = false;
                break;
        }
        return result;
    }

    public void setHasDelay(int hasDelay) {
        this.hasDelay = hasDelay;
    }

    /**
     * Stores 1 or 0, moving the flag out of the app-judge state.
     */
    public void setHasDelay(boolean hasDelay) {
        this.hasDelay = hasDelay ? 1 : 0;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Always asks the provider; channelType and chargeType are not read here.
     */
    public boolean isFreeChannel() {
        return GetInterfaceTools.getLiveDataProvider().isFreeChannel(LiveChannelModel.this);
    }

    /**
     * Returns the raw code, including "-1", while isCanPlayBack resolves it to a boolean.
     */
    public String getIsCanPlayBack() {
        return isCanPlayBack;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveChannelModel that = (LiveChannelModel) o;
        return TextUtils.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, matching the null-equals-null case.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "LiveChannelModel{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", id='" + id + '\'' +
                ", isCanPlayBack='" + isCanPlayBack + '\'' +
                ", hasDelay=" + hasDelay +
                ", channelType=" + channelType +
                ", chargeType='" + chargeType + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(id);
        dest.writeString(isCanPlayBack);
        dest.writeInt(hasDelay);
        dest.writeInt(channelType);
        dest.writeString(chargeType);
        dest.writeString(logoUrl);
    }
}
