/*
 * Holds one followed account's id, name, avatar and digest, parsed from JSON and passed between
 * Android components as a Parcelable. parseList turns an array into models through parse, and the
 * Parcel constructor reads the four strings back in the order writeToParcel writes them.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalFollowModel implements Parcelable {

    private String id;
    private String name;
    private String avatar;
    private String digest;

    /**
     * Missing keys become empty strings through optString; jsonObject must be non-null.
     */
    public static PersonalFollowModel parse(JSONObject jsonObject) {
        PersonalFollowModel followModel = new PersonalFollowModel();
        followModel.setId(jsonObject.optString("id"));
        followModel.setName(jsonObject.optString("name"));
        followModel.setAvatar(jsonObject.optString("avatar"));
        followModel.setDigest(jsonObject.optString("digest"));
        return followModel;
    }

    public static List<PersonalFollowModel> parseList(JSONArray jsonArray) {
        // A null array yields null, not an empty list; an empty array yields an empty list.
        List<PersonalFollowModel> followModels = null;
        if (jsonArray != null) {
            followModels = new ArrayList<PersonalFollowModel>();
            int count = jsonArray.length();
            JSONObject jsonObject;
            for (int i = 0; i < count; i++) {
                jsonObject = jsonArray.optJSONObject(i);
                followModels.add(parse(jsonObject));
            }
        }
        return followModels;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    @Override
    public int describeContents() {
        // Zero: only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, name, avatar, digest must match the Parcel constructor; a mismatch swaps
        // fields silently.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.digest);
    }

    public PersonalFollowModel() {
    }

    /**
     * Used by CREATOR to rebuild a model from a parcel.
     */
    protected PersonalFollowModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.digest = in.readString();
    }

    /**
     * Required by Parcelable so Android can recreate models and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<PersonalFollowModel> CREATOR = new Parcelable.Creator<PersonalFollowModel>() {
        @Override
        public PersonalFollowModel createFromParcel(Parcel source) {
            return new PersonalFollowModel(source);
        }

        @Override
        public PersonalFollowModel[] newArray(int size) {
            return new PersonalFollowModel[size];
        }
    };
}
