/*
 * Singleton that wires Gson, OkHttp and Retrofit into the PriroviaApiService the activity calls.
 * Property initializers and the init block run in declaration order, so httpClient and
 * converterFactory exist before buildRetrofit reads them for apiService. Requests go to devUrl,
 * which comes from a system property when it is set. version and sdkKey are mutable globals that
 * the activity reads and overwrites while placing an order.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PriroviaApiClient {

    var version = "23"

    var sdkKey = "safgnjdsnjksdfn"
    private val gson = Gson()
    private val loggingInterceptor: HttpLoggingInterceptor

    private val converterFactory: GsonConverterFactory
    private val callAdapterFactory = com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory()
    private val rxCallAdapterFactory = com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()
    private val baseUrlInterceptor: BaseUrlInterceptor
    private val httpClient: OkHttpClient

    /**
     * Read once, when the object is first used; a missing property falls back to the fixed
     * default.
     */
    private val devUrl = System.getProperty("prirovia.api.baseUrl") ?: "http://prirovia-api.invalid"

    init {
        loggingInterceptor = HttpLoggingInterceptor()
        // NONE level logs no request or response data.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        converterFactory = GsonConverterFactory.create(gson)
        PriroviaGatewaySdk.getBrokerConfig()

        // Built with the same base URL that buildRetrofit gives Retrofit.
        baseUrlInterceptor = BaseUrlInterceptor(devUrl)

        // Application interceptors run in the order added, so baseUrlInterceptor sees each request
        // before the logging interceptor; StethoInterceptor is added both as a network and as an
        // application interceptor.
        httpClient = OkHttpClient()
                .newBuilder()
                .addInterceptor(baseUrlInterceptor)

                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(StethoInterceptor())
                .addInterceptor(StethoInterceptor()).build()

    }

    val apiService: PriroviaApiService = buildRetrofit().create(PriroviaApiService::class.java)

    /**
     * Built eagerly during object initialization, against a separate load balancer host.
     */
    private val lbApiService: PriroviaApiService = getLoadBalancerRetrofit().create(PriroviaApiService::class.java)

    private fun buildRetrofit(): Retrofit {

        // Retrofit asks call adapter factories in order and uses the first that accepts a return
        // type; the coroutine factory handles Deferred only, so Single methods fall to the RxJava
        // 2 adapter.
        return Retrofit.Builder()
                .client(httpClient)
                .baseUrl(devUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .build()
    }

    /**
     * Builds a Retrofit whose own OkHttp client carries only loggingInterceptor, with a fresh
     * GsonConverterFactory over the shared gson and both call adapter factories.
     */
    fun getLoadBalancerRetrofit(): Retrofit {

        HttpLoggingInterceptor()
        val okHttpBuilder = OkHttpClient.Builder()


        okHttpBuilder.addInterceptor(loggingInterceptor)
        val okHttpClient = okHttpBuilder.build()

        return Retrofit.Builder().client(okHttpClient)
                .baseUrl("http://loadbalancer.example:8081/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .build()
    }

}
