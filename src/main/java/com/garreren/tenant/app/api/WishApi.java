/*
 * Declares a Retrofit endpoint that posts a paging body and returns one page of wish-list houses,
 * wrapped in the app's response types, as an rx Observable.
 */
package com.garreren.tenant.app.api;

import com.garreren.tenant.app.entity.body.PageBody;
import com.garreren.tenant.app.entity.data.WishHouseData;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The tenant's wish list.
 */
public interface WishApi {
    /**
     * As with any Retrofit rx call, nothing is sent until the Observable is subscribed.
     */
    @POST("api/housing/selectWishList")
    Observable<ResponseBody<PageResponseBody<WishHouseData>>> loadWish(@Body PageBody body);
}
