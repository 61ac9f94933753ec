package quarivex.mybikes.honda.retrofit;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit on MyURL.Base_URL as it stands at the call, with Gson for bodies.
 */
public class ApiClient {

    public static Retrofit getClient(Context mContext) {
        return new Retrofit.Builder()
                .baseUrl(MyURL.Base_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
