package me.a.a.a.a;

import com.melrirex.result.core.Result;
import com.melrirex.result.core.Source;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a Retrofit service method return Source&lt;Result&lt;T&gt;&gt;: each get() runs the call once and
 * gives the body, or the failure (HttpException for an HTTP error status, the IOException
 * otherwise).
 */
public final class ResultCallAdapterFactory extends CallAdapter.Factory {
    private ResultCallAdapterFactory() {
    }

    public static ResultCallAdapterFactory create() {
        return new ResultCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Source.class) {
            return null;
        }
        Type result = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(result) != Result.class) {
            throw new IllegalArgumentException("Source must hold a Result<T>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) result);
        return new CallAdapter<Object, Source<Result<Object>>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Source<Result<Object>> adapt(final Call<Object> call) {
                return () -> {
                    try {
                        Response<Object> response = call.clone().execute();
                        return response.isSuccessful() && response.body() != null
                                ? Result.success(response.body()) : Result.failure(new HttpException(response));
                    } catch (IOException e) {
                        return Result.failure(e);
                    }
                };
            }
        };
    }
}
