/*
 * Declares the Retrofit calls. The paths are relative to the base URL of whichever client creates
 * the interface, so ad calls go through ApiClientVarni and poster calls through ApiClient.
 */
package com.jallero.fitnessposter.postermaker.callApi;

import com.jallero.fitnessposter.model.PosterCategoryList;
import com.jallero.fitnessposter.model.PosterInfo;
import com.jallero.fitnessposter.model.PosterKey;
import com.jallero.fitnessposter.model.PosterThumb;
import com.jallero.fitnessposter.model.PosterWithList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The calls of both servers. The poster calls carry the key from getPosterKey and the device
 * type; a category id of 0 and a ratio of "0" mean all.
 */
public interface ApiInterface {
    /**
     * Fetch this before the other poster calls, because each of them takes its key.
     */
    @GET("poster/key")
    Call<PosterKey> getPosterKey(@Query("device") int device);

    /**
     * Answers with categories that each carry their poster thumbnails, unlike getPosterCatList,
     * which sends the categories alone.
     */
    @GET("poster/list")
    Call<PosterWithList> getPosterCatListFull(@Query("key") String key, @Query("device") int device,
                                              @Query("cat_id") int catId, @Query("ratio") String ratio);

    @GET("poster/category")
    Call<PosterCategoryList> getPosterCatList(@Query("key") String key, @Query("device") int device);

    /**
     * PosterActivity passes the category and poster ids as the intent gave them and shows only the
     * first entry of the answer.
     */
    @GET("poster/detail")
    Call<PosterInfo> getPosterDetails(@Query("key") String key, @Query("device") int device,
                                      @Query("cat_id") int catId, @Query("post_id") int postId);

    @GET("poster/thumbs")
    Call<PosterThumb> getPosterThumbList(@Query("key") String key, @Query("device") int device,
                                         @Query("cat_id") int catId);

    @GET("ads/ids")
    Call<ResponsePeram> getAdIds(@Query("application_id") int applicationId);

    @GET("ads/status")
    Call<ResponsePeram> getAdStatus();
}
