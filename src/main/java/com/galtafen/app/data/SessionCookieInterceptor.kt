/*
 * OkHttp interceptor that puts fixed Accept, User-Agent and native-client headers on each request,
 * sends the stored cookies, and passes the response's Set-Cookie values back into the store.
 */
package com.galtafen.app.data

import okhttp3.Interceptor
import okhttp3.Response

internal class SessionCookieInterceptor(
    private val cookieStore: GaltaFenCookieStore
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("User-Agent", "GaltaFenNativeAndroid/3.0")
            .header("X-GaltaFen-Native", "android-compose")

        // A null result adds no Cookie header; otherwise header() replaces any Cookie already on
        // the request.
        cookieStore.cookieHeader()?.let { cookieHeader ->
            requestBuilder.header("Cookie", cookieHeader)
        }

        val response = chain.proceed(requestBuilder.build())
        cookieStore.capture(response.headers("Set-Cookie"))
        return response
    }
}
