/*
 * Provides an RxJava transformer that unwraps ApiResponse streams into their payloads. ErrorMapper
 * first turns upstream errors into ApiException. ResultMapper then takes each envelope: it emits
 * the data when RetrofitManager accepts the code, and otherwise reports the code to
 * RetrofitManager and fails with an ApiException.
 */
package com.norbelia.total.api.model;

import com.norbelia.total.api.error.ApiException;
import com.norbelia.total.api.error.ExceptionConverter;
import com.norbelia.total.net.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {
    public static <T> ObservableTransformer<ApiResponse<T>, T> responseTransformer() {
        // Error mapping sits before flatMap, so it only sees upstream errors. ApiExceptions raised
        // by ResultMapper are not passed through it again.
        return upstream -> upstream.onErrorResumeNext(new ErrorMapper<T>())
                .flatMap(new ResultMapper<T>());
    }

    private static class ErrorMapper<T> implements Function<Throwable, ObservableSource<? extends ApiResponse<T>>> {

        @Override
        public ObservableSource<? extends ApiResponse<T>> apply(Throwable throwable) {
            return Observable.error(ExceptionConverter.toApiException(throwable));
        }

    }

    private static class ResultMapper<T> implements Function<ApiResponse<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(ApiResponse<T> response) {
            int code = response.getCode();
            String msg = response.getMsg();
            if (RetrofitManager.isCodeAccepted(code)) {
                // Null data is replaced with a plain Object because RxJava 2's just rejects null
                // values.
                if(response.getData() == null){
                    response.setData((T) new Object());
                }
                return Observable.just(response.getData());
            } else {
                RetrofitManager.handleApiCode(code);
                // The technical message combines code and msg, for example "code=5 message=x",
                // while msg alone serves as the display text.
                return Observable.error(new ApiException(code, "code=" + code + " message=" + msg, msg));
            }
        }
    }
}
