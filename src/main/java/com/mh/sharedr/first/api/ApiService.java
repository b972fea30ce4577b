/*
 * Declares the server endpoints as a Retrofit interface that ApiClient turns into a live
 * implementation. Each method call builds one HTTP request against the base URL and returns an
 * RxJava Observable, which sends the request only when subscribed. GET methods put map entries in
 * the query string, FormUrlEncoded methods put them in a form body, and Multipart methods send
 * each entry as a separate part. Most results are wrapped in BaseBean with a payload type, while a
 * few bind the response body directly. Paths have no leading slash, so they resolve under the base
 * URL's own path.
 */
package com.mh.sharedr.first.api;

import com.hk.syvevia.model.AddOrderBean;
import com.hk.syvevia.model.AllHosptilListBean;
import com.hk.syvevia.model.ArticleCategoryListBean;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CaseDetailBean;
import com.hk.syvevia.model.CircleBean;
import com.hk.syvevia.model.CircleDetailBean;
import com.hk.syvevia.model.CouponListBeans;
import com.hk.syvevia.model.DiaryTagListBean;
import com.hk.syvevia.model.DoctorHomeBean;
import com.hk.syvevia.model.DrListModel;
import com.hk.syvevia.model.DrProListBean;
import com.hk.syvevia.model.DrProfileBean;
import com.hk.syvevia.model.EdiNoteBean;
import com.hk.syvevia.model.FansUserDetailBean;
import com.hk.syvevia.model.FansUserTagListBean;
import com.hk.syvevia.model.GetArticleListBean;
import com.hk.syvevia.model.HomeAdBeans;
import com.hk.syvevia.model.HomeHeadModel;
import com.hk.syvevia.model.HomeListModel;
import com.hk.syvevia.model.HospitalInfoBean;
import com.hk.syvevia.model.HotSearchBean;
import com.hk.syvevia.model.MemberProfileBean;
import com.hk.syvevia.model.MinDiaryCoverListBean;
import com.hk.syvevia.model.MinFansListBean;
import com.hk.syvevia.model.MsgListBean;
import com.hk.syvevia.model.OrderDetailBean;
import com.hk.syvevia.model.OrderListsBean;
import com.hk.syvevia.model.PayRey;
import com.hk.syvevia.model.PopInfoBeans;
import com.hk.syvevia.model.ProDetailListBean;
import com.hk.syvevia.model.ProDetilBean;
import com.hk.syvevia.model.ProFragmentBean;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.model.RecommendBeans;
import com.hk.syvevia.model.RecordProListBean;
import com.hk.syvevia.model.ScoreCouponBean;
import com.hk.syvevia.model.ScoreExCoupon;
import com.hk.syvevia.model.ScoreInfoBean;
import com.hk.syvevia.model.ToDrNoteBean;
import com.hk.syvevia.model.TotleScore;
import com.hk.syvevia.model.UpVersionBean;
import com.hk.syvevia.model.User;
import com.hk.syvevia.model.UserDiaryListBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Five search methods share the search/search path and differ only in the type Gson binds the
 * response to. The query map decides what the server returns, so a caller must choose the method
 * whose result type matches its parameters, or binding fails. Retrofit throws
 * IllegalArgumentException for a null value in a QueryMap or FieldMap before any request is sent.
 * Methods declared with a raw BaseBean give the call site no compile-time type for a payload.
 * getAds, getPlasticList, uploadNote and addNoteBook skip the BaseBean wrapper.
 */
public interface ApiService {

    /**
     * 获取首页日记
     */
    @GET("v2/diary/getDiaryIndex")
    Observable<BaseBean<UserDiaryListBean>> getDiaries(@QueryMap HashMap<String, Object> map);

    /**
     * 查看用户圈子下的日记
     */
    @GET("v2/circle/circleDiaryDetail")
    Observable<BaseBean<CaseDetailBean>> getCaseDetail(@QueryMap HashMap<String, Object> map);

