/*
 * Describes the installing device and its channel, and can be passed between Android components as
 * a Parcelable. create gathers the device id, the Android id and, only when the phone-state
 * permission is granted, the IMEI, and stores the channel given by the caller. Parcel writing and
 * reading use the same field order.
 */
package com.lornenix.android.data.model;

import android.Manifest;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.common.util.device.DeviceUtil;
import com.android.common.util.device.PhoneUtil;
import com.android.ui.permission.UPermission;

/**
 * 安装信息
 */
public class InstallModel implements Parcelable {
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 手机ID
     */
    private String phoneId;
    /**
     * Filled from PhoneUtil.getAndroidId in create.
     */
    private String androidId;
    /**
     * 渠道名称
     */
    private String channel;

    public InstallModel() {
    }

    public static InstallModel create(Context context, String channel) {
        InstallModel installInfo = new InstallModel();
        installInfo.setDeviceId(DeviceUtil.getDeviceId());
        installInfo.setAndroidId(PhoneUtil.getAndroidId(context));
        installInfo.setChannel(channel);

        // 检查获取设备ID的权限
        if (UPermission.isDenied(context, Manifest.permission.READ_PHONE_STATE)) {
            // Without READ_PHONE_STATE the IMEI cannot be read, so the phone id is stored as an
            // empty string rather than null.
            installInfo.setPhoneId("");
        } else {
            installInfo.setPhoneId(PhoneUtil.getImei(context));
        }

        return installInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay deviceId, phoneId, androidId, channel to match the Parcel constructor;
        // adding a field means changing both.
        dest.writeString(this.deviceId);
        dest.writeString(this.phoneId);
        dest.writeString(this.androidId);
        dest.writeString(this.channel);
    }

    /**
     * Reads the four strings back in the order writeToParcel wrote them; used by CREATOR.
     */
    protected InstallModel(Parcel in) {
        this.deviceId = in.readString();
        this.phoneId = in.readString();
        this.androidId = in.readString();
        this.channel = in.readString();
    }

    public static final Creator<InstallModel> CREATOR = new Creator<InstallModel>() {
        @Override
        public InstallModel createFromParcel(Parcel source) {
            return new InstallModel(source);
        }

        @Override
        public InstallModel[] newArray(int size) {
            return new InstallModel[size];
        }
    };
}
