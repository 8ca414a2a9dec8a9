/*
 * Builds Retrofit clients for the catalog API and exposes four calls as RxJava Observables:
 * signup, update fetch, force-update fetch and image download. Each public method assembles its
 * own OkHttpClient, authenticator and authentication cache through buildRetrofit, so the methods
 * share no client state. Requests run on the io scheduler, and results arrive on the Android main
 * thread, where subscribers may touch views directly. The Retrofit RxJava2 observables are cold,
 * so no request is sent until the returned Observable is subscribed.
 */
package jp.co.zennolor.panasonicavc.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.basic.BasicAuthenticator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.zennolor.panasonicavc.api.entity.request.UpdateRequest;
import jp.co.zennolor.panasonicavc.api.entity.response.SignupResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.force_update_response.ForceUpdateResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.UpdateResponse;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class ApiManager {

    /**
     * A BasicAuthenticator is registered under the "basic" scheme, and DispatchingAuthenticator
     * hands it a 401 challenge that names that scheme.
     */
    private static DispatchingAuthenticator buildAuthenticator() {
        return new DispatchingAuthenticator.Builder()
                .with("basic", new BasicAuthenticator(new Credentials("", "")))
                .build();
    }

    /**
     * The decorator and the interceptor get the same authCache map. The decorator records the
     * authenticator that answered a challenge, and the interceptor uses that record to
     * pre-authenticate later requests on this client. The map is created here, so the cache lives
     * only as long as the client. It is a ConcurrentHashMap because OkHttp can run requests on
     * several threads.
     */
    private static OkHttpClient buildClient(DispatchingAuthenticator authenticator) {
        final Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        return new OkHttpClient.Builder()
                .authenticator(new CachingAuthenticatorDecorator(authenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();
    }

    /**
     * Retrofit requires a base URL that ends in "/". The relative paths in ApiListener resolve
     * under it. The system property catalog.api.url, when set, replaces the default base URL.
     */
    private static Retrofit buildRetrofit() {
        // A new client is built on every call, so no cached authentication carries over from one
        // API call to the next.
        OkHttpClient client = buildClient(buildAuthenticator());
        // Gson turns JSON bodies into the response classes, and the RxJava2 adapter lets
        // ApiListener methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("catalog.api.url", "https://www.catalog-api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    //user_token発行
    public static Observable<SignupResponse> requestSignup() {
        // Sends fixed pass and device_code query values as a GET to api/signup.php, and the token
        // in the reply is read through SignupResponse.getToken.
        return buildRetrofit().create(ApiListener.class)
                .signup("YOUR_SIGNUP_PASS", "a")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //更新情報の取得
    public static Observable<UpdateResponse> requestUpdate(UpdateRequest requestParam) {
        // The token and last-update values go into the token and last_update query parameters, and
        // Retrofit leaves out any query parameter whose value is null.
        return buildRetrofit().create(ApiListener.class)
                .fetchUpdate(requestParam.getToken(), requestParam.getLastUpdate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //アプリ強制更新情報取得
    public static Observable<ForceUpdateResponse> requestForceUpdate() {
        // Sends the same device code "a" as signup, and ForceUpdateResponse.findForceUpdateData
        // later looks for the entry with that code.
        return buildRetrofit().create(ApiListener.class)
                .getForceUpdate("a")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //画像取得
    public static Observable<Bitmap> requestBitmap(String url) {
        // With @Url, an absolute url replaces the base URL and a relative one resolves against it.
        // The body is decoded on the io thread and closed in finally, so the connection is
        // released even if decoding throws. decodeStream returns null for data it cannot decode,
        // and RxJava 2 map then turns the null into a NullPointerException delivered to onError.
        return buildRetrofit().create(ApiListener.class)
                .fetchUrl(url)
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody response) throws Exception {
                        try {
                            return BitmapFactory.decodeStream(response.byteStream());
                        } finally {
                            response.close();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The paths have no leading slash, so Retrofit appends them to the path of the base URL
     * instead of replacing it.
     */
    private interface ApiListener {

        @GET("api/signup.php")
        Observable<SignupResponse> signup(
                @Query("pass") String pass, @Query("device_code") String deviceCode);

        @GET("api/update.php")
        Observable<UpdateResponse> fetchUpdate(
                @Query("token") String apiToken, @Query("last_update") String lastUpdate);

        @GET("api/force_update.php")
        Observable<ForceUpdateResponse> getForceUpdate(@Query("device_code") String deviceCode);

        @GET
        Observable<ResponseBody> fetchUrl(@Url String url);

    }

}