    /**
     * 查看用户的日记列表
     */
    @GET("v2/member/getUsrDiaryList")
    Observable<BaseBean<UserDiaryListBean>> getUserDiaryList(@QueryMap HashMap<String, Object> map);

    /**
     * 查看项目下案例分享
     */
    @GET("v2/proj/getProjProdCaseList")
    Observable<BaseBean<UserDiaryListBean>> getRelevanceNotes(@QueryMap HashMap<String, Object> map);

    /**
     * 获取系统消息
     */
    @GET("member/getUsrSysMsgList")
    Observable<BaseBean<MsgListBean>> getSystemMessages(@QueryMap HashMap<String, Object> map);

    /**
     * 检查更新
     */
    @GET("misc/getAppVersionInfo")
    Observable<BaseBean<UpVersionBean>> checkVersion(@QueryMap HashMap<String, Object> map);

    /**
     * 修改账号
     */
    @FormUrlEncoded
    @POST("member/changeLoginMobile")
    Observable<BaseBean> bindMobile(@FieldMap HashMap<String, Object> map);

    /**
     * 微信授权请求
     */
    @FormUrlEncoded
    @POST("account/uploadWechatInfo")
    Observable<BaseBean<User>> wechatLogin(@FieldMap HashMap<String, Object> map);

    /**
     * 获取微信配置信息
     */
    @GET("order/getWechatPayConfig")
    Observable<BaseBean<PayRey>> getWechatPayConfig(@QueryMap HashMap<String, Object> map);

    /**
     * 圈子搜索选择医生（全部）
     * v2/diary/getDiaryDoctorList
     */
    @GET("v2/diary/getDiaryDoctorList")
    Observable<BaseBean<DrListModel>> getDiaryDoctorList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 圈子搜索选择项目
     * v2/diary/getDiaryPlasticitemList
     */
    @GET("v2/diary/getDiaryPlasticitemList")
    Observable<BaseBean<RecordProListBean>> getRecordProList(@QueryMap Map<String, Object> hashMap);

    /**
     * 查看日记分类
     * v2/diary/getDiaryTagList
     */
    @GET("v2/diary/getDiaryTagList")
    Observable<BaseBean<DiaryTagListBean>> getDiaryTagList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取日记封面列表
     * v2/diary/getDiaryCoverList
     */
    @GET("v2/diary/getDiaryCoverList")
    Observable<BaseBean<MinDiaryCoverListBean>> getDiaryCoverList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 删除日记封面
     * v2/diary/deleteDiaryCover
     */
    @Multipart
    @POST("v2/diary/deleteDiaryCover")
    Observable<BaseBean> deleteDiary(@PartMap HashMap<String, Object> hashMap);

    /**
     * 用户加入的圈
     * v2/circle/circleList
     */
    @GET("v2/circle/circleList")
    Observable<BaseBean<CircleBean>> getCircleList(@QueryMap Map<String, Object> hashMap);

