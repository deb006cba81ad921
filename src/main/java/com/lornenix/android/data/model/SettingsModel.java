package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置
 */
public class SettingsModel implements Parcelable {

    /**
     * Defaults: summary is empty and enabled is true; notify and vibrate stay off until they are
     * set.
     */
    private int mode;
    private int level;
    private String name;
    private String summary = "";
    private boolean enabled = true;
    private boolean notifyEnabled;
    private boolean vibrateEnabled;

    public SettingsModel() {
    }

    /**
     * enabled and summary keep their defaults here, so set them separately if needed.
     */
    public static SettingsModel create(int mode,int level, String name,boolean notifyEnabled,boolean vibrateEnabled) {
        SettingsModel model = new SettingsModel();
        model.setMode(mode);
        model.setLevel(level);
        model.setName(name);
        model.setNotifyEnabled(notifyEnabled);
        model.setVibrateEnabled(vibrateEnabled);
        return model;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public int getLevel() {
        return level;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode);
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vibrateEnabled ? (byte) 1 : (byte) 0);
    }

    protected SettingsModel(Parcel in) {
        this.mode = in.readInt();
        this.level = in.readInt();
        this.name = in.readString();
        this.summary = in.readString();
        this.enabled = in.readByte() != 0;
        this.notifyEnabled = in.readByte() != 0;
        this.vibrateEnabled = in.readByte() != 0;
    }

    public static final Creator<SettingsModel> CREATOR = new Creator<SettingsModel>() {
        @Override
        public SettingsModel createFromParcel(Parcel source) {
            return new SettingsModel(source);
        }

        @Override
        public SettingsModel[] newArray(int size) {
            return new SettingsModel[size];
        }
    };
}
