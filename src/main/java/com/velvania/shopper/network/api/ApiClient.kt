/*
 * Builds a Retrofit service over one shared OkHttpClient and caches it together with the host it
 * was built for. service() compares that host with ApplicationsManager's current host on every
 * call. It builds a new service only when the host differs, so every caller otherwise gets the
 * same object. withTimeout never touches the cache: it builds an uncached service on a copy of the
 * client. Every alias below ends in service(), so they all share its lock and its cache.
 */
package com.velvania.shopper.network.api

import com.google.gson.Gson
import com.velvania.shopper.ApplicationsManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Hands out the one ApiService for the shop server at ApplicationsManager's host (read again on
 * every call, so a changed host takes effect). The members below service() are the other names
 * the callers use for the same service; withTimeout gives one whose calls may take longer.
 */
object ApiClient {

    /**
     * The base client, with OkHttp's default 10-second connect, read and write timeouts;
     * withTimeout derives its clients from it through newBuilder(), which shares this client's
     * connection pool.
     */
    private val client = OkHttpClient.Builder().build()

    private var host: String? = null

    private var cached: ApiService? = null

    @JvmField
    val instance = this

    @JvmField
    val api = this

    @Synchronized
    fun service(): ApiService {
        val current = ApplicationsManager.getInstance().getHost()
        if (cached == null || current != host) {
            cached = create(current, client)
            host = current
        }
        return cached!!
    }

    fun withTimeout(seconds: Int): ApiService {
        val timeout = seconds.toLong()
        return create(
            ApplicationsManager.getInstance().getHost(),
            client.newBuilder().connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS).build()
        )
    }

    private fun create(baseUrl: String, okHttpClient: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    val service: ApiService @JvmName("serviceProperty") get() = service()
    val apiService: ApiService @JvmName("apiServiceProperty") get() = service()
    val shared: ApiService get() = service()
    fun getService() = service()
    fun getApiService() = service()
    fun getApi() = service()
    fun getClient() = service()
    fun defaultService() = service()

    object Api {
        fun api() = service()
    }
}
