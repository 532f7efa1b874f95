package com.eltazo.zhigoubao.http;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Declares the app's REST endpoints for Retrofit. Most return the raw JSONObject, so every caller
 * does its own parsing.
 */
public interface ApiService {

    /**
     * QR-code login. The scanned code and an id are sent as form fields in the POST body.
     */
    @FormUrlEncoded @POST("zgb/login/qrcodelogin")
    Call<JSONObject> QRcodeLogin(@Field("qr_code") String qr_code, @Field("id") long id);

    /**
     * 添加 普通计划
     * @param sendUId 业务员id
     * @param actionId 计划id
     * @param receiveUId 客户id
     * @param finishTime 完成时间
     * @param content 计划内容
     * @return
     */
    @FormUrlEncoded @POST("zgb/consumer/insertsalesplan")
    Call<JSONObject> addNormalPlan(@Field("send_u_id") long sendUId, @Field("action_id") int actionId,
                                   @Field("receive_u_id") long receiveUId, @Field("finish_time") String finishTime,
                                   @Field("content") String content);

    /**
     *登陆
     * @param phone
     * @param password
     * @return
     */
    @FormUrlEncoded @POST("zgb/consumer/saleslogin")
    Call<JSONObject> userLogin(@Field("phone") String phone, @Field("password") String password);

    /**
     * 获取二维码
     * @return
     */
    @GET("login/getqrcode")
    Call<JSONObject> getQRcode();

    /**
     * @return 城市列表
     */
    @GET("zgb/house/region")
    Call<JSONObject> getCityList(@Query("salesman_id") long salesman_id);

    /**
     * @return 所有的姓
     */
    @GET("zgb/consumer/getsurname")
    Call<JSONObject> getSurnames();

    /**
     * 获得职业列表
     * @return
     */
    @GET("zgb/consumer/getcareer")
    Call<JSONObject> getProfessionList();

    /**
     * 上传录入的客户
     * @param arrayStr json格式数组的字符串
     * @return
     */
    @FormUrlEncoded @POST("zgb/consumer/postconsumer")
    Call<JSONObject> uploadConsumer(@Field("consumer") String arrayStr);

    /**
     * 上传录入客户
     * @param strJSONArray
     * @return
     */
    @FormUrlEncoded @POST("zgb/consumer/batchpostconsumer")
    Call<JSONObject> insertListConsumer(@Field("consumer") String strJSONArray);

    /**
     * @return 楼盘列表
     */
    @GET("zgb/consumer/consumerlist")
    Call<JSONObject> getConsumerList(@Query("salesman_id") long salesman_id);

    /**
     * 获取楼盘信息
     */
    @GET("zgb/consumer/detailconsumerlist")
    Call<JSONObject> getConsumerInfo(@Query("id") long id);

    /**
     *
     * @param salesman_id
     * @param judge salesman 个人销售明细
     *              leader 组别销售明细
     *              all 所有销售明细
     * @param min_time 时间筛选  week 一周内， month 一月内， year 一年内
     * @param max_time
     * @return
     */
    @GET("zgb/consumer/consumersale")
    Call<JSONObject> getAllSaleData(@Query("salesman_id") long salesman_id, @Query("judge") String judge,
                                    @Query("min_time") String min_time, @Query("max_time") String max_time);


    /**
     * Takes the whole edited consumer as one JSON string in the "consumer" form field.
     */
    @FormUrlEncoded @POST("zgb/consumer/updateconsumer")
    Call<JSONObject> updateEditConsumer(@Field("consumer") String json);

    /**
     * 获取编辑用户 信息
     * @param consumer_id 楼盘id
     * @return
     */
    @GET("zgb/consumer/readysaveconsumer")
    Call<JSONObject> loadEditConsumer(@Query("consumer_id") long consumer_id);

    /**
     *
     * @param salesman_id 销售id
     * @param action_id 计划id
     * @param consumer_id 客户id
     * @param content 内容
     * @return
     */
    @FormUrlEncoded @POST("zgb/consumer/insertsalesplan")
    Call<JSONObject> salesmanAddPlan(@Field("send_u_id") long salesman_id, @Field("action_id") int action_id,
                                     @Field("receive_u_id") long consumer_id, @Field("finish_time") String finish_time,
                                     @Field("consumer_id") long consumer_id2,@Field("content") String content);

    /**
     * Lists the salesmen who can be chosen as plan receivers for the given salesman.
     */
    @GET("zgb/consumer/saleslist")
    Call<JSONObject> getReceiversList(@Query("salesman_id") long salesman_id);

    /**
     * Returns every scheme. The list is not paged or filtered.
     */
    @GET("zgb/scheme/getschemelist")
    Call<JSONObject> getSchemeList();

    /**
     * scheme_id is an int here, while the consumer and salesman ids elsewhere are long.
     */
    @GET("zgb/scheme/getschemedetails")
    Call<JSONObject> getSchemeDetailList(@Query("scheme_id") int scheme_id);


