/*
 * Declares the app's HTTP endpoints as Retrofit methods, each returning an RxJava Observable of
 * ApiResponse around a typed reply body. Paths carry no leading slash, so each resolves against
 * the base URL of the Retrofit instance that builds the service. Most sit under feed-server, and
 * profile calls sit under userinfo-server. List calls take a cursor string as a query parameter
 * for paging. Two nested types close the interface: a source-only holder of chat task response
 * codes and a page-type enum.
 */
package com.kuaishou.athena.retrofit.service;

import com.kuaishou.athena.business.channel.model.ChannelListResponse;
import com.kuaishou.athena.business.detail.api.FeedDetailResponse;
import com.kuaishou.athena.business.get2.list.MixPage;
import com.kuaishou.athena.business.im.response.ChatOptionsResponse;
import com.kuaishou.athena.business.im.response.ChatTaskResponse;
import com.kuaishou.athena.business.im.response.ChatTasksResponse;
import com.kuaishou.athena.business.im.response.ChatTopicsResponse;
import com.kuaishou.athena.model.LoginSettings;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.response.FeedListResponse;
import com.kuaishou.athena.model.response.HomeFeedResponse;
import com.kuaishou.athena.model.response.MateListResponse;
import com.kuaishou.athena.model.response.MateMatchResponse;
import com.kuaishou.athena.model.response.MateResponse;
import com.kuaishou.athena.model.response.MateStageResponse;
import com.kuaishou.athena.model.response.MessageListResponse;
import com.kuaishou.athena.model.response.SkillLearningResponse;
import com.kuaishou.athena.model.response.SkillResponse;
import com.kuaishou.athena.model.response.TeacherListResponse;
import com.kuaishou.athena.model.response.TutorialFeedResponse;
import com.kuaishou.athena.model.response.TutorialListResponse;
import com.kuaishou.athena.model.response.UpdateResponse;
import com.kuaishou.athena.model.response.UploadBackImageResponse;
import com.kuaishou.athena.model.response.UploadLogResponse;
import com.kuaishou.athena.model.response.UserSkillsResponse;
import com.kuaishou.athena.model.response.UsersResponse;
import com.kuaishou.athena.model.stat.StatInfo;
import com.velbeno.retrofit.JsonBody;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds an implementation of this interface at runtime. Every method needs exactly one
 * HTTP method annotation, and form or multipart encoding only fits POST.
 */
public interface KwaiApiService {

    /**
     * Form-encoded POST sending mark, data and sdk as fields; Retrofit leaves out a field whose
     * argument is null.
     */
    @POST("feed-server/n/system/checkupdate")
    @FormUrlEncoded
    Observable<ApiResponse<UpdateResponse>> checkUpdate(
            @Field("mark") String mark,
            @Field("data") String data,
            @Field("sdk") String sdk
    );

    @GET("feed-server/api/v1/system/configs")
    Observable<ApiResponse<LoginSettings>> systemConfig();

    /**
     * Unlike the other paths, this one has no server prefix, so it resolves directly under the
     * base URL.
     */
    @POST("system/appinfo")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> appInfo(@Field("info") String info);

    /**
     * Multipart POST sending each profile value as its own named part. The picture part brings its
     * own headers, and Retrofit skips any part whose argument is null.
     */
    @POST("userinfo-server/api/v1/mate/userInfo")
    @Multipart
    Observable<ApiResponse<User>> updateMateUserInfo(
            @Part("nickname") String name,
            @Part MultipartBody.Part picture,
            @Part("gender") String gender,
            @Part("birthday") String birthday,
            @Part("locale") String locale,
            @Part("introduction") String introduction,
            @Part("school") String school,
            @Part("quickPass") boolean quickPass
    );

    /**
     * Takes the same parts in the same order as updateMateUserInfo but posts them to the plain
     * userInfo path.
     */
    @POST("userinfo-server/api/v1/userInfo")
    @Multipart
    Observable<ApiResponse<User>> updateUserInfo(
            @Part("nickname") String name,
            @Part MultipartBody.Part picture,
            @Part("gender") String gender,
            @Part("birthday") String birthday,
            @Part("locale") String locale,
            @Part("introduction") String introduction,
            @Part("school") String school,
            @Part("quickPass") boolean quickPass
    );

    /**
     * Single multipart part; the caller builds the MultipartBody.Part, including its field name
     * and file name.
     */
    @POST("userinfo-server/api/v1/userInfo/backgroundImage")
    @Multipart
    Observable<ApiResponse<UploadBackImageResponse>> updateBackground(
            @Part MultipartBody.Part picture);

    /**
     * The five feed actions from here on share one shape. A StatInfo object, serialized by the
     * registered body converter, is the request body, and the reply is a generic ActionResponse.
     */
    @POST("feed-server/api/v1/like")
    Observable<ApiResponse<ActionResponse>> likeFeed(@Body StatInfo info);

