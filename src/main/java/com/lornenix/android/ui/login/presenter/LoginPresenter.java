/*
 * Presenter base that signs users in through the Tencent SDK, then sends the SDK's open id, access
 * token and expiry to the app's backend and gets back a UserModel. A login call goes through
 * authorize. With a valid SDK session it fetches the user at once. Otherwise it stores the
 * caller's tag and args on the one shared listener and starts the SDK login. The SDK result
 * arrives through onActivityResult, which saves the token and fetches the user. The fetched user
 * is persisted, kept in userModel and reported to the attached view with the original tag and
 * args. init must run first, since it creates the SDK instance.
 */
package com.lornenix.android.ui.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lornenix.android.R;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.login.view.LoginMvpView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class LoginPresenter<V extends LoginMvpView> extends AbsMvpPresenter<V> {

    /**
     * Created once by init and used for the session check, login, token storage and logout; it
     * stays null until init runs.
     */
    private Tencent tencent;
    /**
     * One listener serves every login request, so only the latest tag and args are held. On a
     * usable response it applies the token and fetches the user with those values.
     */
    private BaseUiListener uiListener = new BaseUiListener() {
        @Override
        protected void onResult(JSONObject response) {
            saveToken(response);
            fetchUser(getTag(), getArgs());
        }
    };

    /**
     * Loaded from storage when the presenter is built. While it is non-null, authorize does
     * nothing, and logout acts only while it is set.
     */
    UserModel userModel = UserModel.loadSavedUser();

    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * Returns without any view callback when a user is already loaded, when the target is null, or
     * when init has not created the SDK instance.
     */
    private void authorize(Object target, String tag, Object ...args){
        if(userModel != null){
            return;
        }
        if(target == null){
            return;
        }
        if(tencent == null){
            return;
        }

        if(!tencent.isSessionValid()){
            // Tag and args must be set before login starts, because the listener reads them back
            // when the SDK result arrives.
            uiListener.setTag(tag);
            uiListener.setArgs(args);
            // A target that is neither an Activity nor a support Fragment starts no login and gets
            // no callback.
            if(target instanceof Activity){
                tencent.login((Activity)target, "all", uiListener);
            }else if(target instanceof Fragment){
                tencent.login((Fragment)target, "all", uiListener);
            }
        }else{
            fetchUser(tag,args);
        }
    }

    /**
     * The backend call runs on an IO thread. There the response is turned into a UserModel and
     * saved, and the result is then delivered on the main thread.
     */
    private void fetchUser(final String tag, final Object ...args){
        addSubscription(getVideoRequest().login("qq",tencent.getOpenId(),tencent.getAccessToken(),tencent.getExpiresIn())
                .subscribeOn(Schedulers.io())
                .map(o -> {
                    UserModel user = UserModel.fromJson(o);
                    UserModel.saveUser(user);
                    return user;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have gone while the request ran, so it is notified only if
                        // it is still attached.
                        if (isViewAttached()) {
                            getView().onLoginError(tag, getString(R.string.user_login_fail),args);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUser((UserModel)o);
                    }

                    public void handleUser(UserModel user){
                        // The field is updated even when the view is detached, so getUser reflects
                        // the new login.
                        userModel = user;
                        if (isViewAttached() ) {
                            getView().onLoginSuccess(tag, user, args);
                        }
                    }
                }));
    }

    /**
     * Applies the token to the SDK only when all three values are non-empty. A missing key throws
     * and is caught and printed, and the listener still calls fetchUser afterwards.
     */
    private void saveToken(JSONObject response){
        /*QQ 授权*/
        try {
            String access_token = response.getString("access_token");
            String expires_in = response.getString("expires_in");
            String open_id = response.getString("openid");
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                    && !TextUtils.isEmpty(open_id)) {

                tencent.setAccessToken(access_token, expires_in);
                tencent.setOpenId(open_id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /* QQ sdk callback*/
        if (requestCode == 11101
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity activity,final String tag,final Object ...args){
        authorize(activity,tag,args);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        // The guard makes repeated init calls keep the first instance.
        if(tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        }
    }

    public void login(final Fragment fragment,final String tag,final Object ...args){

        authorize(fragment,tag,args);
    }

    /**
     * Does nothing when no user is loaded. Otherwise it clears the field and the stored copy, then
     * ends the SDK session if one was created.
     */
    public void logout(){

        if(userModel != null){
            userModel = null;

            UserModel.clearSavedUser();
            if(tencent != null) {
                tencent.logout(getContext());
            }
        }
    }

    public UserModel getUser(){
        return userModel;
    }

    /**
     * Replaces the field with the stored user, which may be null.
     */
    public void refreshUser(){
        userModel = UserModel.loadSavedUser();
    }

    /**
     * Turns SDK outcomes into view callbacks that carry the stored tag and args. Subclasses
     * override onResult to act on a non-empty response.
     */
    private class BaseUiListener implements IUiListener {

        private String tag;
        private Object[] args;

        @Override
        public void onCancel() {
            if (isViewAttached()) {
                getView().onLoginError(getTag(), "Login cancel", getArgs());
            }
        }

        @Override
        public void onError(UiError error) {
            if (isViewAttached()) {
                getView().onLoginError(getTag(), getString(R.string.user_login_fail),getArgs());
            }
        }

        @Override
        public void onComplete(Object response) {
            // A null or empty JSON response counts as a failed login and never reaches onResult.
            if (null == response) {
                if (isViewAttached()) {
                    getView().onLoginError(getTag(), getString(R.string.user_login_fail), getArgs());
                }
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                if (isViewAttached()) {
                    getView().onLoginError(getTag(), getString(R.string.user_login_fail), getArgs());
                }
                return;
            }
            onResult(jsonResponse);
        }

        /**
         * Empty by default; the presenter's anonymous subclass overrides it.
         */
        protected void onResult(JSONObject response) {

        }

        public void setTag(String tag){
            this.tag = tag;
        }

        public void setArgs(Object ... args){
            this.args = args;
        }

        public String getTag(){
            return tag;
        }

        public Object[] getArgs(){
            return args;
        }
    }
}
