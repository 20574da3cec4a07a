/*
 * Exercises three DAOs of AppDataBase on a fresh in-memory Room database per test, closed after
 * each. Plain DAO calls return at once on the test thread, while the favourites' LiveData delivers
 * only when the main looper is idled. Covers duplicates, newest-first order, updates, deletes, and
 * the 0 and null answers when nothing matches.
 */
package com.velvania.shopper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.velvania.shopper.db.entity.FavoriteEntity;
import com.velvania.shopper.db.entity.NotificationEntity;
import com.velvania.shopper.db.lastviewed.CartItemEntity;
import com.velvania.shopper.db.lastviewed.LastViewedProductDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The plain Application set by Config replaces the app's own, so its startup code does not run for
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDataBaseTest {
    private AppDataBase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets DAOs run on the test thread, and the direct executor
        // computes LiveData queries synchronously, leaving only delivery to the looper.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void favoritesAreStoredListedAndDeleted() {
        List<List<FavoriteEntity>> seen = new ArrayList<>();
        db.favoriteDao().getAll().observeForever(seen::add);
        // Product "1" goes in twice; the expected single "1" afterwards depends on the DAO's
        // conflict handling and on FavoriteEntity equality.
        db.favoriteDao().insertAll(Arrays.asList(new FavoriteEntity("1"), new FavoriteEntity("2"), new FavoriteEntity("1")));
        db.favoriteDao().deleteByProductId("2");
        // Idling delivers the pending LiveData values; seen keeps every emission, so only the last
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(new FavoriteEntity("1")), seen.get(seen.size() - 1));

        db.favoriteDao().deleteAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.get(seen.size() - 1).isEmpty());
    }

    @Test
    public void notificationsAreStoredNewestFirstUpdatedAndDeleted() {
        NotificationDao dao = db.notificationDao();
        long first = dao.insert(new NotificationEntity(null, 1000L, "Old", "b", "https://shop/a", false));
        dao.insert(new NotificationEntity(null, 2000L, "New", "b", null, false));

        List<NotificationEntity> all = dao.getAll();
        // Stamped 2000 but inserted second, this row comes first, so getAll is expected to sort by
        // that value, newest first.
        assertEquals("New", all.get(0).getTitle());
        NotificationEntity old = all.get(1);
        assertEquals(first, (long) old.getId());
        old.setRead(true);
        dao.update(old);
        assertTrue(dao.getAll().get(1).isRead());

        dao.delete(old);
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void lastViewedProductsAreCountedFoundOldestFirstAndDeleted() {
        LastViewedProductDao dao = db.lastViewedProductDao();
        dao.insert(viewed("7", new Date(5000)));
        dao.insert(viewed("8", new Date(9000)));

        assertEquals(2, dao.getProductCount());
        CartItemEntity oldest = dao.getOldestProduct();
        assertEquals("7", oldest.getProductId());
        assertEquals(new Date(5000), oldest.getCreatedAt());
        // The product's generated key is expected here, and 0 once no row has that product id.
        assertEquals((int) oldest.getPId(), dao.getPidByProductId("7"));

        dao.delete(oldest);
        assertEquals(0, dao.getPidByProductId("7"));
        dao.deleteAll();
        assertNull(dao.getOldestProduct());
    }

    private static CartItemEntity viewed(String productId, Date createdAt) {
        return new CartItemEntity(null, productId, "Mug", "TL", "TL", "s.png", 0, "0", "0", 10.0, 9.0, "1", false, 5.0,
                18, true, "0", true, null, 1.0, "Kitchen", "Brand", false, "0", 3.0, null, 1.0, null, createdAt);
    }
}
