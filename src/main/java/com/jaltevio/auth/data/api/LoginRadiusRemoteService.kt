package com.jaltevio.auth.data.api

import com.jaltevio.auth.data.api.response.ConsentFormsResponse
import com.jaltevio.auth.data.api.response.SottResponse
import app.auth.data.TokenResponse
import com.loginradius.androidsdk.response.config.ConfigResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The LoginRadius REST calls the app makes itself, next to the SDK. Every call is given its full
 * URL, so the base URL only has to be a valid one.
 */
class LoginRadiusRemoteService {

    interface Endpoints {

        /** Stores the consents of the signed-in user. */
        @PUT
        fun acceptConsents(
            @Url url: String,
            @Query("apikey") apiKey: String,
            @Query("access_token") accessToken: String,
            @Body body: RequestBody
        ): Observable<Response<ResponseBody>>

        /** The consent forms that are active for the site. */
        @GET
        fun activeConsents(
            @Url url: String,
            @Query("apikey") apiKey: String
        ): Observable<List<ConsentFormsResponse>>

        /** The site configuration, read for its social providers. */
        @GET
        fun socialProviders(
            @Url url: String,
            @Query("apikey") apiKey: String
        ): Single<ConfigResponse>

        /** A secure one-time token, needed to register a new account. */
        @GET
        fun generateSott(
            @Url url: String,
            @Header("X-LoginRadius-ApiKey") apiKey: String,
            @Header("X-LoginRadius-ApiSecret") apiSecret: String
        ): Observable<SottResponse>

        /** A new access token for the stored refresh token. */
        @GET
        fun refreshToken(
            @Url url: String,
            @Query("refresh_token") refreshToken: String,
            @Header("X-LoginRadius-ApiKey") apiKey: String,
            @Header("X-LoginRadius-ApiSecret") apiSecret: String
        ): Single<Response<TokenResponse>>
    }

    companion object {
        private const val BASE_URL = "https://api.loginradius.com/identity/v2/"

        fun createBuilder(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit.Builder =
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi.newBuilder().add(KotlinJsonAdapterFactory()).build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }
}
