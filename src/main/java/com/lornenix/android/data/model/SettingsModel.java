/*
 * Describes one row of a settings list: an int mode and icon, a name and summary, an enabled flag
 * and top and bottom dividers. create fills everything except summary and enabled, which keep
 * their defaults. The model travels between components as a Parcelable with a fixed field order.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置
 */
public class SettingsModel implements Parcelable {

    /**
     * Defaults: summary is empty and enabled is true; the dividers stay off until they are
     * set.
     */
    private int mode;
    private int icon;
    private String name;
    private String summary = "";
    private boolean enabled = true;
    private boolean bottomDivider;
    private boolean topDivider;

    public SettingsModel() {
    }

    /**
     * Summary stays empty and enabled stays true; call setSummary or setEnabled afterwards to
     * change them.
     */
    public static SettingsModel create(int mode,int icon, String name,boolean bottomDivider,boolean topDivider) {
        SettingsModel model = new SettingsModel();
        model.setMode(mode);
        model.setIcon(icon);
        model.setName(name);
        model.setBottomDivider(bottomDivider);
        model.setTopDivider(topDivider);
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

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBottomDivider(boolean bottomDivider) {
        this.bottomDivider = bottomDivider;
    }

    public int getIcon() {
        return icon;
    }

    public void setTopDivider(boolean topDivider) {
        this.topDivider = topDivider;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasBottomDivider() {
        return bottomDivider;
    }

    public boolean hasTopDivider() {
        return topDivider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order mode, icon, name, summary, enabled, bottomDivider, topDivider must match the
        // Parcel constructor.
        dest.writeInt(this.mode);
        dest.writeInt(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        // Each flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bottomDivider ? (byte) 1 : (byte) 0);
        dest.writeByte(this.topDivider ? (byte) 1 : (byte) 0);
    }

    protected SettingsModel(Parcel in) {
        this.mode = in.readInt();
        this.icon = in.readInt();
        this.name = in.readString();
        // A null summary written out reads back as null, not the empty default.
        this.summary = in.readString();
        // Any nonzero byte reads as true, so the 1 written above restores true.
        this.enabled = in.readByte() != 0;
        this.bottomDivider = in.readByte() != 0;
        this.topDivider = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild settings rows and arrays of them from a parcel.
     */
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
