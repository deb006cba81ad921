/*
 * Carries one follow flag, set at construction and read through getFollowing.
 */
package com.lornenix.android.data.bus;

public class UserFollowEvent {

    private boolean following;

    public UserFollowEvent(boolean following) {
        this.following = following;
    }

    public boolean getFollowing() {
        return following;
    }
}
