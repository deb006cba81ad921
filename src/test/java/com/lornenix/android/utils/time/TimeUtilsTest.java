/*
 * Checks TimeUtils.formatRelativeTime against the current clock: 9.5 minutes ago reads 10 minutes,
 * 2 hours 59 minutes reads 3 hours, and 25 hours reads 2 days, so each expected value is the
 * elapsed time raised to the next whole unit.
 */
package com.lornenix.android.utils.time;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void aRelativeTimeReadsInMinutesHoursOrDays() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();

        assertEquals("10分钟前", TimeUtils.formatRelativeTime(context, now - 9 * DateUtils.MINUTE_IN_MILLIS - 30000));
        assertEquals("3小时前", TimeUtils.formatRelativeTime(context, now - 3 * DateUtils.HOUR_IN_MILLIS + DateUtils.MINUTE_IN_MILLIS));
        assertEquals("2天前", TimeUtils.formatRelativeTime(context, now - 25 * DateUtils.HOUR_IN_MILLIS));
    }
}
