/*
 * Declares the Retrofit calls for browsing: image upload, lookups for cities, districts, trading
 * areas and metro lines, house, store and apartment listings and details, viewing reservations,
 * reports, push activity updates and wish-list changes. Each method returns an rx.Observable of
 * ResponseBody, with a PageResponseBody inside it for paged lists; such return types need an
 * RxJava call adapter on the Retrofit instance. Relative paths resolve against that instance's
 * base URL, @Body objects are serialized by its converter, and @Path values replace the braces
 * after URL encoding.
 */
package com.garreren.tenant.app.api;

import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.body.PushBody;
import com.garreren.tenant.app.entity.body.ReserveBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.ApartInfo;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.City;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.HouseDetail;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.data.StoreDetail;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * uploadImage sends every element of its part list in one multipart request and expects a list of
 * strings back. loadStation takes a boxed Long, and Retrofit throws IllegalArgumentException when
 * a path value is null. Calls that return no payload, such as createVisitingHouse, reportHouse,
 * updatePush and addWish, are typed with a raw ResponseBody.
 */
public interface HomeApi {
    /**
     * 图片上传
     */
    @Multipart
    @POST("api/imagesOperation/uploadImageBatch")
    Observable<ResponseBody<List<String>>> uploadImage(@Part List<MultipartBody.Part> img);

    /**
     * 城市加载
     */
    @GET("api/rentingOpenCityController/selectCityAll")
    Observable<ResponseBody<List<City>>> loadCity();

    /**
     * 区域加载
     */
    @POST("api/sys_address/queryDistrictInfo")
    Observable<ResponseBody<List<District>>> loadDistrict(@Body CommonBody body);

    /**
     * 商圈加载
     */
    @GET("api/cityDistrictTradingArea/selectByDistrictCode/{districtCode}")
    Observable<ResponseBody<List<Business>>> loadBusiness(@Path("districtCode") String districtCode);

    /**
     * 地铁加载
     */
    @POST("api/cityMetroLine/selectMetroLine")
    Observable<ResponseBody<List<Metro>>> loadMetro(@Body CommonBody body);

    /**
     * 地铁站加载
     */
    @GET("api/cityMetroLine/selectMetroLineStations/{lineId}")
    Observable<ResponseBody<List<Station>>> loadStation(@Path("lineId") Long lineId);

    /**
     * 首页房源加载
     */
    @POST("api/housing/selectRangeHousing")
    Observable<ResponseBody<PageResponseBody<House>>> loadHome(@Body CommonBody body);

    /**
     * 其他房源选择
     */
    @POST("api/housing/selectHousing")
    Observable<ResponseBody<PageResponseBody<House>>> loadHouse(@Body CommonBody body);

    /**
     * 租房信息加载
     */
    @GET("api/housing/getHousingDetailsTenantApp/{id}")
    Observable<ResponseBody<HouseDetail>> loadHouseInfo(@Path("id") int id);

    /**
     * 店铺详情加载
     */
    @GET("api/building_store/getDetails/{id}")
    Observable<ResponseBody<StoreDetail>> loadStoreDetail(@Path("id") int id);

    /**
     * 公寓房源加载
     */
    @POST("api/apartment/selectPageQueryTenantApp")
    Observable<ResponseBody<PageResponseBody<Apartment>>> loadApartments(@Body CommonBody body);

    /**
     * 公寓详情加载
     */
    @GET("api/apartment/getIntroduce/{id}")
    Observable<ResponseBody<ApartInfo>> loadApartInfo(@Path("id") int id);

    /**
     * 预约看房
     */
    @POST("api/housingBookingRoom/create")
    Observable<ResponseBody> createVisitingHouse(@Body ReserveBody body);

    /**
     * 房源举报
     */
    @POST("api/housingReports/reportHousing")
    Observable<ResponseBody> reportHouse(@Body CommonBody body);

    /**
     * 推送活跃时间更新
     */
    @POST("api/appClientPushId/updatActiveTime")
    Observable<ResponseBody> updatePush(@Body PushBody body);

    /**
     * 心愿单操作
     */
    @POST("api/housingWishList/operation")
    Observable<ResponseBody> addWish(@Body WishBody body);
}