    /**
     * 获取客户 销售计划
     * @param salesman_id
     * @param condition 前台传send、receive、complete三种，分别代表“销售员发出”、“本人处理”、“已完成”
     * @param page 页数
     * @param total 每页数
     * @return
     */
    @GET("zgb/consumer/salesplanlist")
    Call<JSONObject> getSalesmanPlan(@Query("salesman_id") long salesman_id, @Query("condition") String condition,
                                     @Query("page") int page, @Query("total") int total);

    /**
     * 统计 客户 浏览资料的次数
     * @param consumer_id 客户ID
     * @param access_num
     * @return
     */
    @GET("zgb/statistics/seenhistory")
    Call<JSONObject> getStatisticsData(@Query("consumer_id") long consumer_id, @Query("access_num") int access_num);

    /**
     * 标记计划 完成了
     * @param id
     * @return
     */
    @FormUrlEncoded @POST("zgb/consumer/salesendmark")
    Call<JSONObject> salesmanMarkPlan(@Field("plan_id") int id);


    /**
     * 时间线统计
     * @param consumer_id 客户ID
     * @param access_num
     * @return
     */
    @GET("zgb/statistics/timeline")
    Call<JSONObject> getTrackViewData(@Query("consumer_id") long consumer_id, @Query("access_num") int access_num);

    /**
     * 查询客户
     * @param name 查询的名字
     * @return
     */
    @GET("zgb/consumer/searchconsumer")
    Call<JSONObject> searchForBuyer(@Query("salesman_id") long id, @Query("s_name") String name);

    /**
     * 修改业务员的 销售目标金额
     * @param salesman_id 业务员id
     * @param sales_goal 销售目标
     * @return
     */
    @FormUrlEncoded @POST("zzb/consumer/savesalegoal")
    Call<JSONObject> modifySalesmanMoney(@Field("salesman_id") int salesman_id, @Field("sales_goal") int sales_goal);


    /**
     * Overload with no consumer_id. It hits the same path as the consumer-specific version below.
     */
    @GET("zzb/house/getmodelroom")
    Call<JSONObject> getModelRoom();

    /**
     * 给客户
     * @param consumer_id 客户id
     * @return
     */
    @GET("zzb/house/getmodelroom")
    Call<JSONObject> getModelRoom(@Query("consumer_id") long consumer_id);

    /**
     * Overload with no consumer_id. It shares its path with the consumer-specific version below.
     */
    @GET("zzb/house/gethouseenv")
    Call<JSONObject> getEnviroment();

    /**
     *
     * @param consumer_id
     * @return
     */
    @GET("zzb/house/gethouseenv")
    Call<JSONObject> getEnviroment(@Query("consumer_id") long consumer_id);

    /**
     *
     * @return 天气
     */
    @GET("x3/weather")
    Observable<ResponseBody> getWeatherData(@Query("city") String city, @Query("key") String apikey);


    /**
     * 判断用户的手机号码是否存在，存在，就返回用户的一部分信息
     * @param mobile
     * @return
     */
    @GET("/zzb/consumer/getdatabyphone")
    Call<JSONObject> buyerPhoneExist(@Query("salesman_id") long salesman_id,@Query("phone") String mobile);


    /**
     * Same resource name as getAllSaleData, but under the "zzb" prefix and filtered by search_time
     * instead of a min/max range.
     */
    @GET("zzb/consumer/consumersale")
    Call<JSONObject> getAllSaleDatas(@Query("salesman_id") int salesman_id,@Query("judge") String judge, @Query("search_time") String search_time);


    /**
     *
     * @param salesman_id
     * @param judge leader  或者 self 领导的销售。（业务员 有“我的销售”和“组内销售”。领导只有“组内销售”。)
     * @param sort desc 或者 asc
     * @param order_style created、visit两种 排序方式
     * @param search_time one_month 一个月   three_month        三月  one_year 一年
     * @return
     */
    @GET("zgb/consumer/consumerleadersale")
    Call<JSONObject> leaderSaleManager(@Query("salesman_id") long salesman_id,@Query("judge") String judge,
                                        @Query("sort") String sort,@Query("order_style") String order_style,
                                        @Query("search_time") String search_time);


    /**
     * One salesman's sales against the goal, with their buyers, deals and conversion.
     */
    @GET("zgb/consumer/salesmandetail")
    Call<JSONObject> salesmanDetail(@Query("salesman_id") int salesman_id);

    /**
     * Takes only salesman_id and judge. The server decides the sort, order and time range.
     */
    @GET("zzb/consumer/consumerleadersale")
    Call<JSONObject> pagerSaleData(@Query("salesman_id") long salesman_id,@Query("judge") String judge);


    /**
     * 业务员 签到
     * @param sales_id
     * @param lng
     * @param lat
     * @param projectId
     * @return
     */
    @GET("zzb/consumer/ishere")
    Call<JSONObject> signInLocation(@Query("id") int sales_id, @Query("lng") String lng,
                                    @Query("lat") String lat, @Query("types") String projectId);



}