    @POST("feed-server/api/v1/unLike")
    Observable<ApiResponse<ActionResponse>> unlikeFeed(@Body StatInfo info);

    @POST("feed-server/api/v1/plant")
    Observable<ApiResponse<ActionResponse>> plantFeed(@Body StatInfo info);

    @POST("feed-server/api/v1/unPlant")
    Observable<ApiResponse<ActionResponse>> unplantFeed(@Body StatInfo info);

    @POST("feed-server/api/v1/dislike")
    Observable<ApiResponse<ActionResponse>> dislikeFeed(@Body StatInfo info);

    @POST("feed-server/api/v1/log/clientEvent")
    Observable<ApiResponse<UploadLogResponse>> uploadClientEvent(
            @JsonBody(name = "logInfos") @Body List<StudyActionLog> logInfos);

    @FormUrlEncoded
    @POST("feed-server/api/v1/tutorial/desire")
    Observable<ApiResponse<ActionResponse>> desire(@Field("feedId") String feedId,
                                                           @Field("type") int type);


    @FormUrlEncoded
    @POST("feed-server/api/v1/tutorial/pick")
    Observable<ApiResponse<ActionResponse>> pick(@Field("tutorialId") String tutorialId,
                                                         @Field("type") int type);

    @POST("feed-server/api/v1/mate/match")
    @FormUrlEncoded
    Observable<ApiResponse<MateMatchResponse>> matchCompanion(
            @Field("skills") List<SkillInfo> skillList,
            @Field("first")  boolean first
    );

    /**
     * POST with neither parameters nor a body annotation, so Retrofit sends it with an empty
     * request body.
     */
    @POST("feed-server/api/v1/mate/checkMatch")
    Observable<ApiResponse<MateMatchResponse>> checkMatch();

    @GET("feed-server/api/v1/mate/stage")
    Observable<ApiResponse<MateStageResponse>> matchStage();

    /**
     * confirmRemove is sent as the form text true or false next to the cpId field.
     */
    @FormUrlEncoded
    @POST("feed-server/api/v1/mate/remove")
    Observable<ApiResponse<ActionResponse>> removeMatch(@Field("cpId") String cpId,
                                                                @Field("confirmRemove") boolean confirmRemove);

    @FormUrlEncoded
    @POST("feed-server/api/v1/skill/remove")
    Observable<ApiResponse<ActionResponse>> removeSkill(@Field("skillIds") String skillIds);

    /**
     * The reply body is typed as Object, so the converter has no model class to bind it to.
     */
    @GET("feed-server/api/v1/uget/skills")
    Observable<ApiResponse<Object>> skills(@Query("cursor") String cursor);

    @GET("feed-server/api/v1/skill/teachers")
    Observable<ApiResponse<TeacherListResponse>> recommendTeachers(@Query("skillId") String skillId, @Query("cursor") String cursor);

    /**
     * Version 2 endpoint; tab goes as a decimal number alongside the skill id and cursor.
     */
    @GET("feed-server/api/v2/skill")
    Observable<ApiResponse<SkillResponse>> skillInfo(@Query("skillId") String skillId, @Query("tab") int tab, @Query("cursor") String cursor);

    @GET("feed-server/api/v1/skill/social")
    Observable<ApiResponse<UserSkillsResponse>> userSkills();

    @GET("feed-server/api/v1/mate/list")
    Observable<ApiResponse<MateListResponse>> getAllCompanions();

    @GET("feed-server/api/v1/feed/hot")
    Observable<ApiResponse<FeedListResponse>> getHotItems(@Query("cursor") String cursor);

    /**
     * All four values are query parameters: isOwner goes as true or false, and tabType as a
     * decimal number.
     */
    @GET("feed-server/api/v1/feed/profile")
    Observable<ApiResponse<HomeFeedResponse>> getProfile(@Query("uid") String uid,
                                                @Query("isOwner") boolean isOwner,
                                                @Query("tabType") int tabType,
                                                @Query("cursor") String cursor
    );

    @GET("feed-server/api/v1/feed/channels")
    Observable<ApiResponse<ChannelListResponse>> getChannels();

    @GET("feed-server/api/v1/feed/channels/items")
    Observable<ApiResponse<FeedListResponse>> getChannelItems(@Query("channelId") String channelId,
                                                     @Query("cursor") String cursor);

    @FormUrlEncoded
    @POST("feed-server/api/v1/share/feed/shared")
    Observable<ApiResponse<ActionResponse>> shared(@Field("feedId") String feedId);

    /**
     * type is an int query parameter sent with the cursor on each page request.
     */
    @GET("feed-server/api/v1/msg/list")
    Observable<ApiResponse<MessageListResponse>> allMessages(
            @Query("cursor") String cursor,
            @Query("type") int type
    );

