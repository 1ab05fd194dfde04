package com.ju12.app.model.repository;

import android.content.Context;

import com.ju12.app.App;
import com.ju12.app.AppTestSupport;
import com.ju12.app.injector.components.RepositoryComponent;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** pgindex as the remote data sources move it: a refresh goes back to page 1, a load-more advances. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    private RepositoryComponent repositories;

    @Before
    public void setUp() {
        AppTestSupport.server();
        repositories = ((App) RuntimeEnvironment.getApplication()).getRepositoryComponent();
    }

    @Test
    public void storeGoodsPagesAdvanceAndRefreshReturnsToFirst() {
        SellerRepository sellers = repositories.getSellerRepository();
        sellers.setSeller(1);
        List<Integer> first = goodsIds(sellers.getSellerGoods(true));
        List<Integer> second = goodsIds(sellers.getSellerGoods(false));
        assertEquals(10, first.size());
        assertTrue("page 2 holds the rest: " + second, !second.isEmpty() && second.size() < 10);
        assertTrue(second.get(0) > first.get(9));
        assertEquals(first, goodsIds(sellers.getSellerGoods(true)));
    }

    @Test
    public void acceptedStoresPagesAdvanceAndRefreshReturnsToFirst() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
                .putInt("user_id", 2).putString("token", "t0").putString("mobile_phone", "13800000000").commit();
        UserRepository user = repositories.getUserRepository();
        List<Seller> first = await(user.getUserAcceptedSellers(true));
        assertEquals(1, first.get(0).getId());
        assertTrue(await(user.getUserAcceptedSellers(false)).isEmpty());
        assertEquals(1, await(user.getUserAcceptedSellers(true)).get(0).getId());
    }

    private static List<Integer> goodsIds(Observable<Result<List<Goods>>> call) {
        List<Integer> ids = new ArrayList<>();
        for (Goods g : await(call)) {
            ids.add(g.getId());
        }
        return ids;
    }

    private static <T> T await(Observable<Result<T>> call) {
        AtomicReference<Result<T>> result = new AtomicReference<>();
        call.subscribe(result::set);
        AppTestSupport.waitUntil(() -> result.get() != null);
        assertEquals(200, result.get().getCode());
        return result.get().getData();
    }
}
