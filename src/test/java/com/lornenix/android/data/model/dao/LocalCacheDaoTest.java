/*
 * Tests the greenDAO tables on a real SQLite file, opened the way the app opens it. Each test
 * writes through one session and reads through a fresh session made from the same DaoMaster.
 * Because the fresh session has no cached entities, its reads show what the table holds. The tests
 * cover videos per category with a unique video id, liked state per user and video, and watch
 * history per user with the newest first.
 */
package com.lornenix.android.data.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The greenDAO caches on a real database, written and queried as EntityDataManager does. */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheDaoTest {

    /** Opens "<package>.db" like EntityDataManager's ReleaseOpenHelp. */
    static class OpenHelper extends DaoMaster.OpenHelper {
        /**
         * The database name is the package name plus .db, and a null cursor factory gives the
         * default cursors.
         */
        OpenHelper(Context context) {
            super(context, context.getPackageName() + ".db", null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any schema version change drops every table, with ifExists set, and creates them
            // again, so cached rows do not survive an upgrade.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * The master is kept so that reader can make new sessions on the same open database.
     */
    private DaoMaster master;
    private DaoSession session;

    @Before
    public void open() {
        // Robolectric gives each test a fresh application, and open runs before every test.
        master = new DaoMaster(new OpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
        session = master.newSession();
    }

    /** A new session has an empty identity scope, so its reads come from the table. */
    private DaoSession reader() {
        return master.newSession();
    }

    /**
     * Every video gets a duration of 61, so the read-back strings also show that the duration is
     * stored.
     */
    private static VideoEntity video(String videoId, String alias, String title) {
        VideoEntity entity = new VideoEntity();
        entity.setVideoId(videoId);
        entity.setCategoryAlias(alias);
        entity.setTitle(title);
        entity.setDuration(61);
        return entity;
    }

    private static List<String> videoIds(List<VideoEntity> entities) {
        List<String> ids = new ArrayList<>();
        // Each entity becomes id:title:duration, so one comparison checks the row, the updated
        // title and the duration together.
        for (VideoEntity entity : entities) ids.add(entity.getVideoId() + ":" + entity.getTitle() + ":" + entity.getDuration());
        return ids;
    }

    @Test
    public void videosOfACategoryAreFoundByItsAliasOnly() {
        VideoEntityDao dao = session.getVideoEntityDao();
        // After the second write, v2 is expected to belong only to news and to have the title b2,
        // which leaves v1 as the only funny video.
        dao.insertOrReplaceInTx(Arrays.asList(video("v1", "funny", "a"), video("v2", "funny", "b"), video("v3", "news", "c")));
        // the same video cached again under another category moves there (VIDEO_ID is unique)
        dao.insertOrReplaceInTx(Collections.singletonList(video("v2", "news", "b2")));

        VideoEntityDao read = reader().getVideoEntityDao();
        assertEquals(Collections.singletonList("v1:a:61"),
                videoIds(read.queryBuilder().where(VideoEntityDao.Properties.categoryAliasProperty.eq("funny")).list()));
        // No order is requested, so the expected list follows the order in which the table returns
        // the rows, with the re-cached v2 after v3.
        assertEquals(Arrays.asList("v3:c:61", "v2:b2:61"),
                videoIds(read.queryBuilder().where(VideoEntityDao.Properties.categoryAliasProperty.eq("news")).list()));
    }

    private static VideoInfoEntity findInfo(DaoSession session, long loginUserId, String videoId) {
        // unique returns null when no row matches, which the missing third user relies on.
        return session.getVideoInfoEntityDao().queryBuilder()
                .where(VideoInfoEntityDao.Properties.loginUserId.eq(loginUserId),
                        VideoInfoEntityDao.Properties.videoId.eq(videoId)).unique();
    }

    @Test
    public void likedStateIsKeptApartPerLoggedInUser() {
        VideoInfoEntityDao dao = session.getVideoInfoEntityDao();
        // A null id lets the database assign the key, and the second user's row has no URL or
        // header.
        dao.insertOrReplaceInTx(new VideoInfoEntity(null, 1L, "v1", "http://play/v1.mp4", true, null, "{\"ua\":\"x\"}"),
                new VideoInfoEntity(null, 2L, "v1", null, false, null, null));

        // an upsert of a found row updates it and leaves the other user's row alone
        VideoInfoEntity second = findInfo(session, 2L, "v1");
        // Rows found through the session carry their keys, so insertOrReplace updates them in
        // place instead of adding rows.
        second.setIsLiked(true);
        dao.insertOrReplaceInTx(second);
        VideoInfoEntity first = findInfo(session, 1L, "v1");
        first.setIsLiked(false);
        dao.insertOrReplaceInTx(first);

        DaoSession read = reader();
        // Two rows after both upserts show that neither update created a new row.
        assertEquals(2, read.getVideoInfoEntityDao().count());
        VideoInfoEntity mine = findInfo(read, 1L, "v1");
        assertEquals(false, mine.getIsLiked());
        assertEquals("http://play/v1.mp4", mine.getVideoUrl());
        // The first user's URL and header survive the upsert because the entity read back still
        // carried them.
        assertEquals("{\"ua\":\"x\"}", mine.getPlayerHeader());
        assertEquals(true, findInfo(read, 2L, "v1").getIsLiked());
        assertNull(findInfo(read, 3L, "v1"));
    }

    private static VideoHistoryEntity history(long loginUserId, String videoId, long timeStamp) {
        // The title is t plus the video id, so v3 gives tv3, and every duration is 30.
        return new VideoHistoryEntity(null, loginUserId, videoId, "t" + videoId, "u", "pic", 30, timeStamp);
    }

    @Test
    public void historyListsOneUsersVideosNewestFirst() {
        session.getVideoHistoryEntityDao().insertOrReplaceInTx(history(1, "v1", 100), history(1, "v2", 300),
                history(2, "v4", 400), history(1, "v3", 200));

        List<VideoHistoryEntity> histories = reader().getVideoHistoryEntityDao().queryBuilder()
                .where(VideoHistoryEntityDao.Properties.loginUserIdProperty.eq(1L))
                .limit(120)
                .orderDesc(VideoHistoryEntityDao.Properties.timeStampProperty).list();
        List<String> seen = new ArrayList<>();
        for (VideoHistoryEntity entity : histories) seen.add(entity.getVideoId() + "@" + entity.getTimeStamp());
        // User 2's v4 is left out even though it has the highest timestamp, 400.
        assertEquals(Arrays.asList("v2@300", "v3@200", "v1@100"), seen);
        assertEquals("tv3", histories.get(1).getTitle());
        assertEquals(Integer.valueOf(30), histories.get(1).getDuration());
    }
}
