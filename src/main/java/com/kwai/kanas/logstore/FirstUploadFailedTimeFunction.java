/*
 * Guava function that reads a LogRecord's first upload failure time, returning 0 when it is NULL
 * so Optional.transform never gets a null result.
 */
package com.kwai.kanas.logstore;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.kwai.kanas.db.greendao.LogRecord;

final class FirstUploadFailedTimeFunction
        implements Function {

    static final Function INSTANCE = new FirstUploadFailedTimeFunction();

    private FirstUploadFailedTimeFunction() {}

    @Override
    public final Object apply(Object input) {
        return Optional.fromNullable(((LogRecord)input).getFirstUploadFailedTime()).or(0L);
    }
}