    /**
     * 圈子详情信息
     * v2/circle/circleDetail
     */
    @GET("v2/circle/circleDetail")
    Observable<BaseBean<CircleDetailBean>> getCircleDiaryList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 搜索推荐圈。。。即热门圈列表
     * v2/circle/hotCircleList
     */
    @GET("v2/circle/hotCircleList")
    Observable<BaseBean<CircleBean>> getHotTags(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取粉丝列表
     * v2/member/getFansList
     */
    @GET("v2/member/getFansList")
    Observable<BaseBean<MinFansListBean>> getFans(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取关注列表
     * v2/member/getFollowedMemberList
     */
    @GET("v2/member/getFollowedMemberList")
    Observable<BaseBean<MinFansListBean>> getAttentionUserList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 关注/取消关注用户
     * v2/member/followUpMember
     */
    @Multipart
    @POST("v2/member/followUpMember")
    Observable<BaseBean> updateFollow(@PartMap HashMap<String, Object> hashMap);

    /**
     * 关注，取消关注圈子
     * v2/circle/followUpCircle
     */
    @Multipart
    @POST("v2/circle/followUpCircle")
    Observable<BaseBean> followCircle(@PartMap Map<String, Object> hashMap);

    /**
     * 获取用户详情
     * v2/user/getFansUserDetail
     */
    @GET("v2/user/getFansUserDetail")
    Observable<BaseBean<FansUserDetailBean>> getFansUserDetail(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 查看用户的日记列表
     * v2/user/getFansUserDiaryList
     */
    @GET("v2/user/getFansUserDiaryList")
    Observable<BaseBean<UserDiaryListBean>> getFansUserDiaryList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取用户关注的tag列表
     * v2/user/getFansUserTagList
     */
    @GET("v2/user/getFansUserTagList")
    Observable<BaseBean<FansUserTagListBean>> getFansUserTagList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取用户关注的圈列表
     * v2/member/getFollowedCircleList
     */
    @GET("v2/member/getFollowedCircleList")
    Observable<BaseBean<FansUserTagListBean>> getAttentionCircleList(@QueryMap HashMap<String, Object> hashMap);


    /**
     * Each map key becomes a query name, and its value is turned into text. For example, a map
     * holding member_id 7 is sent as member_id=7. HashMap order decides the order of the query
     * parameters. This method, like the ones below it without a Chinese comment, carries no
     * description of its server behaviour here.
     */
    @GET("v2/member/getMemberProfile")
    Observable<BaseBean<MemberProfileBean>> getMemberProfile(@QueryMap HashMap<String, Object> hashMap);

    /**
     * The single-value parts are turned into text/plain bodies by the ScalarsConverterFactory
     * registered first in ApiClient. For example, order_id 42 goes out as a part named order_id
     * whose body is "42". Each files entry becomes a part named by its key and keeps the
     * RequestBody's own media type, and an empty files map adds no file parts. Here the token
     * travels as its own part rather than inside a map. uploadNote below takes the same shape
     * without contents and returns EdiNoteBean unwrapped.
     */
    @Multipart
    @POST("diary/addAfteroperation")
    Observable<BaseBean> postNote(@Part("order_id") int order_id, @Part("product_id") long product_id, @Part("contents") String contents, @Part("token") String token, @PartMap Map<String, RequestBody> files);
    //发布术后笔记

    @Multipart
    @POST("diary/addPreoperation")
    Observable<EdiNoteBean> uploadNote(@Part("order_id") int order_id, @Part("product_id") long product_id, @Part("token") String token, @PartMap Map<String, RequestBody> files);
    //发布术前笔记


    @Multipart
    @POST("coupon/receivePopCoupon")
    Observable<BaseBean> receiveCoupon(@Part("receive_type") int receive_type, @Part("pop_id") String pop_id, @Part("token") String token);
    //弹窗领取优惠券

    @Multipart
    @POST("v2/diary/addDiaryNote")
    Observable<BaseBean> addNote(@Part("diary_id") int diary_id, @Part("contents") String contents,
                                      @Part("add_time") String add_time, @Part("token") String token, @PartMap Map<String, RequestBody> files);
    //添加编辑日记接口

    @POST("member/saveProfile")
    Observable<BaseBean<User>> updateProfile(@Body RequestBody body);

    /**
     * The FieldMap entries are encoded into an application/x-www-form-urlencoded body. For
     * example, a map holding type 1 is sent as type=1. The raw BaseBean result means the caller
     * reads only the wrapper and gets no typed payload.
     */
    @FormUrlEncoded
    @POST("account/sendCaptcha")
    Observable<BaseBean> sendVerifyCode(@FieldMap HashMap<String, Object> map);

    /**
     * Every part of this request comes from the map, and there is no separate token part. Any
     * field the call needs, the token included, must therefore be an entry in the map. An empty
     * map leaves the multipart body with no parts, and OkHttp refuses to build such a body. The
     * response binds straight to EdiNoteBean with no BaseBean wrapper.
     */
    @Multipart
    @POST("v2/diary/addDiaryCover")
    Observable<EdiNoteBean> addNoteBook(@PartMap Map<String, RequestBody> files);

    /**
     * 获取文章分类列表
     */
    @GET("article/getArticleCategoryList")
    Observable<BaseBean<ArticleCategoryListBean>> getArticleCategoryList(@QueryMap HashMap<String, Object> map);


    /**
     * 获取文章列表
     * article/getArticleList
     */
    @GET("article/getArticleList")
    Observable<BaseBean<GetArticleListBean>> getArticleList(@QueryMap HashMap<String, Object> map);

    /**
     * 首页首次打开后的弹窗
     * Ads/getPopInfo
     */
    @GET("Ads/getPopInfo")
    Observable<BaseBean<PopInfoBeans>> getPopInfo(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 我的优惠券列表
     */
    @GET("coupon/getCouponList")
    Observable<BaseBean<CouponListBeans>> getCouponList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 预定时可用的优惠券列表
     */
    @GET("coupon/selectAvialibleCoupon")
    Observable<BaseBean<CouponListBeans>> selectAvailableCoupon(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 推荐项目
     */
    @GET("proj/getPromoGoods")
    Observable<BaseBean<RecommendBeans>> getPromoGoods(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 微商城首页广告位
     */
    @GET("misc/getAdsListByAlias")
    Observable<HomeAdBeans> getAds(@QueryMap HashMap<String, Object> hashMap);


    /**
     * 搜索项目
     * search/search
     */
    @GET("search/search")
    Observable<BaseBean<DrProListBean>> searchProjects(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 搜索医生
     * search/search
     */
    @GET("search/search")
    Observable<BaseBean<DrListModel>> searchDoctors(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 搜索日记
     * search/search
     */
    @GET("search/search")
    Observable<BaseBean<UserDiaryListBean>> searchDiaries(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 搜索文章
     * search/search
     */
    @GET("search/search")
    Observable<BaseBean<GetArticleListBean>> searchArticles(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 搜索诊所
     * search/search
     */
    @GET("search/search")
    Observable<BaseBean<AllHosptilListBean>> searchHospitals(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取热门搜索词
     * search/getHotSearch
     */
    @GET("search/getHotSearch")
    Observable<BaseBean<HotSearchBean>> getHotSearch(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 使用积分兑换优惠券列表接口
     */
    @GET("coupon/selectScoreCoupon")
    Observable<BaseBean<ScoreCouponBean>> getScoreCoupons(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取用户积分总分
     */
    @GET("score/getMemberTotalScore")
    Observable<BaseBean<TotleScore>> getTotalScore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取用户积分列表
     */
    @GET("score/getScoreInfoList")
    Observable<BaseBean<ScoreInfoBean>> getScoreLog(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 积分兑换优惠券
     * /score/scoreExCoupon
     */
    @FormUrlEncoded
    @POST("score/scoreExCoupon")
    Observable<BaseBean<ScoreExCoupon>> exchangeScoreCoupon(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 手机号注册
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<BaseBean<User>> register(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("account/captchaLogin")
    Observable<BaseBean<User>> loginByCode(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 注销用户
     */
    @FormUrlEncoded
    @POST("account/logoff")
    Observable<BaseBean> logout(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("account/forgetpwd")
    Observable<BaseBean> resetPassword(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @Des 获取项目列表
     * @Methed getPlasticList
     * @Params token
     */
    @GET("Misc/getPlasticlist")
    Observable<ProjectFiltrateModel> getPlasticList(@QueryMap HashMap<String, Object> hashMap);

    // 首页接口
    @GET("index/index")
    Observable<BaseBean<HomeHeadModel>> getHomeHead(@QueryMap HashMap<String, Object> hashMap);

    //获取首页日记列表
    @GET("v2/index/indexDiary")
    Observable<BaseBean<HomeListModel>> getDiaryList(@QueryMap HashMap<String, Object> hashMap);

    //获取医生列表
    @GET("v2/doctor/getDoctorList")
    Observable<BaseBean<DrListModel>> getDoctorList(@QueryMap HashMap<String, Object> hashMap);

    //获取医生详情
    @GET("v2/doctor/getDoctorDetail")
    Observable<BaseBean<DoctorHomeBean>> getDoctorHome(@QueryMap HashMap<String, Object> hashMap);

    //获取医生资料
    @GET("doctor/getDoctorProfile")
    Observable<BaseBean<DrProfileBean>> getDoctorProfile(@QueryMap HashMap<String, Object> hashMap);

    //获取医生项目列表
    @GET("doctor/getDoctorProjList")
    Observable<BaseBean<DrProListBean>> getDoctorProjects(@QueryMap HashMap<String, Object> hashMap);

    //v2/doctor/getDoctorCaseList
    @GET("v2/doctor/getDoctorCaseList")
    Observable<BaseBean<ToDrNoteBean>> getDoctorNotes(@QueryMap HashMap<String, Object> hashMap);

    //医院列表
    @GET("hospital/getHospitalList")
    Observable<BaseBean<AllHosptilListBean>> getHospitalList(@QueryMap HashMap<String, Object> hashMap);

    //医院详情
    @GET("hospital/getHospitalDetail")
    Observable<BaseBean<HospitalInfoBean>> getHospitalInfo(@QueryMap HashMap<String, Object> hashMap);

    //项目列表
    @GET("proj/getProjList")
    Observable<BaseBean<ProFragmentBean>> getProjList(@QueryMap HashMap<String, Object> hashMap);

    //项目详情
    @GET("proj/getProjDetail")
    Observable<BaseBean<ProDetailListBean>> getProjDetail(@QueryMap HashMap<String, Object> hashMap);


    //医生收藏与取消收藏
    @GET("member/collectDoctor")
    Observable<BaseBean> operateFavorite(@QueryMap HashMap<String, Object> hashMap);

    //项目（商品）收藏与取消收藏
    @GET("member/collectGoods")
    Observable<BaseBean> collectGoods(@QueryMap HashMap<String, Object> hashMap);

    //项目（商品）收藏和列表
    @GET("member/getCollectGoodsList")
    Observable<BaseBean<DrProListBean>> getCollectGoodsList(@QueryMap HashMap<String, Object> hashMap);

    //医生收藏列表
    @GET("member/getCollectDoctorList")
    Observable<BaseBean<DrListModel>> getCollectDoctorList(@QueryMap HashMap<String, Object> hashMap);

    //项目（商品）详情
    @GET("proj/getProjProdDetail")
    Observable<BaseBean<ProDetilBean>> getGoodsDetail(@QueryMap HashMap<String, Object> hashMap);

    //商城订单列表
    @GET("order/getOrderList")
    Observable<BaseBean<OrderListsBean>> getOrderList(@QueryMap HashMap<String, Object> hashMap);

    //订单申请退款接口 /order/applyRefund
    @FormUrlEncoded
    @POST("order/applyRefund")
    Observable<BaseBean<AddOrderBean>> applyRefund(@FieldMap HashMap<String, Object> hashMap);

    //订单申请提交
    @FormUrlEncoded
    @POST("order/addOrder")
    Observable<BaseBean<AddOrderBean>> createOrder(@FieldMap HashMap<String, Object> hashMap);

    //订单详情接口
    @GET("order/getOrderDetail")
    Observable<BaseBean<OrderDetailBean>> getOrderDetail(@QueryMap HashMap<String, Object> hashMap);

}
