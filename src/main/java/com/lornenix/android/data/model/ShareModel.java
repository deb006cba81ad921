/*
 * Holds one share option as a type code, an icon value, a label and an optional title, and carries
 * it between Android components through a Parcel. Instances come from create or createWithTitle,
 * or from CREATOR when a Parcel is read back. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareModel implements Parcelable {
    private int type;
    private String label;
    private int icon;
    /**
     * Defaults to an empty string, so an item built by create has a non-null title unless setTitle
     * later stores null.
     */
    private String title = "";

    public ShareModel() {
    }

    public static ShareModel create(int type, int icon, String label){
        ShareModel shareModel = new ShareModel();
        shareModel.setType(type);
        shareModel.setIcon(icon);
        shareModel.setLabel(label);
        return shareModel;
    }

    /**
     * Delegates to create for type, icon and label, then overwrites only the title.
     */
    public static ShareModel createWithTitle(int type, int icon, String label, String title){
        ShareModel shareModel = ShareModel.create(type, icon, label);
        shareModel.setTitle(title);
        return shareModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, icon, label, title, and it must match the read order in the Parcel
        // constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.icon);
        dest.writeString(this.label);
        dest.writeString(this.title);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a new field has to be added at the
     * same place in both.
     */
    protected ShareModel(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readInt();
        this.label = in.readString();
        this.title = in.readString();
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            return new ShareModel(source);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };
}
