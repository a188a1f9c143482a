/*
 * Declares the Retrofit endpoints for lead retrieval: pushing scanned leads, question answers,
 * tags, ratings, notes and profiles, docking and releasing licenses, and downloading the lead
 * list. Each call returns an RxJava Single, so the request runs when subscribed and yields one
 * converted body or an error. Relative paths resolve against the base URL of the Retrofit instance
 * that builds this interface. Data travels in the query string, in a form-encoded body, or in a
 * multipart body, depending on the annotations.
 */
package com.velnevio.mydefaultpname.architecture.data.network.rest

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import com.velnevio.mydefaultpname.sample.data.entity.remote.users.DemoUserResponseEntity
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiService {

    /**
     * A POST whose values all go in the query string, so the request has no body. Every parameter
     * is non-null, so each key is always sent.
     */
    @POST("app/leadRetrieval/leadPush2021-01.asp")
    fun sendLeadDataToServer(
            @Query("eventID") eventID: String,
            @Query("exhibitorID") exhibitorID: Int,
            @Query("accountID") accountID: String,
            @Query("staffID") staffID: Int,
            @Query("deviceGUID") deviceGUID: String,
            @Query("deviceType") deviceType: String,
            @Query("method") method: String,

            @Query("accountIDuser") accountIDuser: Int,
            @Query("licenseID") licenseID: Int,
            @Query("leadGUID") leadGUID: String,
            @Query("leadDateScanned") leadDateScanned: String
    ): Single<RemoteLeadEntity>
    
    /**
     * Fields are form-encoded into the body. Here exhibitorID is a String, whereas the query-based
     * calls take an Int. The answers travel as one already-serialized JSON string.
     */
    @FormUrlEncoded
    @POST("app/leadRetrieval/questionPush2023-03.asp")
    fun sendQuestionsDataToServer(
            @Field("leadID") leadID: String,
            @Field("eventID") eventID: String,
            @Field("exhibitorID") exhibitorID: String,
            @Field("staffID") staffID: Int,
            @Field("answersJson") answersJson: String,
            @Field("deviceGUID") deviceGUID: String
    ): Single<ResponseBody>
    
    /**
     * All tags go in one string field, so the caller must join several tags into it.
     */
    @FormUrlEncoded
    @POST("app/leadRetrieval/tagPush2023-03.asp")
    fun updateTags(
            @Field("leadID") leadID: String,
            @Field("eventID") eventID: String,
            @Field("exhibitorID") exhibitorID: String,
            @Field("staffID") staffID: Int,
            @Field("tags") tags: String,
            @Field("deviceGUID") deviceGUID: String
    ): Single<ResponseBody>
    
    /**
     * The Kotlin parameter ratings is sent under the form key leadStars, so renaming the parameter
     * does not change the wire name.
     */
    @FormUrlEncoded
    @POST("app/leadRetrieval/ratingPush2023-03.asp")
    fun saveRatings(
            @Field("leadID") leadID: String,
            @Field("eventID") eventID: String,
            @Field("exhibitorID") exhibitorID: String,
            @Field("staffID") staffID: Int,
            @Field("leadStars") ratings: Int,
            @Field("deviceGUID") deviceGUID: String
    ): Single<ResponseBody>
    
    /**
     * Same fields as the tag and rating pushes, with the note text in notes.
     */
    @FormUrlEncoded
    @POST("app/leadRetrieval/notesPush2023-03.asp")
    fun updateNotes(
            @Field("leadID") leadID: String,
            @Field("eventID") eventID: String,
            @Field("exhibitorID") exhibitorID: String,
            @Field("staffID") staffID: Int,
            @Field("notes") notes: String,
            @Field("deviceGUID") deviceGUID: String
    ): Single<ResponseBody>

    /**
     * Reads license data with GET. relinquishLicense uses the same path with POST, so the verb and
     * the method value tell the two requests apart.
     */
    @GET("app/leadRetrieval/licenseDocking2021-01.asp")
    fun getLicense(
        @Query("eventID") eventID: String,
        @Query("exhibitorID") exhibitorID: Int,
        @Query("accountID") accountID: String,
        @Query("staffID") staffID: Int,
        @Query("deviceGUID") deviceGUID: String,
        @Query("deviceType") deviceType: String,
        @Query("method") method: String
    ): Single<LicenseResponse>

    @POST("app/leadRetrieval/licenseDocking2021-01.asp")
    fun relinquishLicense(
        @Query("eventID") eventID: String,
        @Query("exhibitorID") exhibitorID: Int,
        @Query("accountID") accountID: String,
        @Query("staffID") staffID: Int,
        @Query("deviceGUID") deviceGUID: String,
        @Query("deviceType") deviceType: String,
        @Query("method") method: String
    ): Single<LicenseResponse>
    
    /**
     * An absolute URL makes Retrofit ignore the base URL for this one call.
     */
    @GET("https://reqres.in/api/users")
    fun getUsers(@Query("page") pageNumber: String): Single<DemoUserResponseEntity>

    @GET("app/leadRetrieval/leadDocking2023-03.asp")
    @Streaming
    fun getLeadList(
        @Query("eventID") eventID: String,
        @Query("clientID") clientID: String,
        @Query("exhibitorID") exhibitorID: Int,
        @Query("staffID") staffID: Int,
        @Query("deviceGUID") deviceGUID: String
    ): Single<LeadListResponse>
    
    /**
     * The caller must wrap each text value in a RequestBody. The unnamed photo part carries its
     * own name, and Retrofit skips it when null, so a profile can be sent without an image.
     */
    @Multipart
    @POST("app/leadRetrieval/profilePush2021-01.asp")
    fun sendLeadProfileData(
            @Part("leadID") leadID: RequestBody,
            @Part("eventID") eventID: RequestBody,
            @Part("exhibitorID") exhibitorID: RequestBody,
            @Part("firstname") firstname: RequestBody,
            @Part("lastname") lastname: RequestBody,
            @Part("position") position: RequestBody,
            @Part("org") org: RequestBody,
            @Part("city") city: RequestBody,
            @Part("state") state: RequestBody,
            @Part("country") country: RequestBody,
            @Part("cellphone") cellphone: RequestBody,
            @Part("officephone") officephone: RequestBody,
            @Part("email") email: RequestBody,
            @Part("biography") biography: RequestBody,
            @Part("linkedin") linkedin: RequestBody,
            @Part("facebook") facebook: RequestBody,
            @Part("twitter") twitter: RequestBody,
            @Part("website") website: RequestBody,
            @Part("PhotoDeleteFlag") photoDeleteFlag: RequestBody,
            @Part photo: MultipartBody.Part?
    ): Single<String>
}
