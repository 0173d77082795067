package com.norbelia.total.api.model;

import com.norbelia.total.api.error.ApiException;
import com.norbelia.total.api.error.ExceptionConverter;
import com.norbelia.total.net.RetrofitManager;

import e.a.h_2;
import e.a.i_2;

public class ResponseTransformer {
    /**
     * ErrorMapper turns any upstream error into an ApiException. ResultMapper emits data for
     * accepted codes and fails otherwise.
     */
    public static <T> i_2<ApiResponse<T>, T> responseTransformer() {
        return upstream -> upstream.p(new ErrorMapper<T>())
                .h(new ResultMapper<T>());
    }

    private static class ErrorMapper<T> implements e.a.p.e_2<Throwable, h_2<? extends ApiResponse<T>>> {

        @Override
        public h_2<? extends ApiResponse<T>> a(Throwable throwable) {
            return e.a.e_2.f(ExceptionConverter.toApiException(throwable));
        }

    }

    private static class ResultMapper<T> implements e.a.p.e_2<ApiResponse<T>, h_2<T>> {

        @Override
        public h_2<T> a(ApiResponse<T> response) {
            int code = response.getCode();
            String msg = response.getMsg();
            if (RetrofitManager.isCodeAccepted(code)) {
                // Null data is replaced with a plain Object so that a value is always emitted. The
                // cast to T is unchecked.
                if(response.getData() == null){
                    response.setData((T) new Object());
                }
                return e.a.e_2.m(response.getData());
            } else {
                // handleApiCode runs before the error is emitted.
                RetrofitManager.handleApiCode(code);
                // msg becomes the display message, and ErrorMessages may replace it by code.
                return e.a.e_2.f(new ApiException(code, "code=" + code + " message=" + msg, msg));
            }
        }
    }
}
