/*
 * Declares the Retrofit service for the learning endpoints: library categories and items, modules
 * and their chapters, lesson quizzes, glossary search, and favourite and read flags. Each method
 * only builds a Call, and nothing is sent until the caller runs execute or enqueue. Every path is
 * relative, so it resolves against the base URL of the Retrofit instance that creates this
 * interface. Several reads page with pageNo and pageSize. userId travels as a query parameter on
 * every call except searchGlossary and saveQuizAnswers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequest
import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.data.cloud.response.lms.FavouriteArticleResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.lms.GetLibraryByIdResponse
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponse
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.data.cloud.response.lms.SubmitQuizAnswersResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations, so only the annotated paths and
 * parameter keys reach the server; Kotlin method and argument names never do.
 */
interface LmsApi {

    @GET("api/lms/find-categoryList")
    fun getLibraryCategories(
        @Query("userId") userId: Int
    ): Call<GetLibraryCateogryListingResponse>

    /**
     * categoryId is nullable, and Retrofit leaves a null query value out of the URL, so passing
     * null sends only pageNo, pageSize and userId.
     */
    @GET("api/lms/find-user-library-by-category")
    fun findUserLibraryByCategory(
        @Query("categoryId") categoryId: Int?,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<GetLibraryByIdResponse>

    @GET("api/lms/findAll-chapter-moduleId")
    fun getModuleChapters(
        @Query("moduleId") moduleId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<GetChapterByIdResponse>

    @GET("api/lms/getModuleList-user")
    fun getModuleList(
        @Query("userId") userId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<GetModuleListResponse>

    @GET("api/lms/getFavouriteModuleList-user")
    fun getFavouriteModules(
        @Query("userId") userId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<GetModuleListResponse>

    /**
     * getUserLessonQuizAnswers takes the same moduleId and userId and decodes into the same
     * GetLessonQuizByIdResponse; the two differ only in endpoint.
     */
    @GET("api/lms/getLessonQuiz")
    fun getLessonQuiz(
        @Query("moduleId") moduleId: Int,
        @Query("userId") userId: Int
    ): Call<GetLessonQuizByIdResponse>

    @GET("api/lms/getUserLessonQuizAnswers")
    fun getUserLessonQuizAnswers(
        @Query("moduleId") moduleId: Int,
        @Query("userId") userId: Int
    ): Call<GetLessonQuizByIdResponse>

    /**
     * The only call here with a request body: the configured converter serialises
     * SubmitQuizAnswersRequest, and the reply is decoded as SubmitQuizAnswersResponse.
     */
    @POST("api/lms/saveQuiz")
    fun saveQuizAnswers(
        @Body request: SubmitQuizAnswersRequest
    ): Call<SubmitQuizAnswersResponse>

    @GET("api/lms/getTotalLessonCount")
    fun getTotalLessonCount(
        @Query("userId") userId: Int
    ): Call<GetLessonCountResponse>

    /**
     * Unlike the other paged calls, the paging values are Strings, and the search key is sent as
     * term_name.
     */
    @GET("api/lms/search-glossary-alphabetical")
    fun searchGlossary(
        @Query("pageNo") pageNo: String,
        @Query("pageSize") pageSize: String,
        @Query("term_name") termName: String
    ): Call<GetGlossarySearchListResponse>

    /**
     * The favourite flag is written into the query of a GET as the text true or false, in
     * parameter order, e.g. chapterId=5&isFavourite=true&moduleId=2&userId=9.
     */
    @GET("api/lms/favouriteChapter")
    fun setFavouriteChapter(
        @Query("chapterId") chapterId: Int,
        @Query("isFavourite") isFavourite: Boolean,
        @Query("moduleId") moduleId: Int,
        @Query("userId") userId: Int
    ): Call<FavouriteChapterResponse>

    /**
     * Query order follows the parameters, so moduleId comes before chapterId here; readStatus is
     * sent as true or false.
     */
    @GET("api/lms/readChapter")
    fun markChapterRead(
        @Query("moduleId") moduleId: Int,
        @Query("chapterId") chapterId: Int,
        @Query("readStatus") readStatus: Boolean,
        @Query("userId") userId: Int
    ): Call<ReadChapterByIdResponse>

    /**
     * Takes no moduleId; the article is identified by articleId alone.
     */
    @GET("api/lms/favouriteArticle")
    fun setFavouriteArticle(
        @Query("isFavourite") isFavourite: Boolean,
        @Query("userId") userId: Int,
        @Query("articleId") articleId: Int
    ): Call<FavouriteArticleResponse>

    @GET("api/lms/getFavourite-article")
    fun getFavouriteArticles(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<GetFavouriteArticleListResponse>

    /**
     * Takes no paging arguments, so the server decides how many chapters the reply holds.
     */
    @GET("api/lms/getUserFavouriteModuleChapters")
    fun getFavouriteModuleChapters(
        @Query("moduleId") moduleId: Int,
        @Query("userId") userId: Int
    ): Call<FavouriteChapterListResponse>



}
