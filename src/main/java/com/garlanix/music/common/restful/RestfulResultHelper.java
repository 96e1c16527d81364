package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;

import java.io.IOException;

public final class RestfulResultHelper {
    private RestfulResultHelper() {
    }

    /** The refused answer behind a failure, or a FAILED / NETWORK_ERROR result for other errors. */
    public static RestfulResult<?> getErrorResultFromThrowable(Throwable throwable) {
        if (throwable instanceof ResultException) {
            return ((ResultException) throwable).mResult;
        }
        DefaultCode code = throwable instanceof IOException ? DefaultCode.NETWORK_ERROR : DefaultCode.FAILED;
        return new RestfulResult<DefaultCode>(code.getCode(), throwable.getMessage());
    }

    /** Failure raised for an answer whose code is not success. */
    public static class ResultException extends RuntimeException {
        private final RestfulResult<?> mResult;

        public ResultException(RestfulResult<?> result) {
            super(result.getResultCodeInt() + " " + result.getResultMessage());
            mResult = result;
        }
    }
}
