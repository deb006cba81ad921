package com.lornenix.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.data.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** QQ login from the login dialog of a video screen: the action that asked for it goes on. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Test
    public void videoRowLikeLogsInThroughTheDialogThenLikes() {
        UserModel.clearSavedUser();
        AppHost host = new AppHost();
        Activity home = host.start(null);
        home.findViewById(R.id.video_up_box).performClick();
        host.settle(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // the like goes out once the login has come back
        for (int i = 0; i < 50 && TestServer.get().likes(UserModel.getSavedUid()).isEmpty(); i++) {
            host.settle(100);
        }

        long uid = UserModel.getSavedUid();
        assertTrue(UserModel.isValidUid(uid));
        assertEquals(1, TestServer.get().likes(uid).size());
    }
}
