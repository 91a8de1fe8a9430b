/*
 * Sends statistics payloads to the stat server through one shared Retrofit client and turns every
 * outcome into a StatResponse. An interceptor on that client signs each outgoing request with
 * timestamp and token query parameters. sendOnline and sendOffline build a request body, suspend
 * on the matching StatApi call and pass either the response or the caught exception to
 * toStatResponse. Callers therefore get a StatResponse back instead of an exception.
 */
package com.baidu.car.radio.stat.internal.net

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.converter.gson.GsonConverterFactory
import com.baidu.car.radio.stat.internal.util.DebugLog
import com.baidu.car.radio.stat.internal.util.Md5Util
import com.baidu.car.radio.sdk.net.http.EnvConfig
import com.baidu.car.radio.sdk.net.http.ServerUrls
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Retrofit

/**
 * @Description: 与服务器通信的类
 */
class RequestUtils private constructor() {

    private val api: StatApi

    init {
        val okClient = OkHttpClient.Builder()
            .addInterceptor {
                signRequest(it)
            }.build()

        // The dev environment uses ServerUrls.privateFmBaseUrl, and every other environment uses a
        // fixed base URL.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(if (EnvConfig.getInstance().env == EnvConfig.ENV_DEV) ServerUrls.privateFmBaseUrl else "https://radio-stat.example/")
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(StatApi::class.java)
    }

    private fun signRequest(chain: Interceptor.Chain): okhttp3.Response {
        val originalRequest = chain.request()
        // Epoch seconds as a decimal string, so 1234567890123 ms becomes "1234567890". The same
        // string feeds both the token and the query parameter.
        val timeStamp = (System.currentTimeMillis() / 1000L).toInt().toString()
        // The token is the MD5 hex of a fixed salt followed by the timestamp string.
        val signature = Md5Util.md5Hex("YOUR_TOKEN_SALT$timeStamp")

        val signedRequestUrl = originalRequest.url.newBuilder()
            .addQueryParameter("timestamp", timeStamp)
            .addQueryParameter("token", signature)
            .build()

        val signedRequest = originalRequest.newBuilder()
            .url(signedRequestUrl)
            .build()

        return chain.proceed(signedRequest)
    }

    companion object {
        private const val TAG = "RequestUtils"

        private val jsonMediaType = "application/json; charset=utf8".toMediaType()
        private val multipartMediaType = "multipart/form-data".toMediaType()

        /**
         * Created eagerly with the companion, so the client and api already exist before the first
         * getInstance call.
         */
        private val INSTANCE = RequestUtils()

        @JvmStatic
        fun getInstance(): RequestUtils {
            return INSTANCE
        }
    }

    /**
     * A null response gives an error with the exception message, or an empty string if there is
     * none. A successful response gives its body, or emptyData when the body is null. Any other
     * status gives an error with the HTTP code and message.
     */
    private fun toStatResponse(
        response: Response<StatResponse<String>>?,
        exception: Exception?
    ): StatResponse<String> {
        return if (response == null) {
            StatResponse.error(exception?.message ?: "")
        } else {
            if (response.isSuccessful()) {
                response.body() ?: StatResponse.emptyData()
            } else {
                StatResponse.error(response.code(), response.message())
            }
        }
    }

    suspend fun sendOnline(json: String): StatResponse<String> {
        val response: Response<StatResponse<String>>? = try {
            val requestBody = RequestBody.create(jsonMediaType, json)
            // Passes the current continuation straight to the StatApi method, which either returns
            // the response at once or suspends until it resumes. A failure thrown or resumed as an
            // exception lands in the catch below.
            suspendCoroutineUninterceptedOrReturn<Response<StatResponse<String>>> { api.pushStat(requestBody, it) }
        } catch (exception: Exception) {
            DebugLog.error(TAG, "sendOnline exception=${exception.message}")
            // Returns from the whole function, so a failure while building the body is also
            // reported as an error response.
            return toStatResponse(null, exception)
        }
        DebugLog.info(TAG, "sendOnline response=$response")
        return toStatResponse(response, null)

    }

    suspend fun sendOffline(json: String): StatResponse<String> {
        val response: Response<StatResponse<String>>? = try {
            DebugLog.info(TAG, "sendOffline response=xxxxx")
            // Same flow as sendOnline, but the JSON string is sent with the multipart media type
            // to pushOfflineStat.
            val requestBody = RequestBody.create(multipartMediaType, json)
            suspendCoroutineUninterceptedOrReturn<Response<StatResponse<String>>> { api.pushOfflineStat(requestBody, it) }
        } catch (exception: Exception) {
            DebugLog.error(TAG, "sendOffline exception=${exception.message}")
            return toStatResponse(null, exception)
        }
        DebugLog.info(TAG, "sendOffline response=$response")
        return toStatResponse(response, null)
    }
}