    @GET("feed-server/api/v1/mate/chat/options")
    Observable<ApiResponse<ChatOptionsResponse>> getChatOptions(@Query("cpId") String cpId);

    @FormUrlEncoded
    @POST("feed-server/api/v1/mate/chat/open")
    Observable<ApiResponse<ActionResponse>> openChat(@Field("cpId") String cpId);

    @GET("feed-server/api/v1/mate/chat/topics")
    Observable<ApiResponse<ChatTopicsResponse>> getChatTopics(@Query("cpId") String cpId);

    @GET("userinfo-server/api/v1/userInfo")
    Observable<ApiResponse<User>> getUserInfo();


    /**
     * Form POST with cpId, title and content fields; the reply uses the same ChatTaskResponse type
     * as the task detail and task response calls.
     */
    @FormUrlEncoded
    @POST("feed-server/api/v1/mate/task/open")
    Observable<ApiResponse<ChatTaskResponse>> openChatTask(@Field("cpId") String cpId,
                                                                      @Field("title") String title,
                                                                      @Field("content") String content);

    @GET("feed-server/api/v1/mate/task/list")
    Observable<ApiResponse<ChatTasksResponse>> getChatTasks(@Query("cpId") String cpId);

    @GET("feed-server/api/v1/mate/detail")
    Observable<ApiResponse<MateResponse>> getCompanionInfo(@Query("cpId") String cpId);

    @GET("feed-server/api/v1/mate/task/detail")
    Observable<ApiResponse<ChatTaskResponse>> getChatTaskDetail(@Query("taskId") String taskId);

    /**
     * type is meant to be one of the ChatTaskType codes: 1 reject, 2 accept, 3 complete. The
     * annotation is kept only in source, so nothing checks the value at runtime.
     */
    @FormUrlEncoded
    @POST("feed-server/api/v1/mate/task/response")
    Observable<ApiResponse<ChatTaskResponse>> responseChatTask(
            @Field("taskId") String taskId, @ChatTaskType @Field("type") int type);

    /**
     * The Java parameter open is sent under the form key push, and mate under mate; both go as
     * ints.
     */
    @FormUrlEncoded
    @POST("feed-server/api/v1/system/setting")
    Observable<ApiResponse<ActionResponse>> systemSetting(@Field("push") int open, @Field("mate") int mate);

    @GET("feed-server/api/v1/uget/my")
    Observable<ApiResponse<MixPage>> myGet(@Query("cursor") String cursor);

    @GET("feed-server/api/v1/uget/tutorials")
    Observable<ApiResponse<TutorialListResponse>> tutorials(@Query("cursor") String cursor);

    /**
     * Same path and query keys as allTutorials below: the two differ only in method name, so equal
     * arguments produce identical requests.
     */
    @GET("feed-server/api/v1/uget/myTutorials")
    Observable<ApiResponse<TutorialListResponse>> myTutorials(@Query("cursor") String cursor, @Query("sort") int order);

    @GET("feed-server/api/v1/uget/myTutorials")
    Observable<ApiResponse<TutorialListResponse>> allTutorials(@Query("cursor") String cursor, @Query("sort") int order);

    /**
     * Version 2 of the tutorials list, taking only a cursor.
     */
    @GET("feed-server/api/v2/uget/tutorials")
    Observable<ApiResponse<TutorialListResponse>> findTutorials(@Query("cursor") String cursor);

    /**
     * The parameter tuorialId is sent under the query key tutorialId; the annotation string, not
     * the Java name, sets the key.
     */
    @GET("feed-server/api/v1/tutorial")
    Observable<ApiResponse<TutorialFeedResponse>> turtorialDetail(@Query("tutorialId") String tuorialId);

    @GET("feed-server/api/v1/skill/learn")
    Observable<ApiResponse<SkillLearningResponse>> learningSkill(@Query("skillId") String skillId, @Query("cursor") String cursor);

    /**
     * Both ids go as query parameters keyed by the annotation strings exactly as written, not by
     * the Java parameter names.
     */
    @GET("feed-server/api/v1/feed/detail")
    Observable<ApiResponse<FeedDetailResponse>> feedDetail(@Query("feedId") String feedId, @Query("tutorailId") String tutorailId);

    /**
     * Every requested user id travels inside the one uids query string.
     */
    @GET("feed-server/api/v1/userInfos")
    Observable<ApiResponse<UsersResponse>> getUserInfos(@Query("uids") String uids);
    /**
     * Source-retained marker for int parameters. Its constants are implicitly public static final
     * and are the codes responseChatTask sends as type.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @interface ChatTaskType {
        int REJECT = 1;
        int ACCEPT = 2;
        int COMPLETE = 3;
    }
    public static enum PageType {
        UNKNOWN,
        HOT,
        CHANNEL,
        PROFILE,
        LIKE,
        LEARNING
    }}
