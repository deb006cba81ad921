/*
 * Holds the signed-in user's profile and stores it as a JSON string through UIConfigManager.
 * saveUser serialises with toJson and stores the text together with a numeric id, loadSavedUser
 * parses the stored text back with fromJson, and clearSavedUser overwrites both with empty values.
 * The same six string fields also travel through a Parcel, written and read in one fixed order.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lornenix.android.data.local.UIConfigManager;

import org.json.JSONObject;

public class UserModel implements Parcelable {
    private String uid = null; // "uid"
    private String username; // "username"
    private String email = null; // "email"
    private String avatarUrl = null; // "avatar_url"
    private String realname = null; // "realname"
    private String sign; // "sign"

    public UserModel() {
    }

    protected UserModel(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.email = in.readString();
        this.avatarUrl = in.readString();
        this.realname = in.readString();
        this.sign = in.readString();
    }

    public static UserModel fromJson(JSONObject jsonObject){
        UserModel userModel = new UserModel();
        // optLong accepts a number or a numeric string, so the uid that toJson writes as a string
        // still reads back; a missing or non-numeric uid becomes "0". Example: "uid":"42" gives
        // "42".
        userModel.setUid(jsonObject.optLong("uid") + "");
        userModel.setUsername(jsonObject.optString("username"));
        userModel.setEmail(jsonObject.optString("email"));
        userModel.setAvatarUrl(jsonObject.optString("avatar_url"));
        userModel.setRealname(jsonObject.optString("realname"));
        userModel.setSign(jsonObject.optString("sign"));
        return userModel;
    }

    /**
     * Does nothing for null. The numeric id is parsed from the string uid; if parsing fails, as
     * for a null or non-digit uid, the id stored is 0, which isValidUid rejects.
     */
    public static void saveUser(UserModel user){
        if(user != null){
            String userInfo = UserModel.toJson(user);
            long userId = 0;
            try{
                userId = Long.parseLong(user.getUid());
            }
            catch (Exception e){}
            UIConfigManager.getInstance().setUserInfo(userInfo, userId);
        }
    }

    /**
     * Only positive ids count as valid; 0 is what saveUser and clearSavedUser store when there is
     * no usable id.
     */
    public static boolean isValidUid(long userId){
        return userId > 0;
    }

    /**
     * Returns null if building the JSON throws. A null field is not written as a key, so fromJson
     * reads it back as an empty string.
     */
    private static String toJson(UserModel userModel){
        String userJsonString = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userModel.getUid());
            jsonObject.put("username", userModel.getUsername());
            jsonObject.put("email", userModel.getEmail());
            jsonObject.put("realname", userModel.getRealname());
            jsonObject.put("avatar_url", userModel.getAvatarUrl());
            jsonObject.put("sign", userModel.getSign());
            userJsonString = jsonObject.toString();
        }
        catch (Exception e){e.printStackTrace();}
        return userJsonString;
    }

    /**
     * Returns null when the stored text is empty or is not valid JSON; otherwise returns a model
     * built by fromJson.
     */
    public static UserModel loadSavedUser(){
        UserModel userModel = null;
        String userInfo = UIConfigManager.getInstance().getUserInfo();
        if(!TextUtils.isEmpty(userInfo)){
            try{
                JSONObject jsonObject = new JSONObject(userInfo);
                userModel = UserModel.fromJson(jsonObject);
            }
            catch (Exception e){e.printStackTrace();}
        }
        return userModel;
    }

    /**
     * Stores an empty string, which loadSavedUser treats as no user, and id 0.
     */
    public static void clearSavedUser(){
        UIConfigManager.getInstance().setUserInfo("", 0);
    }

    /**
     * Returns the numeric id stored by saveUser or clearSavedUser without parsing the JSON text.
     */
    public static long getSavedUid(){
        return UIConfigManager.getInstance().getUserId();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.email);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.realname);
        dest.writeString(this.sign);
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
